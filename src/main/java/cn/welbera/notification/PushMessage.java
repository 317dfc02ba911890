package cn.welbera.notification;

/**
 * One pushed notification as the notification-list reply carries it (jPushMessageList) and as
 * notificationList.db keeps it; all values are kept as text.
 */
public class PushMessage {
	public String id;
	public String message;
	public String extras;
	public String createTime;
	public String updateTime;
	public String createUser;
	public String updateUser;
	public String alias;
	public String appName;
	public String tag;
}
