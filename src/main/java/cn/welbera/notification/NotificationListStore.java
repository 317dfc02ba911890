/*
 * Stores pushed messages in the notificationList table and reads them back as PushMessage objects.
 * All access goes through one writable database opened in the constructor and never closed here.
 * queryPage reads 20 rows per page, newest first.
 */
package cn.welbera.notification;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public final class NotificationListStore {
	private NotificationListDbHelper dbHelper;
	private SQLiteDatabase database;

	public NotificationListStore(Context context) {
		dbHelper = new NotificationListDbHelper(context);
		database = dbHelper.getWritableDatabase();
	}

	/**
	 * 分页查询本地DB数据
	 */
	public ArrayList<PushMessage> queryPage(int currentPage) {
		ArrayList<PushMessage> dataList = new ArrayList<PushMessage>();
		// Pages start at 0: page 2 skips 40 rows and returns up to the next 20, and SQLite treats
		// a negative offset as 0.
		int offset = currentPage * 20;
		Cursor cursor = database.rawQuery("SELECT * FROM notificationList order by _id desc limit ?,? ", new String[] { offset + "", "20" });
		if (cursor != null) {
			while (cursor.moveToNext()) {
				PushMessage record = new PushMessage();
				// Columns are looked up by name, so the mapping doesn't depend on the SELECT *
				// order.
				record.id = cursor.getString(cursor.getColumnIndex("id"));
				record.message = cursor.getString(cursor.getColumnIndex("message"));
				record.extras = cursor.getString(cursor.getColumnIndex("extras"));
				record.createTime = cursor.getString(cursor.getColumnIndex("createTime"));
				record.createUser = cursor.getString(cursor.getColumnIndex("createUser"));
				record.alias = cursor.getString(cursor.getColumnIndex("alias"));
				record.appName = cursor.getString(cursor.getColumnIndex("appName"));
				record.tag = cursor.getString(cursor.getColumnIndex("tag"));
				record.updateTime = cursor.getString(cursor.getColumnIndex("updateTime"));
				record.updateUser = cursor.getString(cursor.getColumnIndex("updateUser"));
				dataList.add(record);
			} // end of while.
			cursor.close();
		}

		return dataList;
	}

	/**
	 * AUTOINCREMENT keeps _id growing after this, so later rows still sort as newest.
	 */
	public void clearAll() {
		database.delete("notificationList", null, null);
	}

	/**
	 * Values are positional and must follow onCreate's column order. No duplicate check is made,
	 * so one id can be stored twice unless exists is checked first.
	 */
	public void insert(PushMessage remoteNotice) {
		database.beginTransaction();
		try {
			database.execSQL("INSERT INTO notificationList VALUES(null,?,?,?,?,?,?,?,?,?,?)", new Object[] { remoteNotice.id, remoteNotice.message,
					remoteNotice.extras, remoteNotice.createTime, remoteNotice.updateTime, remoteNotice.createUser, remoteNotice.updateUser,
					remoteNotice.alias, remoteNotice.appName, remoteNotice.tag });
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * 判断指定id的数据是否存在
	 */
	public boolean exists(String id) {
		boolean exists = false;
		String sql = "SELECT * FROM notificationList where id = ?";
		Cursor cursor = database.rawQuery(sql, new String[] { id });
		if (cursor != null) {
			exists = cursor.moveToFirst();
			cursor.close();
		}

		return exists;
	}

	/**
	 * 统计本地数据记录数量
	 */
	public int count() {
		// Fetches every row just to read the cursor count; an empty table gives 0.
		String sql = "SELECT * FROM notificationList";
		Cursor cursor = database.rawQuery(sql, null);
		int count = 0;
		if (cursor != null) {
			count = cursor.getCount();
			cursor.close();
		}
		return count;
	}
}
