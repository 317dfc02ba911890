/*
 * Keeps a local SQLite store of user login records (id, email, session certificate, device IMSI,
 * password, gesture password, gesture switch and gesture error count) and a list of saved scan
 * history entries. Every static helper makes its own helper instance, opens the database, runs one
 * query, insert, update or delete, and closes what it opened before returning, so callers hold no
 * shared handle and may call the helpers in any order. User rows are keyed by email, while most
 * lookups and updates match the non-unique ssid column. Many readers catch errors and return a
 * default (null or empty string) instead of throwing.
 */
package com.welbera.chinaums.common.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.welbera.chinaums.common.manager.DatabaseUtil;

import de.akquinet.android.androlog.Log;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Schema creation and upgrade happen on the first getReadableDatabase or getWritableDatabase call:
 * onCreate runs when no database file exists, and onUpgrade runs when the stored version is below
 * the one passed to the constructor.
 */
public class UserDbHelper extends SQLiteOpenHelper {

	public UserDbHelper(Context context) {
		// The file name and schema version 8 are fixed here; raising the version needs a matching
		// new case in onUpgrade so existing installs gain the new schema.
		super(context, "custom.db", null, 8);
	}

	/**
	 * Fresh installs get the final schema in one step, so these statements must produce the same
	 * tables and columns that the onUpgrade chain builds, or fresh and upgraded installs would
	 * differ.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		//存用户id、sdk登录邮箱、会话证书、用户手机imsi、用户密码、手势密码、手势开关、手势错误次数
		db.execSQL("CREATE TABLE chinaums_plug_users " +
				"(ssid varchar(50), email varchar(40) PRIMARY KEY  NOT NULL , certificate varchar(3000)," +
				"imsi varchar(40),password varchar(40),gesturepwd varchar(100),gestureswitch varchar(20),gesturepwdwrongtime varchar(20))");
		
		// Email is the primary key of the user table above, and savetime is the key here, which is
		// what the replace calls in saveUser and saveScanHistory rely on.
		db.execSQL("CREATE TABLE if not exists chinaums_table_scanhistory " +
				"(savetime varchar(100) PRIMARY KEY  NOT NULL , scanhistory varchar(5000))");
		// The statement for this third table lives in DatabaseUtil so that onUpgrade can run
		// exactly the same text.
		db.execSQL(DatabaseUtil.CREATE_TABLE_BINDED_YQK);
		
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// 从旧版本逐级补齐缺少的列和表
		switch (oldVersion) {
		case 1:
		case 2:
		case 3:
		case 4:
			// Versions 1 through 4 all lacked the password column, so they share this single step.
			db.execSQL("alter table chinaums_plug_users add password varchar(40)");
		case 5:
			db.execSQL("alter table chinaums_plug_users add gesturepwd varchar(100)");
			db.execSQL("alter table chinaums_plug_users add gestureswitch varchar(20)");
			db.execSQL("alter table chinaums_plug_users add gesturepwdwrongtime varchar(20)");
		case 6:
			// The "if not exists" clause keeps this step harmless if the table is already present.
			db.execSQL("CREATE TABLE if not exists chinaums_table_scanhistory " +
					"(savetime varchar(100) PRIMARY KEY  NOT NULL , scanhistory varchar(5000))");
		case 7:
			db.execSQL(DatabaseUtil.CREATE_TABLE_BINDED_YQK);
			// Only the last step breaks, so that every earlier case reaches all the steps after
			// it.
			break;
		default:
			break;
		}
			
	};

	/**
	 * 用户记录不少于3条时，取第一条记录的ssid
	 * 
	 * @Desciption getFirstSsid
	 * @param context
	 * @return ssid 用户id，否则为空字符串
	 */
	public static String getFirstSsid(Context context) {
		// Opens for writing although it only reads; the result is the ssid of the first row the
		// query returns, and only when the table holds at least three rows.
		UserDbHelper helper = new UserDbHelper(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		Cursor cursor = db.query("chinaums_plug_users", null, null, null, null, null, null);
		String ssid = "";
		try {
			// The row count is checked before moving, and moveToNext takes the cursor from
			// before-first to the first row. With no orderBy, that row is whatever SQLite returns
			// first; with two stored users the method returns "".
			if (cursor.getCount() >= 3 && cursor.moveToNext()) {
				ssid = cursor.getString(cursor.getColumnIndex("ssid"));
			}
		} catch (Exception e) {
			// Errors are only printed, so the caller receives "" both when there are too few rows
			// and when reading fails.
			e.printStackTrace();
		} finally {
			cursor.close();
			db.close();
			helper.close();
		}
		return ssid;
	}

	/**
	 * 存储用户信息
	 * 
	 * @Desciption saveUser
	 * @param context
	 * @param ssid
	 *            用户id
	 * @param email
	 *            用户邮箱
	 * @param certificate
	 *            用户会话证书
	 */
	public static void saveUser(Context context, String ssid, String email, String certificate, String imsi,String password,String gesturepwd,String gestureswitch,String gesturepwdwrongtime) {
		// All eight columns are always written, so the caller must pass every field, including
		// those it is not changing.
		ContentValues values = new ContentValues();
			values.put("ssid", ssid);
			values.put("email", email);
			values.put("certificate", certificate);
			values.put("imsi", imsi);
			values.put("password", password);
			values.put("gesturepwd", gesturepwd);
			values.put("gestureswitch", gestureswitch);
			values.put("gesturepwdwrongtime", gesturepwdwrongtime);
			UserDbHelper helper = new UserDbHelper(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		// replace is INSERT OR REPLACE. Because email is the primary key, saving an existing email
		// swaps the whole row, and any argument passed as null overwrites the stored value with
		// NULL.
		db.replace("chinaums_plug_users", null, values);
		db.close();
		helper.close();
	}
	
	/**
	 * 通过Ssid删除用户信息
	 * 
	 * @Desciption deleteUser
	 * @param context
	 * @param ssid
	 *            用户id
	 * @return ture 删除成功； false 删除失败
	 */
	public static boolean deleteUser(Context context, String ssid) {
		SQLiteDatabase db = new UserDbHelper(context).getWritableDatabase();
		// ssid is not a key, so every row with this ssid is removed. The method returns true when
		// at least one row went, and false when none matched.
		int flag = db.delete("chinaums_plug_users", "ssid=?",
				new String[] { ssid });
		db.close();

		return (flag > 0) ? true : false;
	}

	/**
	 * 通过email查询密码
	 * 
	 * @Desciption getPasswordByEmail
	 * @param context
	 * @param email
	 *            用户邮箱
	 * @return password 密码
	 */
	public static String getPasswordByEmail(Context context, String email) {
		String password = null;
		UserDbHelper helper = new UserDbHelper(context);
		SQLiteDatabase db = helper.getReadableDatabase();
		// Email is the primary key, so at most one row comes back.
		Cursor cursor = db.query("chinaums_plug_users",
				new String[] { "password" }, "email=?", new String[] { email },
				null, null, null);
		int count = cursor.getCount();
		// No matching email leaves password null, which is what the final return gives.
		if (count <= 0) {
			cursor.close();
			db.close();
			helper.close();
		} else {
			// The first non-null password is returned at once, after closing the cursor, database
			// and helper. A row whose password column is NULL falls through to the second close
			// block and the null return.
			while (cursor.moveToNext()) {
				password = cursor.getString(cursor.getColumnIndex("password"));
				if (password != null) {
					cursor.close();
					db.close();
					helper.close();
					return password;
				}
			}
			cursor.close();
			db.close();
			helper.close();
		}
		return password;
	}

	
	/**
	 * 通过ssid更新密码
	 * @param context
	 * @param ssid 用户id
	 * @param password 密码
	 */
	public static void updatePassword(Context context, String ssid, String password) {
		SQLiteDatabase db = new UserDbHelper(context).getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("password", password);
		// Changes the password on every row sharing this ssid; an unknown ssid updates nothing and
		// reports nothing.
		db.update("chinaums_plug_users", values, "ssid=?", new String[]{ssid});
		db.close();
	}
	
	
	
	/**
	 * 通过email查询ssid
	 * 
	 * @Desciption qeurySsidByEmailAndImsi
	 * @param context
	 * @param email
	 *            用户邮箱
	 * @return ssid 用户id
	 */
	public static String qeurySsidByEmailAndImsi(Context context, String email,String imsi) {
		String ssid = null;
		UserDbHelper helper = new UserDbHelper(context);
		SQLiteDatabase db = helper.getReadableDatabase();
		// Both email and imsi must match, so a stored row whose IMSI differs from the given one
		// yields null.
		Cursor cursor = db.query("chinaums_plug_users",
				new String[] { "ssid"},
				"email=? and imsi = ?",
				new String[] { email,imsi }, null,
				null, null);
		try {
			int count = cursor.getCount();
			if (count > 0) {
				// The loop keeps the last row's ssid; since email is unique, there is at most one
				// row.
				while (cursor.moveToNext()) {
					ssid = cursor.getString(cursor.getColumnIndex("ssid"));
				}
			}
			
		} catch (Exception e) {
			// On an error, ssid stays at its last value, usually null, and the finally block still
			// releases everything.
			e.printStackTrace();
		} finally {
			cursor.close();
			db.close();
			helper.close();

		}
		return ssid;
	}
	
	
	/**
	 * 通过email和imsi查询用户的ssid信息
	 * 
	 * @Desciption getSsidByEmailAndImsi
	 * @param context
	 * @param email
	 *            用户邮箱
	 * @param imis
	 *            手机IMSI
	 * @return ssid 用户id
	 */
	public static String getSsidByEmailAndImsi(Context context, String email,String imis) {
		// Runs the same email-and-imsi match as qeurySsidByEmailAndImsi, with the same null result
		// when nothing matches.
		String ssid = null;
		UserDbHelper helper = new UserDbHelper(context);
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.query("chinaums_plug_users",
				new String[] { "ssid"},
				"email=? and imsi = ?",
				new String[] { email,imis }, null,
				null, null);
		try {
			int count = cursor.getCount();
			if (count > 0) {
				while (cursor.moveToNext()) {
					ssid = cursor.getString(cursor.getColumnIndex("ssid"));
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
			db.close();
			helper.close();

		}
		return ssid;
	}
	
	/**
	 * 通过ssid查询用户的password信息
	 * 
	 * @Desciption getPasswordBySsid
	 * @param context
	 * @param ssid
	 *            用户ssid
	 * @return password 用户密码
	 */
	public static String getPasswordBySsid(Context context, String ssid) {
		String password = null;
		UserDbHelper helper = new UserDbHelper(context);
		SQLiteDatabase db = helper.getReadableDatabase();
		// The cursor starts as null so the finally block can tell whether the query ran before
		// closing it.
		Cursor cursor = null;
		try {
			cursor = db.query("chinaums_plug_users",
					new String[] { "password" }, "ssid=?", new String[] { ssid },
					null, null, null);
			int count = cursor.getCount();
			if (count <= 0) {
			} else {
				// Rows sharing this ssid are scanned until one has a non-null password, so NULL
				// passwords on earlier rows are skipped.
				while (cursor.moveToNext()) {
					password = cursor.getString(cursor.getColumnIndex("password"));
					if (password != null) {
						break;
					}
				}
			}	
		} catch (Exception e) {
			// Any failure turns the result into null, the same as "no such user".
			password = null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			db.close();
			helper.close();
		}
		return password;
	}
	
	/**
	 * 通过email查询用户的guesturepwd信息
	 * 
	 * @Desciption queryGuestureByEmail
	 * @param context
	 * @param email
	 *            用户邮箱
	 * @return gesture 用户手势密码
	 */
	public static String getGesturePwdByEmail(Context context, String email) {
		// Gesture readers default to "" rather than null, so a missing user or a failed query
		// gives an empty string, while a matching row whose column is NULL gives null.
		String gesturePwd = "";
		UserDbHelper helper = new UserDbHelper(context);
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = null;
		try {
			cursor = db.query("chinaums_plug_users",
					new String[] { "gesturepwd" }, "email=?", new String[] { email },
					null, null, null);
			int count = cursor.getCount();
			if (count <= 0) {
			} else {
				while (cursor.moveToNext()) {
					gesturePwd = cursor.getString(cursor.getColumnIndex("gesturepwd"));
					
					// The message carries no value, so the gesture password itself never reaches
					// the log.
					Log.d("queryGuestureByEmail=======gesturePwd====>");
				}
			}	
		} catch (Exception e) {
			Log.d("Exception========>" + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			db.close();
			helper.close();
		}
		return gesturePwd;
	}

	/**
	 * 通过ssid更新手势密码
	 * @param context
	 * @param ssid 用户id
	 * @param gesturePwd 手势密码
	 */
	public static void updateGesturePwd(Context context, String ssid, String gesturePwd) {
		// Updates every row with this ssid; failures are only logged, so the caller cannot tell
		// whether anything changed.
		SQLiteDatabase db = new UserDbHelper(context).getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("gesturepwd", gesturePwd);
		try {
			db.update("chinaums_plug_users", values, "ssid=?", new String[]{ssid});
			
		} catch (Exception e) {
			Log.d("Exception========>" + e.getMessage());
		} finally {
			db.close();
		}
	}
	
	/**
	 * 通过email查询用户的guesturepwdwrongtime信息
	 * 
	 * @Desciption queryGuestureByEmail
	 * @param context
	 * @param email
	 *            用户邮箱
	 * @return gesturePwdWrongTime 用户手势密码错误次数
	 */
	public static String getGesturePwdWrongTimeByEmail(Context context, String email) {
		// The error count is stored as text, so callers get a string such as "2" and must parse it
		// themselves; "" means no row or a failed query.
		String gesturePwdWrongTime = "";
		UserDbHelper helper = new UserDbHelper(context);
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = null;
		try {
			cursor = db.query("chinaums_plug_users",
					new String[] { "gesturepwdwrongtime" }, "email=?", new String[] { email },
					null, null, null);
			int count = cursor.getCount();
			if (count <= 0) {
			} else {
				// When several rows matched, the last one's value is returned.
				while (cursor.moveToNext()) {
					gesturePwdWrongTime = cursor.getString(cursor.getColumnIndex("gesturepwdwrongtime"));
				}
			}	
		} catch (Exception e) {
			Log.d("Exception========>" + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			db.close();
			helper.close();
		}
		return gesturePwdWrongTime;
	}



	/**
	 * 通过email查询用户的gestureSwitch信息
	 * 
	 * @Desciption queryGestureSwitchByEmail
	 * @param context
	 * @param email
	 *            用户邮箱
	 * @return gestureSwitch 用户手势密码开关
	 */
	public static String getGestureSwitchByEmail(Context context, String email) {
		// Looks up by email, which is unique, so the loop runs at most once; "" means no such
		// user.
		String gestureSwitch = "";
		UserDbHelper helper = new UserDbHelper(context);
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = null;
		try {
			cursor = db.query("chinaums_plug_users",
					new String[] { "gestureswitch" }, "email=?", new String[] { email },
					null, null, null);
			int count = cursor.getCount();
			if (count <= 0) {
			} else {
				while (cursor.moveToNext()) {
					gestureSwitch = cursor.getString(cursor.getColumnIndex("gestureswitch"));
				}
			}	
		} catch (Exception e) {
			Log.d("Exception========>" + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			db.close();
			helper.close();
		}
		return gestureSwitch;
	}
	/**
	 * 通过ssid查询用户的gestureSwitch信息
	 * 
	 * @Desciption queryGestureSwitchBySsid
	 * @param context
	 * @param ssid
	 *            用户id
	 * @return gestureSwitch 用户手势密码开关
	 */
	public static String getGestureSwitchBySsid(Context context, String ssid) {
		// ssid can repeat, so when several rows share it, the value from the last row the cursor
		// returns wins.
		String gestureSwitch = "";
		UserDbHelper helper = new UserDbHelper(context);
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = null;
		try {
			cursor = db.query("chinaums_plug_users",
					new String[] { "gestureswitch" }, "ssid=?", new String[] { ssid },
					null, null, null);
			int count = cursor.getCount();
			if (count <= 0) {
			} else {
				while (cursor.moveToNext()) {
					gestureSwitch = cursor.getString(cursor.getColumnIndex("gestureswitch"));
				}
			}
		} catch (Exception e) {
			Log.d("Exception========>" + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			db.close();
			helper.close();
		}
		return gestureSwitch;
	}

	
	/**
	 * 通过ssid查询用户的guesturepwd信息
	 * 
	 * @Desciption getGesturePwdBySsid
	 * @param context
	 * @param ssid
	 *            用户ssid
	 * @return gesture 用户手势密码
	 */
	public static String getGesturePwdBySsid(Context context, String ssid) {
		// Matches getGesturePwdByEmail but selects by ssid, so with repeated ssids the last row's
		// gesture password is returned.
		String gesturePwd = "";
		UserDbHelper helper = new UserDbHelper(context);
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = null;
		try {
			cursor = db.query("chinaums_plug_users",
					new String[] { "gesturepwd" }, "ssid=?", new String[] { ssid },
					null, null, null);
			int count = cursor.getCount();
			if (count <= 0) {
			} else {
				while (cursor.moveToNext()) {
					gesturePwd = cursor.getString(cursor.getColumnIndex("gesturepwd"));
					
					Log.d("queryGuestureByEmail=======gesturePwd====>");
	
				}
			}	
		} catch (Exception e) {
			Log.d("Exception========>" + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			db.close();
			helper.close();
		}
		return gesturePwd;
	}
	/**
	 * 通过ssid更新手势开关
	 * @param context
	 * @param ssid 用户id
	 * @param gestureSwitch 手势开关
	 */
	public static void updateGestureSwitch(Context context, String ssid, String gestureSwitch) {
		// The switch is stored as free text; whatever string the caller passes is what the gesture
		// switch readers hand back.
		SQLiteDatabase db = new UserDbHelper(context).getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("gestureswitch", gestureSwitch);
		try {
			db.update("chinaums_plug_users", values, "ssid=?", new String[]{ssid});
			
		} catch (Exception e) {
			Log.d("Exception========>" + e.getMessage());
		} finally {
			db.close();
		}
	}

	/**
	 * 通过ssid查询用户的guesturepwdwrongtime信息
	 * 
	 * @Desciption queryGestureWrongTimeBySsid
	 * @param context
	 * @param ssid
	 *            用户id
	 * @return gesture 用户手势密码错误次数
	 */
	public static String getGesturePwdWrongTimeBySsid(Context context, String ssid) {
		String gesturePwdWrongTime = "";
		UserDbHelper helper = new UserDbHelper(context);
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = null;
		try {
			cursor = db.query("chinaums_plug_users",
					new String[] { "gesturepwdwrongtime" }, "ssid=?", new String[] { ssid },
					null, null, null);
			int count = cursor.getCount();
			if (count <= 0) {
			} else {
				while (cursor.moveToNext()) {
					gesturePwdWrongTime = cursor.getString(cursor.getColumnIndex("gesturepwdwrongtime"));
				}
			}	
		} catch (Exception e) {
			Log.d("Exception========>" + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			db.close();
			helper.close();
		}
		return gesturePwdWrongTime;
	}

	
	/**
	 * 通过ssid更新手势密码错误次数
	 * @param context
	 * @param ssid 用户id
	 * @param wrongTime 手势错误次数
	 */
	public static void updateGesturePwdWrongTime(Context context, String ssid, String wrongTime) {
		// The count is written as a string, for example "3" after a third wrong attempt, and
		// applies to every row with this ssid.
		SQLiteDatabase db = new UserDbHelper(context).getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("gesturepwdwrongtime", wrongTime);
		try {
			db.update("chinaums_plug_users", values, "ssid=?", new String[]{ssid});
			
		} catch (Exception e) {
			Log.d("Exception========>" + e.getMessage());
		} finally {
			db.close();
		}
	}
	
	/**
	 * 通过ssid查询用户的certificate信息
	 * 
	 * @Desciption getCertificateBySsid
	 * @param context
	 * @param ssid
	 *            用户ssid
	 * @return certificate 用户会话证书
	 */
	public static String getCertificateBySsidAndImsi(Context context, String ssid,String imsi) {
		// A certificate is returned only when both ssid and imsi match a row, so a record saved
		// under another IMSI gives null.
		String certificate = null;
		UserDbHelper helper = new UserDbHelper(context);
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.query("chinaums_plug_users",
				new String[] { "certificate","imsi"}, "ssid=? and imsi =?", new String[] { ssid,imsi },
				null, null, null);
		// No match leaves certificate null, and the final return gives that null after releasing
		// resources.
		int count = cursor.getCount();
		if (count <= 0) {
			cursor.close();
			db.close();
			helper.close();
		} else {
			// When the ssid argument is non-null, the first matching row's certificate is returned
			// straight away after closing everything.
			while (cursor.moveToNext()) {
				certificate = cursor.getString(cursor
						.getColumnIndex("certificate"));
				if (ssid != null) {
					cursor.close();
					db.close();
					helper.close();
					return certificate;
				}
			}
			cursor.close();
			db.close();
			helper.close();
			return null;
		}
		return certificate;
	}

	/**
	 * 通过ssid更新会话证书
	 * @param context
	 * @param ssid 用户id
	 * @param certificate 证书
	 */
	public static void updateCertificate(Context context, String ssid, String certificate) {
		SQLiteDatabase db = new UserDbHelper(context).getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("certificate", certificate);
		// Replaces the certificate on all rows with this ssid; nothing signals when no row
		// matched.
		db.update("chinaums_plug_users", values, "ssid=?", new String[]{ssid});
		db.close();
	}

	/**
	 * 通过含有ssid的相关引导界面更新imsi
	 * @param context
	 */
	public static void updateImsi(Context context, String ssid , String imsi) {
		UserDbHelper helper = new UserDbHelper(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("imsi", imsi);
		// The IMSI stored here is what the email-and-imsi and ssid-and-imsi lookups later compare
		// against, so a user is only found again through those helpers after their IMSI is
		// updated.
		db.update("chinaums_plug_users", values, "ssid=?", new String[]{ssid});
		db.close();
		helper.close();
	}
	/**
	 * 判断用户ssid是否存在
	 * 
	 * @Desciption hasUserWithSsid
	 * @param context
	 * @param ssid
	 *            用户id
	 * @return true 存在；false 不存在
	 * */
	public static boolean hasUserWithSsid(Context context, String ssid) {
		boolean flag = true;
		UserDbHelper helper = new UserDbHelper(context);
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.query("chinaums_plug_users", new String[] { "ssid" },
				"ssid=?", new String[] { ssid }, null, null, null);
		// Any count above zero means the ssid exists, even if several rows share it.
		int count = cursor.getCount();
		if (count > 0) {
			cursor.close();
			db.close();
			helper.close();
			return flag;
		} else {
			flag = false;
			cursor.close();
			db.close();
			helper.close();
		}
		return flag;
	}
	
	/**
	 * 判断用户email是否存在
	 * 
	 * @Desciption hasUserWithEmail
	 * @param context
	 * @param email
	 *            用户邮箱
	 * @return true 存在；false 不存在
	 * */
	public static boolean hasUserWithEmail(Context context, String email) {
		boolean flag = true;
		UserDbHelper helper = new UserDbHelper(context);
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.query("chinaums_plug_users",
				new String[] { "email" }, "email=?", new String[] { email },
				null, null, null);
		// Email is the primary key, so the count is 0 or 1.
		int count = cursor.getCount();
		if (count > 0) {
			cursor.close();
			db.close();
			helper.close();
			return flag;
		} else {
			flag = false;
			cursor.close();
			db.close();
			helper.close();
		}
		return flag;
	}
	

	
	/**
	 * 保存扫描历史
	 * 
	 * @Desciption saveScanHistory
	 * @param context
	 * @param saveTime
	 *            时间
	 * @param scanhistory
	 *            扫码历史信息
	 */
	public static void saveScanHistory(Context context, String saveTime, String scanhistory) {
		ContentValues values = new ContentValues();
			values.put("savetime", saveTime);
			values.put("scanhistory", scanhistory);
			UserDbHelper helper = new UserDbHelper(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		// savetime is the primary key, so saving twice with the same time keeps only the second
		// scanhistory value.
		db.replace("chinaums_table_scanhistory", null, values);
		db.close();
		helper.close();
	}
	

	
	/**
	 * 更具时间删除扫描历史记录
	 * 
	 * @Desciption deleteScanHistory
	 * @param context
	 * @param saveTime
	 * @return ture 删除成功； false 删除失败
	 */
	public static boolean deleteScanHistory(Context context, String saveTime) {
		SQLiteDatabase db = new UserDbHelper(context).getWritableDatabase();
		// Returns true when a row with this exact savetime was deleted, and false when none
		// existed.
		int flag = db.delete("chinaums_table_scanhistory", "savetime=?",
				new String[] { saveTime });
		db.close();

		return (flag > 0) ? true : false;
	}
	/**
	 * 清空扫描记录
	 * @param context
	 */
	public static void clearScanHistory(Context context) {
		SQLiteDatabase db = new UserDbHelper(context).getWritableDatabase();
		// Removes every row but keeps the table, so later saves work without recreating it.
		db.execSQL("delete from chinaums_table_scanhistory");
	}
	
	
	/**
	 * 获取扫描记录历史列表
	 * @param context
	 * @return 按保存顺序倒序排列的扫描记录
	 */
	public static ArrayList<HashMap<String, String>> getScanHistory(
			Context context) {
		UserDbHelper helper = new UserDbHelper(context);
		SQLiteDatabase db=helper.getWritableDatabase();
		// The read runs inside a transaction; since nothing is written, committing or rolling back
		// leaves the data unchanged.
		db.beginTransaction();
		ArrayList<HashMap<String,String>> list=new ArrayList<HashMap<String,String>>();
		ArrayList<HashMap<String,String>> arrayList=new ArrayList<HashMap<String,String>>();
		Cursor c = null;
		try {
			String columns[]={"savetime","scanhistory"};
			c=db.query("chinaums_table_scanhistory", columns, null, null, null, null, null);
			// The outer loop runs at most once because of the break below, so it behaves as an "if
			// the cursor has rows" check.
			while(c.getCount()>0){
				while(c.moveToNext()){
					HashMap<String,String> map=new HashMap<String,String>();
					String saveTime=c.getString(c.getColumnIndex("savetime"));
					String scanHistory=c.getString(c.getColumnIndex("scanhistory"));
					// Rows with an empty time or empty history are left out, so the result can be
					// shorter than the table.
					if (!TextUtils.isEmpty(saveTime)&&!TextUtils.isEmpty(scanHistory)) {
						map.put("savetime", saveTime);
						map.put("scanhistory", scanHistory);
						list.add(map);
					}
				}
				break;
			}
			
			/**
			 * 将数据库中取出的数据顺序翻转
			 */
			if(list.size()>0){
				int length=list.size();
				arrayList.clear();
				// Copies rows from last to first: if the query returned A, B, C, the result is C,
				// B, A. With no orderBy, this reverses SQLite's row order rather than sorting by
				// savetime.
				for(int i = length-1 ; i >= 0 ; i--){
					HashMap<String, String> item=list.get(i);
					arrayList.add(item);
				}
			}
			// Reached only when no exception was thrown; endTransaction in the finally block then
			// commits, and otherwise it rolls back.
			db.setTransactionSuccessful();
		} catch (Exception e) {
			Log.d("Exception========>"+e.getMessage());
		}finally{
			db.endTransaction();
			if(c!=null){
				c.close();
			}
			if(db != null) {
				db.close();
			}
			if (helper != null) {
				helper.close();
			}
		}
		// An empty list comes back when the table is empty, every row was skipped, or the query
		// failed before the reversal.
		return arrayList;
	}

}
