/*
 * Creates the notification database at schema version 2. onCreate already includes extra_json, and
 * onUpgrade adds that column only for databases coming from version 1. New and upgraded installs
 * therefore end up with the same columns, while other old versions are left unchanged.
 */
package cn.welbera.notification;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class NotificationDbHelper extends SQLiteOpenHelper {

	public NotificationDbHelper(Context context) {
		super(context, "notificationResource.db", null, 2);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS notificationResource(_id INTEGER PRIMARY KEY AUTOINCREMENT, notificationId VARCHAR, " +
				"time VARCHAR,notificationContent VARCHAR,isRead INTEGER,extra_json VARCHAR)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		switch (oldVersion) {
		case 1:
			db.execSQL("alter table notificationResource add extra_json varchar(100)");
			break;
		default:
			break;
		}
	}

}
