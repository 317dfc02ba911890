/*
 * Builds a card payment request and sends it through a socket task. The constructor stores the
 * context, a JSON string (reqTypeCode) and a serial number. sendPayment first runs prepareData,
 * which moves the dataHeader field out of that JSON and appends the session ID to it. It then
 * rebuilds the remaining JSON, adds the shared fields and the card fields, stores the text in
 * reqSignature, and hands this object and the callback to a SocketRequestTask. The public fields
 * are read only at send time, so they must be set before sendPayment is called.
 */
package cn.welbera.dynamicengine;

import android.content.Context;

import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.cons.ConfigInfo;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.util.Common;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * CardPaymentRequest Component的功能：
 * <ol>
 * <li>对请求报文各项内容的赋值</li>
 * <li>生成请求元素文档</li>
 * <li>发送通信请求</li>
 * </ol>
 */	
public final class CardPaymentRequest extends DynamicRequestInfo {
	/** 序列化ID */
	private static final long serialVersionUID = 1L;

	/**
	 * Request Signature - Track2DataKsn
	 */
	public String track2DataKsn = "";

	/**
	 * Request Signature - Track2
	 */
	public String track2 = "";

	/**
	 * Request Signature - Track3
	 */
	public String track3;

	/**
	 * Request Signature - TrackKsn
	 */
	public String trackKsn = "";

	/**
	 * 刷卡模式
	 */
	public boolean swipeMode = false;

	/**
	 * Sent as PayType in swipe mode and as saleType otherwise; outside swipe mode it must be
	 * non-null, because it is compared with "10" to decide whether the IC card fields are added.
	 */
	public String payType;

	public String pin1;

	public String boxSid;

	public String account;

	public String personIdDataKsn = "";

	public String pinKsn = "";

	public String authRandomNum;

	public String authData;

	/** IC卡支付参数 */
	public String icCardData = "";

	public String icCardSn = "";

	public String icCardDataKsn = "";

	/**
	 * When true, the socket task gets this flag too, so a 1001 error reply reaches the callback as
	 * JSON with errCode and errInfo.
	 */
	public boolean returnErrorJson = false;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            当前窗口的上下文
	 * @param reqTypeCode
	 *            作为请求内容的有序键值对
	 * @param reqSerialNo
	 *            请求序列号
	 */
	public CardPaymentRequest(Context context, String reqTypeCode,
			String reqSerialNo) {
		this.context = context;
		this.reqTypeCode = reqTypeCode;
		this.reqSerialNo = reqSerialNo;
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
			// Returns false if reqTypeCode is not a JSON object or has no dataHeader key;
			// sendPayment then sends nothing and never calls the callback.
			rootNode = new JSONObject(this.reqTypeCode);

			this.dataHeader = (String) rootNode.get("dataHeader");

			// The session ID is appended, not substituted: header "ABC" with session "S1" gives
			// "ABCS1".
			this.dataHeader = this.dataHeader + UserInfo.SessionID;

			// After removal, the body kept in reqTimestamp no longer carries the header.
			rootNode.remove("dataHeader");
			this.reqTimestamp = rootNode.toString();

			result = true;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 发送支付信息
	 * 
	 * @param callback
	 *            结果回调
	 */
	public void sendPayment(ICallBack callback) {
		if (!prepareData()) {
			return;
		}

		try {
			JSONObject rootNode = new JSONObject(reqTimestamp);
			// Shared base-class fields go in first, so any card field put below with the same key
			// overwrites them.
			fillRequestJson(rootNode);

			/* 刷卡模式 */
			if (swipeMode) {
				// Swipe mode uses capitalised key names and adds the user, mobile and device
				// identifiers.
				rootNode.put("TrackKsn", this.trackKsn);
				rootNode.put("Track2DataKsn", this.track2DataKsn);
				rootNode.put("Track2", this.track2);
				rootNode.put("Track3", this.track3);
				rootNode.put("PayType", this.payType);
				rootNode.put("PIN1", this.pin1);
				rootNode.put("BoxSid", this.boxSid);
				rootNode.put("UserCode", UserInfo.USER_NAME);
				rootNode.put("MobileId", UserInfo.MOBILE);
				rootNode.put("Account", this.account);
				rootNode.put("Riskvalue", Common.getIMEI());
				rootNode.put("Version", ConfigInfo.getClientInfo().getClientVersion());
				rootNode.put("authRandomNum", this.authRandomNum);
				rootNode.put("authData", this.authData);
			} else {
				// The non-swipe mode uses lower-case names plus KSN fields; payType must be
				// non-null here, and only the value "10" adds the three IC card fields.
				rootNode.put("track2DataKsn", this.track2DataKsn);
				rootNode.put("track2", this.track2);
				rootNode.put("track3", this.track3);
				rootNode.put("saleType", this.payType);
				rootNode.put("personIdData1", this.pin1);
				rootNode.put("boxId", this.boxSid);
				rootNode.put("authRandomNum", this.authRandomNum);
				rootNode.put("authData", this.authData);
				rootNode.put("trackKsn", this.trackKsn);
				rootNode.put("cliVer", ConfigInfo.getClientInfo().getClientVersion());
				rootNode.put("personIdDataKsn", this.personIdDataKsn);
				rootNode.put("pinKsn", this.pinKsn);
				
				/* IC卡支付参数 */
				if(this.payType.equals("10")){
					rootNode.put("icCardData", this.icCardData);
					rootNode.put("icCardSn", this.icCardSn);
					rootNode.put("icCardDataKsn", this.icCardDataKsn);
				}
				
			}
			// A JSONException is only logged; the task below still runs with whatever reqSignature
			// held before.
			this.reqSignature = rootNode.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Both branches build a task in object-callback mode with a 90-second timeout, and
		// swipeMode marks it as a payment; they differ only in passing the error-JSON flag.
		if (this.returnErrorJson) {
			SocketRequestTask task = new SocketRequestTask(
					this.context, this.reqSerialNo, callback, this.swipeMode,
					this.returnErrorJson);
			task.execute(this);
		} else {
			SocketRequestTask task = new SocketRequestTask(
					this.context, this.reqSerialNo, callback, this.swipeMode);
			task.execute(this);
		}

	}
}
