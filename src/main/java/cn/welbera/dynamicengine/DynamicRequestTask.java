/*
 * Sends one DynamicRequestBase message over the socket on a background thread and turns the reply
 * bytes into a result for either a page script function or an ICallBack. onPreExecute may show a
 * loading indicator, doInBackground builds an encrypted or plain frame and sends it through
 * NetManager, and onPostExecute passes the bytes to handleResponse on the UI thread.
 * handleResponse reads a fixed-width header, then routes by status code and responseType: 1
 * injects the result into the web view by calling callbackName through loadUrl, and any other
 * value calls callback.handleData. Paths that don't go to the script also set WebViewCommon.funID
 * and XMLData and record statistics events.
 */
package cn.welbera.dynamicengine;

import android.content.Context;
import android.os.AsyncTask;
import android.view.Gravity;
import android.webkit.WebView;

import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.net.NetManager;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.manager.RequestEncryptor;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;

import cn.welbera.util.DialogUtil;
import cn.welbera.util.StringUtil;

import java.nio.ByteBuffer;

import org.json.JSONObject;
import com.lanberix.chinaums.R;

public class DynamicRequestTask extends AsyncTask<DynamicRequestBase, String, byte[]> {
	private int keyType = 0;
	private Context context; // 上下文对象
	private String callbackName; // 回调方法
	WebView webView;
	private String serviceName; // 服务名
	/**
	 * 1 selects script delivery through webView; any other value selects callback delivery.
	 */
	private int responseType; // 响应类型
	private ICallBack callback; // 回调接口
	private boolean isPayment; // 是否是缴费主机返回

	// 获取类名
	private static final String logTag = DynamicRequestTask.class.getSimpleName();
	boolean useEncryption; // 是否需要加密

	/**
	 * Compared against the exact string "true" in onPreExecute.
	 */
	private String showLoading = "true";
	
	private boolean returnJsonError = false;//数据返回错误时，是否继续返回json数据，若false,则通过设置javascript直接返回错误信息
	
	/**
	 * Leaves showLoading at "true" and returnJsonError false.
	 */
	public DynamicRequestTask(Context context, boolean needEncrypt, String callbackName, WebView webView,
			String serviceName, int responseType, ICallBack callback, int keyType, boolean isPayment) {
		super();
		this.context = context;
		this.useEncryption = needEncrypt;
		this.callbackName = callbackName;
		this.webView = webView;
		this.serviceName = serviceName;
		this.responseType = responseType;
		this.callback = callback;
		this.isPayment = isPayment;
		this.keyType = keyType;
	}

	public DynamicRequestTask(Context context, boolean needEncrypt, String callbackName, WebView webView,
			String serviceName, int responseType, ICallBack callback, int keyType, boolean isPayment, String showLoading) {
		super();
		this.context = context;
		this.useEncryption = needEncrypt;
		this.callbackName = callbackName;
		this.webView = webView;
		this.serviceName = serviceName;
		this.responseType = responseType;
		this.callback = callback;
		this.isPayment = isPayment;
		this.keyType = keyType;
		this.showLoading = showLoading;
	}
	
	/**
	 * Sets returnJsonError but keeps the default showLoading "true".
	 */
	public DynamicRequestTask(Context context, boolean needEncrypt, String callbackName, WebView webView,
			String serviceName, int responseType, ICallBack callback, int keyType, boolean isPayment, boolean returnJsonError) {
		super();
		this.context = context;
		this.useEncryption = needEncrypt;
		this.callbackName = callbackName;
		this.webView = webView;
		this.serviceName = serviceName;
		this.responseType = responseType;
		this.callback = callback;
		this.isPayment = isPayment;
		this.keyType = keyType;
		this.returnJsonError = returnJsonError;
	}

	/** The web view's context, or the task's own where it has no web view. */
	Context dialogContext() {
		// Also used by RelogonCallback, so the relogin dialog and the login screen start from the
		// same context.
		return webView != null ? webView.getContext() : context;
	}
	
	protected void handleResponse(byte[] result) {
		super.onPostExecute(result);
		if (null != this.callbackName) {
			// Mirrors the callbackName test in onPreExecute, but cancels even when showLoading
			// suppressed the indicator.
			Common.cancelLoading();
		}
		// The reply is read in this order: 8-byte customer id, 8-byte status code, 32-byte data
		// header (not read for payment replies), then either a 4-byte length followed by error
		// text or the success body; start_code is reused for that length prefix.
		final int START_CODE_LENGTH = 4;
		final int CUSTOMER_ID_LENGTH = 8;
		final int STATUS_CODE_LENGTH = 8;
		final int DATA_HEADER_LENGTH = 32;
		byte[] start_code = new byte[START_CODE_LENGTH];
		byte[] customer_id = new byte[CUSTOMER_ID_LENGTH];
		byte[] status_code = new byte[STATUS_CODE_LENGTH];
		byte[] dataHeader = new byte[DATA_HEADER_LENGTH];

		try {
			// Without a callback, the thrown NullPointerException lands in the catch block, which
			// reports the fixed error text instead.
			if (result == null) {
				if (callback != null) {
					callback.handleData(result);
				} else {
					throw new NullPointerException();
				}
			} else {
				ByteBuffer data = ByteBuffer.wrap(result);
				data.get(customer_id);
				new String(customer_id, "UTF-8").trim();
				data.get(status_code);
				// Trimmed, so a status padded with spaces still compares equal; "00000000" is the
				// only success value tested.
				String statusCode = new String(status_code, "UTF-8").trim();

				if (isPayment) {
					// Payment replies go to the callback whole and untouched, before the data
					// header is read; the status code only chooses which statistics event is
					// recorded.
					callback.handleData(result);

					// 初始化账户状态
					if (statusCode.equals("00000000")) {
						Common.sendDataStatistics(context, Common.bizAppEventIdPrefix, "-" + "PAY_SUCCESS");
					} else {
						Common.sendDataStatistics(context, Common.bizAppEventIdPrefix, "-" + "PAY_FAILED");
					}
					return;
				}

				data.get(dataHeader);
				new String(dataHeader, "UTF-8").trim();
				
				if (statusCode.equals("999_9999")) { // 服务器异常
					// 4字节长度后跟错误信息
					data.get(start_code);
					// If bytesToInt gives 12, the next 12 bytes are the message; if fewer bytes
					// remain, ByteBuffer.get throws and the catch path reports the fixed error
					// text.
					byte[] b = new byte[ByteUtils.bytesToInt(start_code)];
					data.get(b);

					String errorMessage = new String(b, "UTF-8").trim();
					
					if(returnJsonError)
					{
						// Produces an object with errCode set to "999_9999" and errInfo set to the
						// message, so the caller gets JSON instead of a script call.
						JSONObject obj = new JSONObject();
						obj.put("errCode", "999_9999");
						//转换
						obj.put("errInfo", errorMessage);
						String json = obj.toString();
						callback.handleData(json.getBytes());
						return;
					}
					else{
						if (responseType == 1) {
							final String errMsg = DialogUtil.base64Encode(errorMessage);
							// Every script call passes a fixed Base64 marker first and the
							// Base64-encoded text second; this path shares its marker with the
							// catch block, while the general error and success paths each use
							// their own.
							webView.loadUrl("javascript:" + callbackName + "('Mw==','" + errMsg + "')");
						} else if (callback != null) {
							callback.handleData(StringUtil.convert(errorMessage).getBytes());
						}
						return;
					}
					
					
				}

				if (!statusCode.equals("00000000")) {
					// For a session timeout the user is marked logged out and one relogin dialog
					// is shown; when a dialog is already up the method returns without delivering
					// the error, otherwise it goes on to deliver the error text as well.
					if ("999_1014".equals(statusCode)) {
						UserInfo.setLoginStatus(false);
						
						//如果上一个弹框还未结束，不再生成
						if(Common.isAlertDialogShowing.get())
						{
							return;
						}
						// Set before the dialog is shown, so a second timeout reply arriving
						// meanwhile returns early; nothing in this class clears the flag.
						Common.isAlertDialogShowing.set(true);
						
						Context dialogContext = dialogContext();
						Common.showSingleBtnDialog(dialogContext, dialogContext.getResources().getString(R.string.err_relogin_msgtitle), "会话超时，请重新登录！", dialogContext.getResources().getString(R.string.confirm), Gravity.CENTER, true, new RelogonCallback(this));
					}
					
					// Same length-prefixed message layout as the server-error branch.
					data.get(start_code);
					byte[] b = new byte[ByteUtils.bytesToInt(start_code)];
					data.get(b);

					String errorMessage = new String(b, "UTF-8").trim();

					if (responseType == 1) {
						final String errMsg = DialogUtil.base64Encode(errorMessage);

						webView.loadUrl("javascript:" + callbackName + "('Mg==','" + errMsg + "')");
					} else if (responseType != 1) {
						WebViewCommon.funID = "navToPaymentView";
						String jsonCont = StringUtil.convert(errorMessage);
						WebViewCommon.XMLData = new String(jsonCont);

						// 绑卡失败
						Common.sendDataStatistics(context, Common.bizAppEventIdPrefix, "-" + "PAY_FAILED");

						callback.handleData(jsonCont.getBytes());
					}
					return;
				}

				// Whatever follows the 48 header bytes is passed to parseEncryptedJson; a null
				// result is replaced by fixed failure text, which is then delivered like a normal
				// result.
				String json = BasicActivity.parseEncryptedJson(data);

				if (null == json) {
					json = "通讯解密失败";
				}
				if (responseType == 1) {
					
					final String msg = DialogUtil.base64Encode(json); // 返回结果的转换
					
					de.akquinet.android.androlog.Log.d(logTag, "javascript:" + callbackName+"('MQ==','" + msg + "')");
					webView.loadUrl("javascript:" + callbackName + "('MQ==','" + msg + "')");
				
				} else if (responseType != 1) {

					String jsonCont = StringUtil.convert(json);

					// An empty result is replaced by an object with errCode "0000", so the
					// callback never receives empty bytes.
					if (jsonCont == null || jsonCont.equals("")) {
						JSONObject obj = new JSONObject();
						obj.put("errCode", "0000");

						jsonCont = obj.toString();
					}

					// 初始化账户状态
					Common.sendDataStatistics(context, Common.bizAppEventIdPrefix, "-" + "PAY_SUCCESS");

					WebViewCommon.funID = "navToPaymentView";

					WebViewCommon.XMLData = new String(jsonCont);

					callback.handleData(jsonCont.getBytes());
				}
			}

		} catch (Exception e) {
			// Catches any exception from the paths above, including the deliberate
			// NullPointerException and buffer underflow.
			e.printStackTrace();

			if (responseType == 1) {
				final String msg = DialogUtil.base64Encode("通讯超时");

				webView.loadUrl("javascript:" + callbackName + "('Mw==','" + msg + "')");
			} else if (responseType != 1) {
				WebViewCommon.funID = "navToPaymentView";

				String json = StringUtil.convert("通讯超时");
				WebViewCommon.XMLData = new String(json);

				callback.handleData(json.getBytes());

				Common.sendDataStatistics(context, Common.bizAppEventIdPrefix, "-" + "PAY_FAILED");

			}
		}
	}

	protected byte[] doRequest(DynamicRequestBase... requests) {
		byte[] response = null;

		byte[] requestData;
		if (this.useEncryption) {
			// Only the first request is sent; any others passed to execute are ignored.
			requestData = RequestEncryptor.buildEncryptedRequest(requests[0]);
		} else {
			requestData = RequestEncryptor.buildPlainRequest(requests[0]);
		}
		// A keyType of zero or below uses the overload without a key type.
		if (this.keyType > 0) {
			response = NetManager.getInstance().socketWriteSinodata(requestData, this.keyType);
		} else {
			response = NetManager.getInstance().socketWriteSinodata(requestData);
		}

		return response;
	}

	@Override
	protected byte[] doInBackground(DynamicRequestBase... params) {
		byte[] result = doRequest(params);
		return result;
	}

	@Override
	protected void onPostExecute(byte[] result) {
		handleResponse(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Both conditions must hold: a null callbackName, or any showLoading other than exactly
		// "true", skips the indicator.
		if (null != this.callbackName && this.showLoading.equals("true")) {
			Common.showLoading(context);
		}
	}
}
