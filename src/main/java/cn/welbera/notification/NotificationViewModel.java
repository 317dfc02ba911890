/*
 * Builds display values from a PushMessage. The id and message are copied, and jumpUrl,
 * promotion_biz and adviceId are read from the extras JSON. A formatted time comes from the
 * createTime JSON.
 */
package cn.welbera.notification;

import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

import com.welbera.chinaums.common.util.JsonHelper;

/**
 * 消息项目视图模型
 * 
 */
public final class NotificationViewModel {
	private String notificationId;
	private String message;
	private String formattedTime;
	private String jumpUrl;
	private String promotionBiz;
	private String adviceId;

	public NotificationViewModel(PushMessage record) {
		this.notificationId = record.id;
		this.message = record.message;
		/*
		 * 解析 extras 中的 json
		 */
		String extras = record.extras;
		// The two parses are independent: malformed extras leave their three fields null while the
		// time is still parsed.
		try {
			JSONObject json = new JSONObject(extras);
			this.jumpUrl = JsonHelper.getHtmlText(json, "jumpUrl");
			this.promotionBiz = JsonHelper.getHtmlText(json, "promotion_biz");
			this.adviceId = JsonHelper.getHtmlText(json, "adviceId");
		} catch (JSONException e) {
			 e.printStackTrace();
		}
		/*
		 * 解析 createTime 中的时间戳
		 */
		String createTime = record.createTime;
		try {
			JSONObject json = new JSONObject(createTime);
			// A missing or non-numeric time throws JSONException, leaving formattedTime null.
			long time = json.getLong("time");
			// DateFormat.format accepts the long as a Number of epoch milliseconds and renders it
			// in the device's default time zone.
			this.formattedTime = new SimpleDateFormat("MM月dd日  HH:mm").format(time);
		} catch (JSONException e) {
			 e.printStackTrace();
		}

	}

	/**
	 * 返回格式化时间
	 */
	public String getFormattedTime() {
		return formattedTime;
	}

	public String getJumpUrl() {
		return jumpUrl;
	}

	public String getPromotionBiz() {
		return promotionBiz;
	}

	public String getAdviceId() {
		return adviceId;
	}

	public String getMessage() {
		return message;
	}

}
