/*
 * Gives access to the notificationResource table through one writable database opened at
 * construction and kept until close(). getAll reads every row into NotificationRecord objects,
 * newest first. insert and update each run a single statement inside its own transaction.
 */
package cn.welbera.notification;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class NotificationDao {

	private NotificationDbHelper dbHelper;
	private SQLiteDatabase database;

	public NotificationDao(Context context) {
		dbHelper = new NotificationDbHelper(context);
		database = dbHelper.getWritableDatabase();
	}
	private Cursor queryAllCursor() {
		// _id is AUTOINCREMENT, so descending _id order lists the newest inserts first.
		return database.rawQuery("SELECT * FROM notificationResource order by _id desc", null);
	}
	public ArrayList<NotificationRecord> getAll() {
		ArrayList<NotificationRecord> list = new ArrayList<NotificationRecord>();

		Cursor cursor = queryAllCursor();
		// A null cursor yields an empty list rather than null.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				NotificationRecord notificationRecord = new NotificationRecord();
				notificationRecord.setId(cursor.getInt(cursor.getColumnIndex("_id")));
				notificationRecord.setNotificationId(cursor.getString(cursor.getColumnIndex("notificationId")));
				notificationRecord.setTime(cursor.getString(cursor.getColumnIndex("time")));
				notificationRecord.setNotificationContent(cursor.getString(cursor.getColumnIndex("notificationContent")));
				notificationRecord.setIsRead(cursor.getInt(cursor.getColumnIndex("isRead")));
				notificationRecord.setExtraJson(cursor.getString(cursor.getColumnIndex("extra_json")));
				list.add(notificationRecord);
			}
			cursor.close();
			return list;
		} else {
			return list;
		}
	}
	public void insert(NotificationRecord record) {
		database.beginTransaction();
		try {
			// Passing null for _id lets SQLite assign it. The five values must follow the column
			// order defined in NotificationDbHelper.onCreate.
			database.execSQL(
					"INSERT INTO notificationResource VALUES(null,?,?,?,?,?)",
					new Object[] {
						record.getNotificationId(),//消息id
						record.getTime(),//接受到消息时间
						record.getNotificationContent(),//消息内容
						record.getIsRead(),//是否已读
						record.getExtraJson()});//扩展字段
			database.setTransactionSuccessful();
		} finally {
			// endTransaction in finally rolls back if execSQL throws, because
			// setTransactionSuccessful is then never reached.
			database.endTransaction();
		}
	}

	/**
	 * After close, this instance's database cannot be used again, so a new DAO is needed.
	 */
	public void close() {
		if (database != null)
			database.close();
	}
	public void update(NotificationRecord record) {
		database.beginTransaction();
		try {
			// Rows are matched by notificationId, so every row sharing that id is changed;
			// extra_json is left as it was.
			database.execSQL(
					"update notificationResource set time=?, notificationContent=?, isRead=? where notificationId = ?",
					new Object[] {
						record.getTime(),//接受到消息时间
						record.getNotificationContent(),//消息内容
						record.getIsRead(),//是否已读
						record.getNotificationId()});//消息id
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

}
