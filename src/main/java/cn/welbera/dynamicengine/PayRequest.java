/*
 * Builds and sends a payment request whose body comes from page-supplied JSON. parseDataHeader
 * must succeed first: it splits dataHeader off requestJson, appends the session id, and keeps the
 * rest as bodyJson. sendRequest then adds common parameters and payment fields to that body. EPOS
 * mode uses one key set; the default mode uses another, which card details and an SMS code can
 * extend. The result goes to a DynamicRequestTask.
 */
package cn.welbera.dynamicengine;

import android.content.Context;
import com.welbera.chinaums.common.cons.ConfigInfo;
import android.text.TextUtils;
import android.webkit.WebView;

import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付请求
 * 
 */

public class PayRequest extends DynamicRequestBase {
	private static final long serialVersionUID = 1L;

	/**
	 * The caller fills these public fields before sendRequest; they select and populate the body
	 * keys.
	 */
	public String pin;
	public String payType;
	public String accountNo;
	public String appUserNo;

	public boolean isEposMode = false;
	public boolean useCardInfo = false;
	public String mobileId2;
	public String issuerNo;
	public String payAccount;
	public String smsCode;
	public String carderMobileId;
	public String cardType;

	/**
	 * context, requestJson and serviceName are inherited from DynamicRequestBase.
	 */
	public PayRequest(Context context, String requestJson, String serviceName) {
		this.context = context;
		this.requestJson = requestJson;
		this.serviceName = serviceName;
	}

	public void sendRequest(String Tag, WebView webView, ICallBack mICallBack,
			int requestMode) {
		// Without a parsable dataHeader nothing is sent, and mICallBack is never handed on.
		if (!this.parseDataHeader()) {
			return;
		}

		try {
			JSONObject jsonObject = new JSONObject(bodyJson);
			addCommonParams2(jsonObject);
			// EPOS mode uses capitalized keys and adds user, device and version data; the default
			// mode uses lower-camel keys.
			if (isEposMode) {
				jsonObject.put("AccountNo", accountNo); // 登陆账号
				jsonObject.put("appUserNo", appUserNo); // 登陆用户
				jsonObject.put("PIN1", pin); // 密码加密数据
				jsonObject.put("PayType", payType);
				jsonObject.put("UserCode", UserInfo.USER_NAME);
				jsonObject.put("MobileId", UserInfo.MOBILE);
				jsonObject.put("Riskvalue", Common.getIMEI(context));
				jsonObject.put("Version", ConfigInfo.getClientInfo().getClientVersion());// APP的规范版本
			} else {
				jsonObject.put("accountNo", accountNo); // 登陆账号
				jsonObject.put("saleType", payType);
				jsonObject.put("personIdData1", pin); // 密码加密数据
				jsonObject.put("appUserNo", appUserNo); // 登陆用户

				if (useCardInfo) {
					jsonObject.put("userName", UserInfo.REALNAME);
					jsonObject.put("mobileId", mobileId2);
					jsonObject.put("customerId", appUserNo); // 登陆用户
					jsonObject.put("issuerNo", issuerNo);
					jsonObject.put("pAccount", payAccount);
					jsonObject.put("cardType", cardType);
					if (!TextUtils.isEmpty(smsCode)) {
						jsonObject.put("smsCode", smsCode);
						jsonObject.put("carderMobileId", carderMobileId);
						// Clearing smsCode makes the code single-use, so a later sendRequest on
						// the same object omits smsCode and carderMobileId.
						smsCode = null;
					}
				}
			}
			packedJson = jsonObject.toString();
			de.akquinet.android.androlog.Log.d("dataBody==========>length=" + packedJson.length());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		DynamicRequestTask dynamicReqTask = new DynamicRequestTask(context,
				true, Tag, webView, serviceName, 2, mICallBack, requestMode,
				isEposMode);
		dynamicReqTask.execute(new DynamicRequestBase[] { this });
	}

	/**
	 * 解析包头, 并把包头从原始json字符串中去除
	 * @return true表示解析包头成功; false表示解析包头失败
	 */

	public boolean parseDataHeader() {
		boolean b = false;
		try {
			JSONObject jsonObject = new JSONObject(requestJson);
			dataHeader = (String) jsonObject
					.get("dataHeader");
			// Example: header "H" with session id "S" becomes "HS", and the JSON without that key
			// becomes bodyJson.
			dataHeader = dataHeader + UserInfo.SessionID;
			jsonObject.remove("dataHeader"); /* 除去dataHeader */
			bodyJson = jsonObject.toString();
			b = true;
		} catch (JSONException e) {
			e.printStackTrace();
			b = false;
		}
		return b;
	}

}
