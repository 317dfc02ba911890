/*
 * Creates and upgrades notificationResource.db at schema version 4. A new install gets the full
 * table from one CREATE. An older file is brought forward by onUpgrade, which adds each missing
 * column in turn, with columnExists guarding the adviceId step.
 */
package cn.welbera.notification;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/*
 * The definition of table notificationResource:
 * Field          Type      Description
 * _id            int       自增id，主键
 * time           varchar   时间
 * notificationId  varchar   消息id
 * notificationContent  varchar   消息内容
 * isRead         int       是否已读
 * jumpUrl        varchar   跳转地址
 *
 */
public final class NotificationResourceDbHelper extends SQLiteOpenHelper {
	public NotificationResourceDbHelper(Context context) {
		// Opening a file last at version 1, 2 or 3 runs onUpgrade; a new file runs onCreate and is
		// marked 4 directly.
		super(context, "notificationResource.db", null, 4);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// NotificationResourceStore.insert names its columns, since onUpgrade appends them in
		// another order.
		String sql = "CREATE TABLE IF NOT EXISTS notificationResource("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "notificationId VARCHAR, "
				+ "time VARCHAR,"
				+ "notificationContent VARCHAR,"
				+ "isRead INTEGER,"
				+ "adviceId VARCHAR,"
				+ "jumpUrl VARCHAR,"
				+ "extra_json VARCHAR"
				+ ")";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// 逐级升级，各 case 之间有意不加 break
		switch (oldVersion) {
		// A version-1 file runs all three steps: extra_json, then jumpUrl, then adviceId, each
		// appended after the columns already there.
		case 1:
			db.execSQL("alter table notificationResource add extra_json varchar(100)");
		case 2:
			db.execSQL("alter table notificationResource add jumpUrl varchar(100)");
		case 3:
			// SQLite rejects adding a column that already exists, so a table that already has
			// adviceId skips the ALTER.
			if (!columnExists(db, "notificationResource", "adviceId")) {
				db.execSQL("alter table notificationResource add adviceId varchar(100)");
			}
		}
	}

	/**
	 * Searches the table's stored CREATE text, which SQLite updates on ALTER ADD. The match is by
	 * substring and case-insensitive for ASCII, so any column whose name contains columnName also
	 * counts.
	 */
	private static boolean columnExists(SQLiteDatabase db, String table, String columnName) {
		boolean exists = false;
		Cursor cursor = null;
		try {
			String query = "select * from sqlite_master where name = ? and sql like ?";
			cursor = db.rawQuery(query, new String[] { table, "%" + columnName + "%" });
			if (cursor != null && cursor.moveToFirst()) {
				exists = true;
			}
		} catch (Exception e) {
			// A failed query is logged and reported as missing.
			de.akquinet.android.androlog.Log.e("checkColumnExists..." + e.getMessage());
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		de.akquinet.android.androlog.Log.d("checkColumnExists():(" + table + "," + columnName + ") exists=" + exists);

		return exists;
	}
}
