/*
 * Model of one notificationResource row: row id, time, notification id, integer read flag, extra
 * JSON, content, jump URL and advice id. It also holds a remark that has no matching column.
 */
package cn.welbera.notification;

public final class NotificationResource {
	/**
	 * Filled from _id when loaded; it has no getter and insert doesn't write it, so SQLite assigns
	 * a new _id.
	 */
	private int id;
	private String time;
	private String notificationId;
	private int read;
	/**
	 * Stored in the extra_json column.
	 */
	private String extraJson;
	/**
	 * Stored in the notificationContent column.
	 */
	private String content;
	private String jumpUrl;
	private String adviceId;
	private String remark;

	public void setId(int id) {
		this.id = id;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getNotificationId() {
		return notificationId;
	}

	public void setNotificationId(String notificationId) {
		this.notificationId = notificationId;
	}

	public int getRead() {
		return read;
	}

	public void setRead(int read) {
		this.read = read;
	}

	public void setExtraJson(String extraJson) {
		this.extraJson = extraJson;
	}

	public String getExtraJson() {
		return extraJson;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getJumpUrl() {
		return jumpUrl;
	}

	public void setJumpUrl(String jumpUrl) {
		this.jumpUrl = jumpUrl;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getAdviceId() {
		return adviceId;
	}

	public void setAdviceId(String adviceId) {
		this.adviceId = adviceId;
	}
}
