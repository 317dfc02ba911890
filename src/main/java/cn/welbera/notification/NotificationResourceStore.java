/*
 * Reads and writes notificationResource rows through one writable database opened in the
 * constructor; close releases it, after which the other methods can't use it. Rows map to
 * NotificationResource by column name. insert adds a row with a fresh _id, and update rewrites
 * rows matched by notificationId. The two queries return either one merged object or every row,
 * newest first.
 */
package cn.welbera.notification;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public final class NotificationResourceStore {
	private NotificationResourceDbHelper dbHelper;
	private SQLiteDatabase database;

	/**
	 * Opening here runs the helper's onCreate or onUpgrade when needed, so the schema is current
	 * before any query.
	 */
	public NotificationResourceStore(Context context) {
		dbHelper = new NotificationResourceDbHelper(context);
		database = dbHelper.getWritableDatabase();
	}


	/**
	 * A second call does nothing because of the isOpen check.
	 */
	public void close() {
		if (this.database != null && this.database.isOpen()) {
			this.database.close();
		}
	}

	/**
	 * Never returns null: with no match the result is a fresh object with null strings and zero
	 * numbers. A null notificationId throws when bound.
	 */
	public NotificationResource findByNotificationId(String notificationId) {
		Cursor cursor = database.query(
				"notificationResource",
				new String[] {
						"_id",
						"notificationId",
						"time",
						"notificationContent",
						"isRead",
						"extra_json",
						"adviceId",
						"jumpUrl"
						},
				"notificationId = ?",
				new String[] { notificationId },
				null, null, null);

		NotificationResource notificationResource = new NotificationResource();
		if (cursor != null) {
			// Each matching row overwrites the same object, so with duplicate notificationIds the
			// last row read wins.
			while (cursor.moveToNext()) {
				notificationResource.setId(cursor.getInt(cursor.getColumnIndex("_id")));
				notificationResource.setNotificationId(cursor.getString(cursor.getColumnIndex("notificationId")));
				notificationResource.setTime(cursor.getString(cursor.getColumnIndex("time")));
				notificationResource.setContent(cursor.getString(cursor.getColumnIndex("notificationContent")));
				notificationResource.setRead(cursor.getInt(cursor.getColumnIndex("isRead")));
				notificationResource.setAdviceId(cursor.getString(cursor.getColumnIndex("adviceId")));
				notificationResource.setJumpUrl(cursor.getString(cursor.getColumnIndex("jumpUrl")));
				notificationResource.setExtraJson(cursor.getString(cursor.getColumnIndex("extra_json")));
			} // end of while.
			cursor.close();
		}


		return notificationResource;
	}


	/**
	 * 查询本地DB全部数据
	 */
	public ArrayList<NotificationResource> queryAll() {
		// An empty table gives an empty list; every row is held in memory at once.
		ArrayList<NotificationResource> dataList = new ArrayList<NotificationResource>();

		Cursor cursor = database.rawQuery("SELECT * FROM notificationResource order by _id desc", null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				NotificationResource notificationResource = new NotificationResource();
				// Looking columns up by name keeps this correct for both the fresh and the
				// upgraded column order.
				notificationResource.setId(cursor.getInt(cursor.getColumnIndex("_id")));
				notificationResource.setNotificationId(cursor.getString(cursor.getColumnIndex("notificationId")));
				notificationResource.setTime(cursor.getString(cursor.getColumnIndex("time")));
				notificationResource.setContent(cursor.getString(cursor.getColumnIndex("notificationContent")));
				notificationResource.setRead(cursor.getInt(cursor.getColumnIndex("isRead")));
				notificationResource.setJumpUrl(cursor.getString(cursor.getColumnIndex("jumpUrl")));
				notificationResource.setAdviceId(cursor.getString(cursor.getColumnIndex("adviceId")));
				notificationResource.setExtraJson(cursor.getString(cursor.getColumnIndex("extra_json")));

				dataList.add(notificationResource);
			} // end of while.
			cursor.close();
		}

		return dataList;
	}

	/**
	 * 保存消息记录
	 */
	public void insert(NotificationResource notificationResource) {
		// endTransaction commits only if setTransactionSuccessful was reached; if execSQL throws,
		// the insert is rolled back.
		database.beginTransaction();
		try {
			// Columns are named, since a table upgraded by onUpgrade orders them differently from
			// NotificationResourceDbHelper.onCreate.
			database.execSQL("INSERT INTO notificationResource(notificationId, time, notificationContent, isRead, adviceId, jumpUrl, extra_json) VALUES(?,?,?,?,?,?,?)",
					new Object[] { notificationResource.getNotificationId(),
							notificationResource.getTime(),
							notificationResource.getContent(),
							notificationResource.getRead(),
							notificationResource.getAdviceId(),
							notificationResource.getJumpUrl(),
							notificationResource.getExtraJson()});
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Rewrites time, content, read flag, adviceId and jumpUrl on every row with this
	 * notificationId, while extra_json keeps its stored value. No match changes nothing and raises
	 * no error. A null notificationId binds as NULL, which = never matches.
	 */
	public void update(NotificationResource notificationResource) {
		database.beginTransaction();
		try {
			database.execSQL("update notificationResource set time=?, notificationContent=?, isRead=?,adviceId=?, jumpUrl=? where notificationId = ?",
					new Object[] { notificationResource.getTime(),
							notificationResource.getContent(),
							notificationResource.getRead(),
							notificationResource.getAdviceId(),
							notificationResource.getJumpUrl(),
							notificationResource.getNotificationId() });
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

}
