/*
 * Sends a request issued from the web page and delivers the reply to a named JavaScript function.
 * The constructor stores the context and a JSON string. postRequest runs prepareData, which moves
 * the optional dataHeader out of the JSON and appends the session ID. It then adds the shared
 * fields, stores the JSON text in reqSignature and starts a SocketRequestTask in
 * JavaScript-callback mode. sendResult always asks for the loading animation, while
 * sendResultWithFlag lets the caller choose.
 */
package cn.welbera.dynamicengine;

import android.content.Context;
import android.webkit.WebView;

import com.welbera.chinaums.common.cons.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Component的功能：
 * <ol>
 * <li>对请求报文各项内容的赋值</li>
 * <li>生成请求元素文档</li>
 * <li>发送通信请求</li>
 * </ol>
 */
public final class JsRequest extends DynamicRequestInfo {
	/** 序列化ID **/
	private static final long serialVersionUID = 1L;

	/**
	 * 默认构造函数
	 * 
	 * @param context
	 *            当前窗口的上下文
	 * @param reqTypeCode
	 *            作为请求内容的有序键值对
	 */
	public JsRequest(Context context, String reqTypeCode) {
		this.context = context;
		this.reqTypeCode = reqTypeCode;

		// Page requests have no serial number, so the task's extra parameter is null.
		this.reqSerialNo = null;
	}

	/**
	 * 发送交易请求
	 * 
	 * @param callbackName
	 *            回调函数名称
	 * @param webView
	 *            浏览器对象
	 * @param showLoadingFlag
	 *            是否显示等待动画
	 */
	private void postRequest(final String callbackName, final WebView webView, final String showLoadingFlag) {
		// Only invalid JSON stops the send here; unlike card payments, a missing header is
		// allowed.
		if (!prepareData()) {
			return;
		}

		try {
			JSONObject rootNode = new JSONObject(this.reqTimestamp);

			fillRequestJson(rootNode);

			this.reqSignature = rootNode.toString();
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		SocketRequestTask task = new SocketRequestTask(this.context,
				callbackName, webView, this.reqSerialNo, showLoadingFlag);
		task.execute(this);
	}

	/**
	 * 准备数据头（附加SessionID）
	 * 
	 * @return 处理成功结果
	 */
	private boolean prepareData() {
		boolean result = false;
		JSONObject rootNode = null;
		try {
			rootNode = new JSONObject(this.reqTypeCode);
			// The test is on the raw text, so the word dataHeader anywhere takes this branch, and
			// getString then throws if the key itself is absent.
			if (this.reqTypeCode.contains("dataHeader")) {
				this.dataHeader = rootNode.getString("dataHeader");
			} else {
				// With no header, the data header becomes just the session ID.
				this.dataHeader = "";
			}
			this.dataHeader = this.dataHeader + UserInfo.SessionID;

			rootNode.remove("dataHeader");
			this.reqTimestamp = rootNode.toString();

			result = true;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 发送请求，并以异步方式处理返回结果
	 * 
	 * @param callbackName
	 *            回调函数名称
	 * @param webView
	 *            浏览器对象
	 */
	public void sendResult(final String callbackName, final WebView webView) {
		// The task shows the loading dialog only for the exact string "true".
		postRequest(callbackName, webView, "true");
	}

	/**
	 * 发送请求，并以异步方式处理返回结果
	 * 
	 * @param callbackName
	 *            回调函数名称
	 * @param webView
	 *            浏览器对象
	 * @param showLoadingFlag
	 *            是否显示等待动画
	 */
	public void sendResultWithFlag(final String callbackName, final WebView webView, final String showLoadingFlag) {
		postRequest(callbackName, webView, showLoadingFlag);
	}
}
