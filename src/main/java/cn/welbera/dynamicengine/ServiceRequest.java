/*
 * Builds and sends one socket service request. send first calls buildDataHeader, which splits the
 * JSON text in reqTypeCode into a header and a remainder. It then extends the remainder into a
 * body with payment fields keyed by mode, plus optional card-authorisation and location fields.
 * The body text is stored in reqSignature before SocketRequestTask runs with reqSerialNo.
 */
package cn.welbera.dynamicengine;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.cons.ConfigInfo;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.util.Common;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务请求类
 * 
 */
public final class ServiceRequest extends DynamicRequestInfo {
	private static final long serialVersionUID = 1L;
	/**
	 * 应用用户号
	 */
	public String appUserNo;
	/**
	 * 交易类型
	 */
	public String saleType;
	/**
	 * 银行卡卡号
	 */
	public String accountNo;
	/**
	 * 支付密码密文
	 */
	public String pin;
	
	/**
	 * Chooses the body layout in send. True gives capitalized keys plus user, risk and version
	 * fields; false gives lower-case keys plus optional card-authorisation fields.
	 */
	public boolean isVaMode = false;
	
	/**
	 * 银行卡是否授权
	 */
	public boolean isCardAuth = false;
	
	/**
	 * 手机号
	 */
	public String mobileId;
	/**
	 * 发卡机构号
	 */
	public String issuerNo;
	/**
	 * 个人账号
	 */
	public String pAccount;
	
	/**
	 * 卡种
	 */
	public String cardType;
	
	/**
	 * 短信验证码
	 */
	public String smsCode;
	
	/**
	 * 卡手机号
	 */
	public String carderMobileId;
	/** 调用方没有数据键时置位；报文里不带此项 */
	public boolean noDataKey = false;
	/** 交易流水号；报文里不带此项 */
	public String transNo;

	/**
	 * 
	 * @param context
	 *            运行context
	 * @param reqTypeCode
	 *            请求类型
	 */
	public ServiceRequest(Context context, String timeStamp, String reqTypeCode) {
		// The second argument is stored in reqTypeCode and must be JSON text with a "dataHeader"
		// key; the third goes to reqSerialNo for SocketRequestTask.
		this.context = context;
		this.reqTypeCode = timeStamp;
		this.reqSerialNo = reqTypeCode;
	}

	/**
	 * 生成DataHeader
	 */
	private boolean buildDataHeader() {
		boolean result = true;
		try {
			JSONObject jsonObj = new JSONObject(this.reqTypeCode);
			// Example: {"dataHeader":"H","k":1} with SessionID "S" leaves dataHeader "HS" and
			// reqTimestamp {"k":1}. A missing key throws JSONException and the method returns
			// false.
			this.dataHeader = (String) jsonObj.get("dataHeader");
			this.dataHeader += UserInfo.SessionID;
			jsonObj.remove("dataHeader");
			this.reqTimestamp = jsonObj.toString();
		} catch (JSONException e) {
			result = false;
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 发起服务请求
	 * 
	 * @param iCallback
	 *            服务回调接口
	 */
	public final void send(ICallBack iCallback) {
		// 生成DataHeader
		if (!buildDataHeader()) {
			// Without a header nothing is sent, and iCallback is never called.
			return;
		}
		// 生成DataBody
		try {
			JSONObject body = new JSONObject(this.reqTimestamp);
			fillRequestJson(body);
			
			if (isVaMode) {
				body.put("AccountNo", accountNo); // 帐号
				body.put("appUserNo", appUserNo); // 应用用户号
				body.put("PIN1", pin); // 支付密码
				body.put("PayType", saleType); // 交易类型
				body.put("UserCode", UserInfo.USER_NAME);
				body.put("MobileId", UserInfo.MOBILE);
				body.put("Riskvalue", Common.getIMEI());   //风控值
				body.put("Version", ConfigInfo.getClientInfo().getClientVersion());
			} else {
				body.put("accountNo", accountNo); // 帐号
				body.put("saleType", saleType); // 交易类型
				body.put("personIdData1", pin); // 支付密码
				body.put("appUserNo", appUserNo); // 应用用户号
				if (isCardAuth) {
					body.put("userName", UserInfo.REALNAME);
					body.put("mobileId", mobileId);
					body.put("customerId", appUserNo);
					body.put("issuerNo", issuerNo);
					body.put("pAccount", pAccount);
					body.put("cardType", cardType);
					if(!TextUtils.isEmpty(smsCode)){
						body.put("smsCode", smsCode);
						body.put("carderMobileId", carderMobileId);
						// smsCode is cleared after one use, so a later send on the same object
						// omits both smsCode and carderMobileId.
						smsCode = null;
					}
				}
			}
			// 位置信息
			SharedPreferences sp = Common.getSp("sourceLocation");
			// Longitude alone decides whether location is sent. For example, 121.4, 31.2, an empty
			// altitude and coordinate C become "121.4,31.2,,C".
			if(!TextUtils.isEmpty(sp.getString("Longitude",""))){
			body.put("sourceLocation", sp.getString("Longitude", "")+","+
						sp.getString("Latitude", "")+","+
						sp.getString("Altitude", "")+","+
						sp.getString("Coordinate", ""));
			}

			this.reqSignature = body.toString();
			de.akquinet.android.androlog.Log.d("dataBody built");
		} catch (JSONException e) {
			// A body error is only printed; the task below still runs.
			e.printStackTrace();
		}
		new SocketRequestTask(this.context, this.reqSerialNo, iCallback, isVaMode).execute(this);
	}

}
