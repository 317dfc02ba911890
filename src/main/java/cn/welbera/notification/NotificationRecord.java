/*
 * Holds one notificationResource row. NotificationDao.getAll fills it from a cursor, and insert
 * and update read its values back into SQL parameters.
 */
package cn.welbera.notification;

public class NotificationRecord {

	/**
	 * Maps to _id; the database assigns it, and insert does not write it.
	 */
	private int id;
	/**
	 * 消息通知编号
	 */
	private String notificationId;
	/**
	 * 时间
	 */
	private String time;
	
	/**
	 * 通知消息内容
	 */
	private String notificationContent;
	/**
	 * 是否已读
	 */
	private int isRead;
	
	/**
	 * Maps to the extra_json column; update leaves it unchanged.
	 */
	private String extraJson;
	
	public String getTime() {
		return time;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getNotificationId() {
		return notificationId;
	}
	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}
	public void setExtraJson(String extraJson) {
		this.extraJson = extraJson;
	}
	public String getExtraJson() {
		return extraJson;
	}
	public void setNotificationId(String notificationId) {
		this.notificationId = notificationId;
	}
	public String getNotificationContent() {
		return notificationContent;
	}
	public void setNotificationContent(String notificationContent) {
		this.notificationContent = notificationContent;
	}
	public int getIsRead() {
		return isRead;
	}
}
