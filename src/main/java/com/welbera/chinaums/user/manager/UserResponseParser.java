/*
 * Static helpers, each turning one server JSON reply into a model object, a list or a count, with
 * every field read through JsonHelper. Most first check a response code, and the success value
 * differs by call: "00000" under "RespCode" for the box-and-card calls, "0000" under "respCode" or
 * "errCode" for the others, and "SUCCESS" under "RESULT" for group buys. Exceptions raised while
 * parsing are caught inside each method. Depending on the method, a failure yields null, a partly
 * filled list or a result object with defaults. No state is kept between calls.
 */
package com.welbera.chinaums.user.manager;

import cn.welbera.bizapp.CacheItem;
import cn.welbera.notification.PushMessage;

import com.welbera.chinaums.common.bean.BankDetail;
import com.welbera.chinaums.common.util.ErrorCode;
import com.welbera.chinaums.common.util.JsonHelper;
import com.welbera.chinaums.ilife.response.ResponseGetTimeStamp;
import com.welbera.chinaums.user.model.BindedERPCard;
import com.welbera.chinaums.user.model.ERPBindResponse;
import com.welbera.chinaums.user.model.QuickChannelQueryResponse;
import com.welbera.chinaums.user.response.IResponseAuthPayCardInfo;
import com.welbera.chinaums.user.response.IResponseAuthPayCardItem;
import com.welbera.chinaums.user.response.IResponseGroupBuyBean;
import com.welbera.chinaums.user.response.IResponseGroupBuyItem;
import com.welbera.chinaums.user.response.ResponseBoxAndCardBind;
import com.welbera.chinaums.user.response.ResponseLoginInfo;
import com.welbera.chinaums.user.response.ResponseQueryBoxAndCardBind;
import com.welbera.chinaums.user.response.ResponseUpdateInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UserResponseParser {

	/**
	 * Success is only "00000" under "RespCode", and then the server's RespMsg is kept. If the text
	 * is not JSON, the object comes back with result and RespMsg left at their defaults.
	 */
	public static ResponseBoxAndCardBind parseBoxAndCardBind(String resultString) {
		ResponseBoxAndCardBind result = new ResponseBoxAndCardBind();
		try {
			JSONObject json = new JSONObject(resultString);
			String respCode = JsonHelper.getHtmlText(json, "RespCode");
			if (respCode.equals("00000")) {
				result.result = true;
				result.RespMsg = JsonHelper.getHtmlText(json, "RespMsg");
			} else {
				// On failure the server's RespMsg is not used; the text comes only from ErrorCode
				// for the returned code.
				result.result = false;
				result.RespMsg = ErrorCode.getErrorMessage(respCode, "");
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns null when the text cannot be parsed as JSON; otherwise errCode and errInfo are
	 * copied as given, whatever their values.
	 */
	public static ERPBindResponse parseErpBindResponse(String resultString) {
		ERPBindResponse result = null;
		try {
			JSONObject json = new JSONObject(resultString);
			result = new ERPBindResponse();
			result.errCode = JsonHelper.getHtmlText(json, "errCode");
			result.errInfo = JsonHelper.getHtmlText(json, "errInfo");
		} catch (Exception e) {

			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns null, not an empty list, for an empty array, and the caller only calls it with a
	 * non-empty array. An entry that fails to parse is skipped, so three entries with one bad one
	 * give a list of two.
	 */
	private static ArrayList<IResponseGroupBuyItem> parseGroupBuyItems(
			JSONArray array) {
		ArrayList<IResponseGroupBuyItem> result = null;
		final int count = array.length();
		if (count > 0) {
			result = new ArrayList<IResponseGroupBuyItem>();
			for (int i = 0; i < count; ++i) {
				try {
					result.add(IResponseGroupBuyItem
							.getInfo(array.getJSONObject(i)));
				} catch (Exception e) {
					e.printStackTrace();
					continue;
				}
			}
		}
		return result;
	}

	/**
	 * Works like parseGroupBuyItems, for auth-pay card entries: null on an empty array, and failed
	 * entries are skipped.
	 */
	private static ArrayList<IResponseAuthPayCardItem> parseAuthPayCardItems(
			JSONArray array) {
		ArrayList<IResponseAuthPayCardItem> result = null;
		final int count = array.length();
		if (count > 0) {
			result = new ArrayList<IResponseAuthPayCardItem>();
			for (int i = 0; i < count; ++i) {
				try {
					result.add(IResponseAuthPayCardItem.getInfo(array
							.getJSONObject(i)));
				} catch (Exception e) {
					e.printStackTrace();
					continue;
				}
			}
		}
		return result;
	}

	/**
	 * Each MCArr entry becomes a CacheItem with AreaCode in name, MCCode in type and MCName in
	 * value. Returns null if parsing fails before the list exists; if a later entry fails, the
	 * entries read before it are returned.
	 */
	public static List<CacheItem> parseMerchantCodes(String resultString) {
		List<CacheItem> list = null;
		try {
			JSONObject json = new JSONObject(resultString);
			JSONArray jsonarray = JsonHelper.getJsonArraySafe(json, "MCArr");
			list = new ArrayList<CacheItem>();
			for (int i = 0; i < jsonarray.length(); i++) {
				JSONObject item = jsonarray.getJSONObject(i);
				CacheItem merchantCode = new CacheItem();
				merchantCode.name = JsonHelper.getHtmlText(item, "AreaCode");
				merchantCode.type = JsonHelper.getHtmlText(item, "MCCode");
				merchantCode.value = JsonHelper.getHtmlText(item, "MCName");
				list.add(merchantCode);
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Has the same shape as parseMerchantCodes: null if the top-level parse fails, and the entries
	 * before a failing one are kept.
	 */
	public static List<BindedERPCard> parseBindedCards(String resultString) {

		List<BindedERPCard> listCard = null;
		try {
			JSONObject json = new JSONObject(resultString);
			JSONArray jsonarray = JsonHelper.getJsonArraySafe(json,
					"bindCardDetail");
			listCard = new ArrayList<BindedERPCard>();
			for (int i = 0; i < jsonarray.length(); i++) {
				JSONObject item = jsonarray.getJSONObject(i);

				BindedERPCard card = new BindedERPCard();
				card.bankCardNo = JsonHelper.getHtmlText(item, "bankCardNo");
				// The covered number is derived from the raw number, so bankCardNo must be set
				// first.
				card.coveredCardNum = card
						.getCoveredCardNum(card.bankCardNo);
				card.bankCode = JsonHelper.getHtmlText(item, "bankCode");
				card.bankName = JsonHelper.getHtmlText(item, "bankName");
				card.bindDate = JsonHelper.getHtmlText(item, "bindDate");
				card.cardPhone = JsonHelper.getHtmlText(item, "cardPhone");
				card.debitCreditFlag = JsonHelper.getHtmlText(item, "debitCreditFlag");

				listCard.add(card);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return listCard;
	}

	// 根据返回的开关标志生成功能编号列表，成功时总是包含 7
	public static List<Integer> parseFunctionFlags(String resultString) {
		// The list is created before parsing, so bad JSON or a code other than "0000" yields an
		// empty list, not null.
		List<Integer> codeList = new ArrayList<Integer>();
		try {
			JSONObject json = new JSONObject(resultString);
			String errCode = JsonHelper.getHtmlText(json, "respCode");
			// The flags are checked in a fixed order and only the value "1" counts; for example,
			// GHPWD "1", JG "1" and the rest "0" give [1, 6, 7].
			if (errCode.equals("0000")) {

				if ("1".equals(JsonHelper.getHtmlText(json, "GHPWD"))) {
					codeList.add(1);
				}
				if ("1".equals(JsonHelper.getHtmlText(json, "CZPWD"))) {
					codeList.add(2);
				}
				if ("1".equals(JsonHelper.getHtmlText(json, "GHMB"))) {
					codeList.add(3);
				}
				if ("1".equals(JsonHelper.getHtmlText(json, "CZMB"))) {
					codeList.add(4);
				}
				if("1".equals(JsonHelper.getHtmlText(json,"GS"))) {
					codeList.add(5);
				}
				if("1".equals(JsonHelper.getHtmlText(json,"JG"))) {
					codeList.add(6);
				}

				codeList.add(7);
			}

		} catch (Exception e) {

			e.printStackTrace();
		}

		return codeList;
	}

	/**
	 * Returns null for any errCode other than "0000", as well as on any parse failure, so a
	 * failure's errInfo cannot be read from the result.
	 */
	public static QuickChannelQueryResponse parseQuickChannelQuery(
			String resultString) {
		QuickChannelQueryResponse result = null;
		try {
			JSONObject json = new JSONObject(resultString);
			String errCode = JsonHelper.getHtmlText(json, "errCode");
			if (errCode.equals("0000")) {
				result = new QuickChannelQueryResponse();
				result.cardType = JsonHelper.getHtmlText(json, "cardType");
				result.payChannel = JsonHelper.getHtmlText(json, "payChannel");
				result.requiredFactor = JsonHelper.getHtmlText(json,
						"requiredFactor");
				result.optionalFactor = JsonHelper.getHtmlText(json,
						"optionalFactor");
				result.callFlow = JsonHelper.getHtmlText(json, "callFlow");
				result.errCode = JsonHelper.getHtmlText(json, "errCode");
				result.errInfo = JsonHelper.getHtmlText(json, "errInfo");
				result.memo = JsonHelper.getHtmlText(json, "memo");
				return result;
			}

		} catch (Exception e) {

			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Fields are read from two levels: session data such as ssid, sTime and keyState from the top
	 * object, and the user's profile from the nested usrInfo object.
	 */
	public static ResponseLoginInfo parseLoginInfo(String resultString) {
		ResponseLoginInfo loginInfo = null;
		try {
			JSONObject jsonObject = new JSONObject(resultString);
			loginInfo = new ResponseLoginInfo();

			String usrInfo;

			loginInfo.ssid = JsonHelper.getHtmlText(jsonObject, "ssid");

			loginInfo.currentDate = JsonHelper.getHtmlText(jsonObject, "sTime");
			loginInfo.SecretKeyState = JsonHelper.getHtmlText(jsonObject,
					"keyState");
			loginInfo.isQuesExist = JsonHelper.getHtmlText(jsonObject,
					"isQuesExist");
			// usrInfo arrives as a string that holds JSON of its own, so it is read as text and
			// then parsed a second time.
			usrInfo = JsonHelper.getHtmlText(jsonObject, "usrInfo");

			JSONObject jsonInfo = JsonHelper.parseJsonSafe(usrInfo);
			// 返回用户信息 用户id
			loginInfo.userName = JsonHelper.getHtmlText(jsonInfo, "usrsysid");
			// 用户最后登录时间
			loginInfo.lastLoginInfo = JsonHelper.getHtmlText(jsonInfo,
					"lstSuccTime");
			loginInfo.email = JsonHelper.getHtmlText(jsonInfo, "email");
			loginInfo.loginName = JsonHelper.getHtmlText(jsonInfo, "loginName");
			loginInfo.nameLoginStat = JsonHelper.getHtmlText(jsonInfo,
					"nameLoginStat");
			loginInfo.emailLoginStat = JsonHelper.getHtmlText(jsonInfo,
					"emailLoginStat");
			loginInfo.mobileLoginStat = JsonHelper.getHtmlText(jsonInfo,
					"mobileLoginStat");
			loginInfo.mobileValidStat = JsonHelper.getHtmlText(jsonInfo,
					"mobileValidStat");
			loginInfo.emailValidStat = JsonHelper.getHtmlText(jsonInfo,
					"emailValidStat");
			loginInfo.accountNo = JsonHelper.getHtmlText(jsonInfo, "accountNo");
			loginInfo.accountStat = JsonHelper.getHtmlText(jsonInfo,
					"accountStat");
			loginInfo.gender = JsonHelper.getHtmlText(jsonInfo, "gender");
			loginInfo.stateCode = JsonHelper
					.getHtmlText(jsonInfo, "stateCode");
			loginInfo.state = JsonHelper.getHtmlText(jsonInfo, "state");
			loginInfo.provinceCode = JsonHelper.getHtmlText(jsonInfo,
					"provinceCode");
			loginInfo.province = JsonHelper.getHtmlText(jsonInfo, "province");
			loginInfo.cityCode = JsonHelper.getHtmlText(jsonInfo, "cityCode");
			loginInfo.city = JsonHelper.getHtmlText(jsonInfo, "city");
			loginInfo.districtCode = JsonHelper.getHtmlText(jsonInfo,
					"districtCode");
			loginInfo.district = JsonHelper.getHtmlText(jsonInfo, "district");
			loginInfo.departNo = JsonHelper.getHtmlText(jsonInfo, "departNo");
			loginInfo.regIp = JsonHelper.getHtmlText(jsonInfo, "regIp");
			loginInfo.nickname = JsonHelper.getHtmlText(jsonInfo, "nickname");
			loginInfo.userType = JsonHelper.getHtmlText(jsonInfo, "userType");
			loginInfo.pinFlag = JsonHelper.getHtmlText(jsonInfo, "pinFlag");

			loginInfo.userStat = JsonHelper.getHtmlText(jsonInfo, "userStat");
			loginInfo.identityValidStat = JsonHelper.getHtmlText(jsonInfo,
					"identityValidStat");
			loginInfo.identifyState = JsonHelper.getHtmlText(jsonInfo,
					"identifyState");
			loginInfo.userSource = JsonHelper.getHtmlText(jsonInfo,
					"userSource");
			loginInfo.failCount = JsonHelper.getHtmlText(jsonInfo, "failCount");
			loginInfo.lstFailTime = JsonHelper.getHtmlText(jsonInfo,
					"lstFailTime");
			loginInfo.certNo = JsonHelper.getHtmlText(jsonInfo, "certNo");
			loginInfo.lstSuccIp = JsonHelper.getHtmlText(jsonInfo, "lstSuccIp");
			loginInfo.lstFailIp = JsonHelper.getHtmlText(jsonInfo, "lstFailIp");
			loginInfo.loginGreeting = JsonHelper.getHtmlText(jsonInfo,
					"loginGreeting");
			loginInfo.zip = JsonHelper.getHtmlText(jsonInfo, "zip");
			loginInfo.address = JsonHelper.getHtmlText(jsonInfo, "address");
			loginInfo.bornDate = JsonHelper.getHtmlText(jsonInfo, "bornDate");
			loginInfo.regTime = JsonHelper.getHtmlText(jsonInfo, "regTime");
			loginInfo.activeTime = JsonHelper
					.getHtmlText(jsonInfo, "activeTime");
			loginInfo.name = JsonHelper.getHtmlText(jsonInfo, "name");
			loginInfo.certType = JsonHelper.getHtmlText(jsonInfo, "certType");
			// 返回用户信息 真实姓名
			loginInfo.realName = JsonHelper.getHtmlText(jsonInfo, "realName");
			// 返回用户信息 银行卡类型
			loginInfo.dcType = JsonHelper.getHtmlText(jsonInfo, "dcType");
			// 返回用户信息银行卡 bankID
			loginInfo.bankId = JsonHelper.getHtmlText(jsonInfo, "bankId");
			// 返回用户信息银行卡名称
			loginInfo.bankName = JsonHelper.getHtmlText(jsonInfo, "bankName");
			// 返回用户信息银行卡号码
			loginInfo.cardNo = JsonHelper.getHtmlText(jsonInfo, "cardNo");
			// respcode and respmsg are taken from the nested user object, not from the top level.
			loginInfo.respcode = JsonHelper.getHtmlText(jsonInfo, "respcode");
			loginInfo.respmsg = JsonHelper.getHtmlText(jsonInfo, "respmsg");
			// 返回用户信息 手机号码
			loginInfo.mobile = JsonHelper.getHtmlText(jsonInfo, "mobile");
		} catch (Exception e) {
			// Because loginInfo was created before the first field was read, this reset is what
			// keeps a partly filled object from being returned.
			loginInfo = null;
		}
		return loginInfo;
	}

	/**
	 * The object is returned even on failure, holding whatever fields were set before the error.
	 */
	public static ResponseUpdateInfo parseUpdateInfo(String result) {
		ResponseUpdateInfo resultInfo = new ResponseUpdateInfo();
		try {
			JSONObject jsonObject = JsonHelper.parseJsonSafe(result);

			int status = JsonHelper.getIntOrZero(jsonObject, "status");
			// Any status other than TAG_NO_UPDATE counts as an update, so an unfamiliar status
			// value also sets result to true.
			if (status != ResponseUpdateInfo.TAG_NO_UPDATE) {
				resultInfo.result = true;
			} else {
				resultInfo.result = false;
			}
			// The raw status is stored in both cases, so callers can tell update kinds apart
			// beyond the true or false result.
			resultInfo.status = status;
			resultInfo.path = JsonHelper.getHtmlText(jsonObject, "path");
			// isNull is true for both a missing key and a JSON null, and either case gives "".
			resultInfo.info = jsonObject.isNull("info") ? "" : jsonObject
					.getString("info");
			// 大版本
			resultInfo.mVer = JsonHelper.getHtmlText(jsonObject, "majorVer");
			// 子版本
			resultInfo.sVer = JsonHelper.getHtmlText(jsonObject, "subVer");
			// 最小版本
			resultInfo.minVer = JsonHelper.getHtmlText(jsonObject, "minVer");
		} catch (Exception e) {

			e.printStackTrace();
		}

		return resultInfo;
	}

	/**
	 * As in parseBoxAndCardBind, only "00000" under "RespCode" counts as success, and failure text
	 * comes from ErrorCode.
	 */
	public static ResponseQueryBoxAndCardBind parseQueryBoxAndCardBind(
			String resultString) {
		ResponseQueryBoxAndCardBind result = new ResponseQueryBoxAndCardBind();
		try {
			JSONObject json = JsonHelper.parseJsonSafe(resultString);
			String respCode = JsonHelper.getHtmlText(json, "RespCode");
			if (respCode.equals("00000")) {
				result.result = true;
				result.RespMsg = JsonHelper.getHtmlText(json, "RespMsg");
				// ItemCount is copied from the response, not counted from BankDetails, so the two
				// can differ.
				result.ItemCount = JsonHelper.getIntOrZero(json, "ItemCount");
				result.IDNo = JsonHelper.getHtmlText(json, "IDNo");
				result.Name = JsonHelper.getHtmlText(json, "Name");
				JSONArray jsonarray = JsonHelper.getJsonArraySafe(json,
						"BankDetails");
				List<BankDetail> bankDetails = new ArrayList<BankDetail>();
				for (int i = 0; i < jsonarray.length(); i++) {
					BankDetail item = new BankDetail();
					JSONObject jobj = jsonarray.getJSONObject(i);
					item.bankCardNo = JsonHelper.getHtmlText(jobj, "BankCardNo");
					item.boundTime = JsonHelper.getHtmlText(jobj, "BoundTime");
					item.transCount = JsonHelper.getHtmlText(jobj, "TransCount");
					item.customCardAlias = JsonHelper.getHtmlText(jobj,
							"CustomCardAlias");
					item.bankName = JsonHelper.getHtmlText(jobj, "BankName");
					item.cardType = JsonHelper.getHtmlText(jobj, "CardType");
					item.MCCode = JsonHelper.getHtmlText(jobj, "MCCode");
					bankDetails.add(item);
				}
				// This is assigned only after every entry has parsed. If one entry fails, result
				// is already true but bankDetails stays unset.
				result.bankDetails = bankDetails;
			} else {
				result.result = false;
				result.RespMsg = ErrorCode.getErrorMessage(respCode, "");
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Any exception, bad JSON included, ends with result false and a fixed connection-error
	 * message.
	 */
	public static IResponseGroupBuyBean parseGroupBuyBean(String resultString) {
		IResponseGroupBuyBean result = new IResponseGroupBuyBean();
		try {
			JSONObject json = new JSONObject(resultString);
			String st = JsonHelper.getHtmlText(json, "RESULT");
			if (st.equals("SUCCESS")) {
				result.result = true;
				result.recordCount = JsonHelper
						.getIntOrZero(json, "recordCount");
				result.pageNo = JsonHelper.getIntOrZero(json, "pageNo");
				result.pageSumCount = JsonHelper.getIntOrZero(json,
						"pageSumCount");
				// optJSONArray gives null when resultSet is absent or is not an array, and then
				// item stays unset rather than empty.
				JSONArray jsonarray = json.optJSONArray("resultSet");
				if (jsonarray != null && jsonarray.length() > 0) {
					result.item = parseGroupBuyItems(jsonarray);
				}
			} else {
				result.result = false;
				// getString throws when ERROR_TYPE is missing; the catch then handles it and uses
				// the fixed message instead of RESULT_MESSAGE.
				String errtype = json.getString("ERROR_TYPE");
				String mes = JsonHelper.getHtmlText(json, "RESULT_MESSAGE");
				result.resultMessage = ErrorCode.getErrorMessage(errtype, mes);
			}
		} catch (Exception e) {
			result.result = false;
			result.resultMessage = "服务器连接错误";
		}
		return result;
	}

	/**
	 * Follows the pattern of parseGroupBuyBean, but success is errCode "0000", entries come from
	 * dataList and the failure text comes from errorInfo.
	 */
	public static IResponseAuthPayCardInfo parseAuthPayCardInfo(
			String resultString) {
		IResponseAuthPayCardInfo result = new IResponseAuthPayCardInfo();
		try {
			JSONObject json = new JSONObject(resultString);
			String errCode = JsonHelper.getHtmlText(json, "errCode");
			if (errCode.equals("0000")) {
				result.result = true;
				JSONArray jsonarray = json.optJSONArray("dataList");
				if (jsonarray != null && jsonarray.length() > 0) {
					result.dataList = parseAuthPayCardItems(jsonarray);
				}
			} else {
				result.result = false;
				String errtype = json.getString("ERROR_TYPE");
				String mes = JsonHelper.getHtmlText(json, "errorInfo");
				result.resultMessage = ErrorCode.getErrorMessage(errtype, mes);
			}
		} catch (Exception e) {
			result.result = false;
			result.resultMessage = "服务器连接错误";
		}
		return result;
	}

	/**
	 * 返回时间
	 */
	public static ResponseGetTimeStamp parseTimeStamp(String timestampString) {
		// The object is returned even when parsing fails, with timestamp left at its default.
		ResponseGetTimeStamp stamp = new ResponseGetTimeStamp();
		try {
			JSONObject json = new JSONObject(timestampString);
			String timestamp = JsonHelper.getHtmlText(json, "timestamp");
			stamp.timestamp = timestamp;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return stamp;

	}

	/**
	 * Counts the couponList entries whose state is exactly "1"; states "1", "0", "1" give 2. If an
	 * entry fails, the count up to that entry is returned, and bad JSON gives 0.
	 */
	public static int countAvailableCoupons(String couponJsonString) {
		int result = 0;
		try {
			JSONObject json = new JSONObject(couponJsonString);
			JSONArray jsonArray = JsonHelper.getJsonArraySafe(json,
					"couponList");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jobj = jsonArray.getJSONObject(i);
				new StringBuilder("couponstate").append(JsonHelper.getHtmlText(jobj, "state"));
				if ("1".equals(JsonHelper.getHtmlText(jobj, "state"))) {
					result++;
				}
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns null if the top-level parse fails. Otherwise it builds one PushMessage per
	 * jPushMessageList entry, with every field copied as text, and keeps the entries read before
	 * any entry that fails.
	 */
	public static List<PushMessage> parsePushMessages(String responseString) {
		List<PushMessage> list = null;
		try {

			JSONObject json = new JSONObject(responseString);
			JSONArray jsonarray = JsonHelper.getJsonArraySafe(json,
					"jPushMessageList");

			list = new ArrayList<PushMessage>();

			for (int i = 0; i < jsonarray.length(); i++) {

				JSONObject item = jsonarray.getJSONObject(i);

				PushMessage message = new PushMessage();
				message.id = JsonHelper.getHtmlText(item, "id");
				message.message = JsonHelper.getHtmlText(item, "message");
				message.extras = JsonHelper.getHtmlText(item, "extras");
				message.updateUser = JsonHelper.getHtmlText(item, "updateUser");
				message.createUser = JsonHelper.getHtmlText(item, "createUser");
				message.createTime = JsonHelper.getHtmlText(item, "createTime");
				message.alias = JsonHelper.getHtmlText(item, "alias");
				message.appName = JsonHelper.getHtmlText(item, "appName");
				message.tag = JsonHelper.getHtmlText(item, "tag");
				message.updateTime = JsonHelper.getHtmlText(item, "updateTime");

				list.add(message);
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
		return list;

	}
}
