/*
 * Sends an encoded request over the socket on a background thread. It routes the reply either to a
 * JavaScript callback in a web view (mode 1) or to an ICallBack object (mode 2). doInBackground
 * encodes the request and writes it with the task timeout or the default one. onPostExecute reads
 * a fixed binary layout and treats error code 1001, other failure codes and success each in its
 * own way. Any exception falls through to a timeout reply. In payment mode the raw reply goes to
 * the callback and a success or failure statistic is recorded.
 */
package cn.welbera.dynamicengine;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.view.Gravity;
import android.webkit.WebView;

import cn.welbera.util.DialogUtil;
import cn.welbera.util.StringUtil;

import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.manager.RequestEncryptor;
import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.net.NetManager;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.Common;

import java.io.UnsupportedEncodingException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送请求及返回结果处理
 */
public class SocketRequestTask extends
		AsyncTask<DynamicRequestInfo, String, byte[]> {
	/** 日志 **/
	private static final String LOG_TAG = SocketRequestTask.class
			.getSimpleName();

	/** 当前的上下文 **/
	private Context context;

	/** 是否进行加密 **/
	boolean encrypt;

	/** webView回调方法 **/
	private String callbackName;

	/** WebView对象 **/
	WebView webView;

	/** 请求元信息 **/
	private String extraParam;

	/** 回调方法 **/
	private ICallBack callback;

	/** 回调方式：1为JS回调，2为对象回调 **/
	private int callbackMode;

	/**
	 * Set from the swipe-mode flag; when true, onPostExecute reads only the error code before
	 * handing over the reply.
	 */
	private boolean payment;

	/**
	 * 0 selects the network call without a timeout; the callback constructors set 90000 (90 s).
	 */
	private int timeoutMs = 0;

	/**
	 * Only the exact string "true" shows and hides the loading dialog, and only when callbackName
	 * is set.
	 */
	private String showLoadingFlag = "true";

	/**
	 * When true, a 1001 reply reaches the callback as JSON instead of as the converted message.
	 */
	private boolean returnErrorJson = false;

	/**
	 * JavaScript mode: replies are delivered by loading a javascript: URL in webView, and no
	 * timeout is set.
	 */
	public SocketRequestTask(Context context, String callbackName,
			WebView webView, String reqSerialNo, String showLoadingFlag) {
		this.context = context;
		this.encrypt = true;
		this.callbackName = callbackName;
		this.webView = webView;
		this.extraParam = reqSerialNo;
		this.callbackMode = 1;
		this.callback = null;
		this.payment = false;
		this.timeoutMs = 0;
		this.showLoadingFlag = showLoadingFlag;
	}

	/**
	 * Object-callback mode with a 90-second timeout; the loading dialog never shows, because
	 * callbackName is null.
	 */
	public SocketRequestTask(Context context, String extraParam,
			ICallBack callback, boolean isSwipeMode) {
		this.context = context;
		this.encrypt = true;
		this.callbackName = null;
		this.webView = null;
		this.extraParam = extraParam;
		this.callbackMode = 2;
		this.callback = callback;
		this.payment = isSwipeMode;
		this.timeoutMs = 90000;
	}

	/**
	 * Same as the four-argument form, plus the error-JSON flag.
	 */
	public SocketRequestTask(Context context, String extraParam,
			ICallBack callback, boolean isSwipeMode, boolean returnErrorJson) {
		this.context = context;
		this.encrypt = true;
		this.callbackName = null;
		this.webView = null;
		this.extraParam = extraParam;
		this.callbackMode = 2;
		this.callback = callback;
		this.payment = isSwipeMode;
		this.timeoutMs = 90000;
		this.returnErrorJson = returnErrorJson;
	}

	/** The web view's context, or the task's own in callback mode, which has no web view. */
	Context dialogContext() {
		return this.webView != null ? this.webView.getContext() : this.context;
	}

	/**
	 * 读取长度字段及其后的消息内容
	 */
	private static byte[] readMessage(ByteBuffer buffer, byte[] bLength) {
		// bLength is reused scratch space; its 4 bytes are overwritten on each call.
		buffer.get(bLength);
		int length = ByteUtils.bytesToInt(bLength);
		// Rejects a bad length before allocating; e.g. a length of 5 with 3 bytes left throws.
		if (length < 0 || length > buffer.remaining()) {
			throw new BufferUnderflowException();
		}
		byte[] bMsg = new byte[length];
		buffer.get(bMsg);
		return bMsg;
	}

	@Override
	protected byte[] doInBackground(DynamicRequestInfo... params) {
		byte[] reqByte = null;
		if (this.encrypt) {
			// Every constructor sets encrypt to true, so the plain branch runs only if the field
			// is changed elsewhere.
			reqByte = RequestEncryptor.buildEncryptedRequest(params[0]);
		} else {
			reqByte = RequestEncryptor.buildPlainRequest(params[0]);
		}

		byte[] buf = null;
		if (this.timeoutMs > 0) {
			buf = NetManager.getInstance().socketWriteSinodata(reqByte,
					this.timeoutMs);
		} else {
			buf = NetManager.getInstance().socketWriteSinodata(reqByte);
		}

		// buf may be null; onPostExecute handles that case first.
		return buf;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		if (null != this.callbackName
				&& this.showLoadingFlag.equals("true")) {
			Common.showLoading(this.context);
		}
	}

	@Override
	protected void onPostExecute(byte[] buf) {
		super.onPostExecute(buf);

		if (null != this.callbackName
				&& this.showLoadingFlag.equals("true")) {
			// Cancelling is skipped when the context is an activity that is already finishing.
			if (this.context != null
					&& (!(this.context instanceof Activity) || !((Activity) this.context)
							.isFinishing())) {
				Common.cancelLoading();
			}
		}

		byte[] bLength = new byte[4];
		byte[] bHeader = new byte[8];
		byte[] bErrorCode = new byte[8];
		byte[] bTimestamp = new byte[32];

		try {
			// With no reply in JavaScript mode, the thrown exception is caught below and leads to
			// the timeout reply; in callback mode the callback gets null and the method returns.
			if (null == buf) {
				if (null == callback) {
					throw new NullPointerException();
				} else if (null != callback) {
					callback.handleData(buf);
				}
				return;
			}

			// Layout: 8-byte header, 8-byte error code, 32-byte timestamp, then a 4-byte length
			// and message or the encrypted body; a shorter reply throws and is answered as a
			// timeout.
			ByteBuffer buffer = ByteBuffer.wrap(buf);

			// 去掉8字节的DataHeader（用不上，为了下方便解析数据处理掉）
			buffer.get(bHeader);
			String header = new String(bHeader, "UTF-8").trim();

			buffer.get(bErrorCode);
			// 当错误编码为“00000000”时，表示成功
			String errorCode = new String(bErrorCode, "UTF-8").trim();
			// The callback gets the whole raw reply from byte 0, not the position the buffer has
			// reached.
			if (payment) {
				callback.handleData(buf);
				// 消息处理完毕后，埋点拿回支付结果
				if (errorCode.equals("00000000")) {
					// 发送交易成功数据埋点
					Common.sendDataStatistics(context,
							Common.bizAppEventIdPrefix, "-PAY_SUCCESS");
				} else {
					// 发送交易失败数据埋点
					Common.sendDataStatistics(context,
							Common.bizAppEventIdPrefix, "-PAY_FAILED");
				}
				return;
			}

			// 去掉32字节的timestamp（用不上，为了下方便解析数据处理掉）
			buffer.get(bTimestamp);
			String timestamp = new String(bTimestamp, "UTF-8").trim();
			// trim removes space and NUL padding, so the 8-byte field "1001" followed by four
			// spaces matches.
			if (errorCode.equals("1001")) {
				byte[] bMsg = readMessage(buffer, bLength);
				String errorMessage = new String(bMsg, "UTF-8").trim();
				// This flag takes priority over the mode; e.g. message "x" yields
				// {"errCode":"1001","errInfo":"x"}.
				if (this.returnErrorJson) {
					JSONObject jsonObj = new JSONObject();
					jsonObj.put("errCode", errorCode);
					jsonObj.put("errInfo", errorMessage);
					String errorJson = jsonObj.toString();
					callback.handleData(errorJson.getBytes());
					return;
				} else if (this.callbackMode == 1) {
					// The same status token is used by the timeout reply at the end of this
					// method.
					this.webView.loadUrl("javascript:" + this.callbackName
							+ "('Mw==','"
							+ DialogUtil.base64Encode(errorMessage) + "')");
				} else if (null != callback) {
					callback.handleData(StringUtil.convert(errorMessage)
							.getBytes());
				}
				return;

			} else if (!errorCode.equals("00000000")) {
				if ("999_1014".equals(errorCode)) {
					/* 通讯返回999出错，会话超时，UserInfo会话初始化 */
					UserInfo.setLoginStatus(false);

					// The shared flag stops several timed-out requests from stacking dialogs;
					// later ones return here without calling back, and nothing in this method
					// resets the flag.
					if (Common.isAlertDialogShowing.get()) {
						return;
					}

					Common.isAlertDialogShowing.set(true);

					Context dialogContext = dialogContext();
					Common.showSingleBtnDialog(dialogContext, dialogContext
							.getResources().getString(R.string.prompt),
							"会话超时，请重新登录！", dialogContext.getResources()
									.getString(R.string.confirm),
							Gravity.CENTER, true, new LoginRedirectHandler(this));
				}

				// 错误信息长度及内容
				byte[] bMsg = readMessage(buffer, bLength);
				String errorMessage = new String(bMsg, "UTF-8").trim();

				if (this.callbackMode == 1) {
					this.webView.loadUrl("javascript:" + this.callbackName
							+ "('Mg==','"
							+ DialogUtil.base64Encode(errorMessage) + "')");
					return;
				} else if (this.callbackMode != 1) {
					// Callback mode also stores the function id and the converted message in
					// WebViewCommon's static fields, and records a failure statistic before
					// calling back.
					WebViewCommon.funID = "navToPaymentView";
					String result = StringUtil.convert(errorMessage);
					WebViewCommon.XMLData = new String(result);
					// 发送交易失败数据埋点
					Common.sendDataStatistics(context,
							Common.bizAppEventIdPrefix, "-PAY_FAILED");
					callback.handleData(result.getBytes());
					return;
				}
			} else {
				// Success: the rest of the buffer after the timestamp is decrypted and parsed; a
				// null result becomes a fixed decryption-failure message.
				String strErrorMessage = BasicActivity
						.parseEncryptedJson(buffer);

				if (strErrorMessage == null) {
					strErrorMessage = "通讯解密失败";
				}

				if (this.callbackMode == 1) {
					de.akquinet.android.androlog.Log.d(LOG_TAG, "javascript:"
							+ this.callbackName + "('MQ==','"
							+ DialogUtil.base64Encode(strErrorMessage) + "')");
					this.webView.loadUrl("javascript:" + this.callbackName
							+ "('MQ==','"
							+ DialogUtil.base64Encode(strErrorMessage) + "')");
					return;
				} else if (this.callbackMode != 1) {
					strErrorMessage = StringUtil.convert(strErrorMessage);
					// An empty or null converted result is replaced with {"errCode":"0000"}, so
					// the callback never gets empty data here.
					if (null == strErrorMessage || strErrorMessage.equals("")) {
						JSONObject jsonObj = new JSONObject();
						jsonObj.put("errCode", "0000");
						strErrorMessage = jsonObj.toString();
					}
					// 发送交易成功数据埋点
					Common.sendDataStatistics(context,
							Common.bizAppEventIdPrefix, "-PAY_SUCCESS");
					WebViewCommon.funID = "navToPaymentView";
					WebViewCommon.XMLData = new String(strErrorMessage);
					callback.handleData(strErrorMessage.getBytes());
					return;
				}
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// This point is reached only after an exception, because every completed path above
		// returns; the timeout message goes to whichever callback the mode uses.
		if (this.callbackMode == 1
				&& null != this.callbackName) {
			this.webView.loadUrl("javascript:" + this.callbackName
					+ "('Mw==','"
					+ DialogUtil.base64Encode("通讯超时") + "')");
		} else if (this.callbackMode != 1
				&& null != this.callback) {
			WebViewCommon.funID = "navToPaymentView";
			byte[] out = StringUtil.convert("通讯超时").getBytes();
			WebViewCommon.XMLData = new String(out);
			callback.handleData(out);
			// 发送交易失败数据埋点
			Common.sendDataStatistics(context, Common.bizAppEventIdPrefix,
					"-PAY_FAILED");
		}
	}
}
