/*
 * Creates notificationList.db at schema version 1 with one notificationList table: an
 * autoincrement _id and ten text columns for a pushed message.
 */
package cn.welbera.notification;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The definition of table:
 * 1. notificationList
 */
public final class NotificationListDbHelper extends SQLiteOpenHelper {
	public NotificationListDbHelper(Context context) {
		// At version 1, onCreate runs once per install; onUpgrade is reached only if this number
		// grows.
		super(context, "notificationList.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Column order matters, because NotificationListStore.insert supplies positional values in
		// exactly this order after a null _id.
		String sql = "CREATE TABLE IF NOT EXISTS notificationList("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "id VARCHAR,"
				+ "message VARCHAR," // 消息内容
				+ "extras VARCHAR," // 扩展参数
				+ "createTime VARCHAR," // 创建时间
				+ "updateTime VARCHAR,"
				+ "createUser VARCHAR,"
				+ "updateUser VARCHAR,"
				+ "alias VARCHAR,"
				+ "appName VARCHAR,"
				+ "tag VARCHAR"
				+ ")";
		db.execSQL(sql); // 消息列表
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// 当前版本无需升级
	}
}
