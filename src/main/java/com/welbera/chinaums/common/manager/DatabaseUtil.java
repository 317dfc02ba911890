/*
 * Keeps three kinds of local data in one SQLite database file: saved user accounts keyed by email,
 * a scan history keyed by save time, and a list of bound cards keyed by card number. Every public
 * operation is a static method that builds a new helper from a Context, opens the database, runs
 * one query or write, and in most cases closes the database before returning. Fresh installs get
 * the version 8 schema straight from onCreate, while onUpgrade brings older files forward step by
 * step. The bound-card list is replaced as a whole by reading the current rows, deleting each by
 * its key, then inserting the new cards one by one.
 */
package com.welbera.chinaums.common.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.welbera.chinaums.common.ui.MyApplication;
import com.welbera.chinaums.user.model.BindedERPCard;

import de.akquinet.android.androlog.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 插件用户信息表
 *
 */
public class DatabaseUtil extends SQLiteOpenHelper {

    /**
     * File name used by the single-argument constructor; the two-argument constructor lets a
     * caller pick another file but keeps the same schema version.
     */
    private static final String DB_NAME = "custom.db";
    /**
     * User table. Its email column is the primary key, so a replace with an existing email
     * overwrites that user's row instead of adding a second one.
     */
    private static final String NAME_TABLE = "chinaums_plug_users";
    /**
     * Full current user schema, including password and the three gesture columns, so a fresh
     * database needs none of the ALTER statements below. Every column is text, so gesture switch
     * states and wrong-attempt counts are stored and returned as strings.
     */
    private static final String CREATE_TABLE = "CREATE TABLE " + NAME_TABLE + " (" + "ssid"
            + " varchar(50), " + "email" + " varchar(40) PRIMARY KEY  NOT NULL , "
            + "certificate" + " varchar(3000)," + "imsi" + " varchar(40)," + "password"
            + " varchar(40)," + "gesturepwd" + " varchar(100),"
            + "gestureswitch" + " varchar(20),"
            + "gesturepwdwrongtime" + " varchar(20)" + ")";

    /**
     * Used only by onUpgrade for databases older than version 5; SQLite's ALTER TABLE ADD leaves
     * the new column NULL in rows that already exist.
     */
    private static final String ADD_PASSWORD = "alter table " + NAME_TABLE + " add "
            + "password" + " varchar(40)";
    /** 增加一列 gesturePwd */
    private static final String ADD_GESTURE_PWD = "alter table " + NAME_TABLE + " add "
            + "gesturepwd" + " varchar(100)";
    /** 增加一列 gestureSwitch */
    private static final String ADD_GESTURE_PWD_SWITCH = "alter table " + NAME_TABLE + " add "
            + "gestureswitch" + " varchar(20)"; // 手势密码的状态
    /** 增加一列 gesturePwdWrongTime */
    private static final String ADD_GESTURE_PWD_WRONGTIME = "alter table " + NAME_TABLE + " add "
            + "gesturepwdwrongtime" + " varchar(20)"; // 错误次数
    /** 扫一扫历史记录表名 */
    private static final String NAME_SCANHISTORY_TABLE = "chinaums_table_scanhistory";
    /**
     * "if not exists" lets the same statement run from both onCreate and the upgrade chain without
     * failing when the table is already there. savetime is the primary key, so two saves with the
     * same time string keep only the later history.
     */
    private static final String CREATE_SCANHISTORY_TABLE = "CREATE TABLE if not exists "
            + NAME_SCANHISTORY_TABLE + " (" + "savetime" + " varchar(100) PRIMARY KEY  NOT NULL , "
            + "scanhistory" + " varchar(5000))";

    /**
     * Raising this number makes the helper call onUpgrade on existing installs; a new step must be
     * added as a case for the previous version so the fall-through chain reaches it from every
     * older version.
     */
    private static final int DB_VERSION = 8;

    /**
     * Passes all arguments straight to SQLiteOpenHelper; the other two constructors end here with
     * a null cursor factory and DB_VERSION.
     */
    public DatabaseUtil(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Same schema and version as the default constructor, but stored in the file named by the
     * caller.
     */
    public DatabaseUtil(Context context, String name) {
        this(context, name, null, DB_VERSION);
    }

    /**
     * Used by every static method in this class, so they all share the custom.db file.
     */
    public DatabaseUtil(Context context) {
        this(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Runs only when the database file does not yet exist, and onUpgrade is not called for that
     * file, so all three tables must be created here in their current shape.
     */
    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL(CREATE_TABLE);
        database.execSQL(CREATE_SCANHISTORY_TABLE);
        database.execSQL(CREATE_TABLE_BINDED_YQK);
    }

    /**
     * Worked example: for oldVersion 5 the switch runs the three gesture ALTERs, then creates the
     * scan-history table, then the bound-card table. Version 4 or lower first adds the password
     * column and continues the same way. Version 7 only creates the bound-card table. Any other
     * value, such as 8, reaches default and changes nothing.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // 从旧版本逐级升级，case 之间有意贯穿
        switch (oldVersion) {
            case 1:
            case 2:
            case 3:
            case 4:
                database.execSQL(ADD_PASSWORD);
            case 5:
                database.execSQL(ADD_GESTURE_PWD);
                database.execSQL(ADD_GESTURE_PWD_SWITCH);
                database.execSQL(ADD_GESTURE_PWD_WRONGTIME);
            case 6:
                // Safe to reach from older versions as well, because the statement uses "if not
                // exists".
                database.execSQL(CREATE_SCANHISTORY_TABLE);
            case 7:
                // Last upgrade step; CREATE_TABLE_BINDED_YQK also uses "if not exists", so
                // repeating it on a file that already has the table does not fail.
                database.execSQL(CREATE_TABLE_BINDED_YQK);
            default:
                break;
        }
    }

    /**
     * Removes every scan-history row but keeps the table, so later inserts still work without a
     * schema change.
     */
    public static void deleteAllScanHistory(Context context) {
        DatabaseUtil db = new DatabaseUtil(context);
        SQLiteDatabase dd = db.getWritableDatabase();
        dd.execSQL("delete from " + NAME_SCANHISTORY_TABLE);
    }

    /**
     * Deletes the entry whose savetime equals the argument exactly. Because savetime is the
     * primary key, at most one row matches, and the result is true only when that row existed.
     */
    public static boolean deleteSomeScanHistory(Context context, String savetime) {
        DatabaseUtil db = new DatabaseUtil(context);
        SQLiteDatabase dd = db.getWritableDatabase();
        int result = dd
                .delete(NAME_SCANHISTORY_TABLE, "savetime=?", new String[] {
                    savetime
                });

        dd.close();
        return result > 0;
    }

    /***
     * 查询所有的扫一扫历史记录，按查询结果倒序返回
     * 
     * @param context
     * @return
     */
    public static ArrayList<HashMap<String, String>> getAllScanHistory(Context context) {
        // Reads every row, skips rows whose time or history is empty, then reverses the list, so
        // the row the query returned last comes first. Example: rows A, B, C in cursor order give
        // C, B, A. The query has no ORDER BY, so the base order is whatever SQLite returns. An
        // empty table gives an empty list, never null.
        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        DatabaseUtil dbUtil = new DatabaseUtil(context);
        SQLiteDatabase db = dbUtil.getWritableDatabase();
        // The read runs inside a transaction. endTransaction in the finally block rolls it back on
        // failure and commits it only when setTransactionSuccessful was reached.
        db.beginTransaction();
        Cursor cursor = null;
        try {
            String[] columns = new String[] {
                    "savetime", "scanhistory"
            };
            cursor = db.query(NAME_SCANHISTORY_TABLE, columns, null, null, null, null, null);
            ArrayList<HashMap<String, String>> timehistorylist = new ArrayList<HashMap<String, String>>();
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    HashMap<String, String> timehistory = new HashMap<String, String>();
                    String timeString = cursor.getString(cursor.getColumnIndex("savetime"));
                    String historyString = cursor.getString(cursor.getColumnIndex("scanhistory"));
                    // Rows with a NULL or empty column are dropped quietly instead of being
                    // returned half-filled.
                    if (TextUtils.isEmpty(timeString) || TextUtils.isEmpty(historyString)) {
                        continue;
                    }
                    timehistory.put("savetime", timeString);
                    timehistory.put("scanhistory", historyString);
                    timehistorylist.add(timehistory);
                }
            }

            // The result list is filled only after every row has been read, so an exception during
            // the read returns an empty list rather than a partial one.
            if (timehistorylist.size() > 0) {
                int count = timehistorylist.size();
                list.clear();
                // Walks from the last index down to 0 to build the reversed order described above.
                for (int i = count - 1; i >= 0; i--) {
                    list.add(timehistorylist.get(i));
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // Errors are only logged; the caller cannot tell a failed read from an empty table.
            Log.d("Exception========>" + e.getMessage());
        } finally {
            // endTransaction must run before db.close, because closing the database while a
            // transaction is still open is not allowed.
            db.endTransaction();
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
            dbUtil.close();
        }
        return list;
    }

    /**
     * 按email 删除用户信息
     * 
     * @param context
     * @param email
     * @return
     */
    public static boolean deleteByEmail(Context context, String email) {
        // email is the primary key, so at most one row is removed, and true means that user
        // existed.
        DatabaseUtil dbUtil = new DatabaseUtil(context);
        SQLiteDatabase db = dbUtil.getWritableDatabase();
        int result = db
                .delete(NAME_TABLE, "email" + "=?", new String[] {
                    email
                });
        db.close();
        return result > 0 ? true : false;
    }

    /**
     * 按ssid 删除用户信息
     * 
     * @param context
     * @param ssid
     * @return
     */
    public static boolean deleteBySsid(Context context, String ssid) {
        // ssid is not unique in the schema, so every row with this ssid is removed; true means at
        // least one was.
        DatabaseUtil dbUtil = new DatabaseUtil(context);
        SQLiteDatabase db = dbUtil.getWritableDatabase();
        int result = db
                .delete(NAME_TABLE, "ssid" + "=?", new String[] {
                    ssid
                });
        db.close();
        return result > 0 ? true : false;
    }

    /**
     * 查询保存的用户的ssid码值，保存的用户不少于三个时取第一条
     * 
     * @param context
     * @return String 用户SSID
     */
    public static String querySsidSave(Context context) {
        // Returns "" unless the user table holds three or more rows. In that case it returns the
        // ssid of the first row in cursor order. Example: with 2 saved users the result is "";
        // with 3 it is the first row's ssid, which may be null if that column is NULL.
        String result = "";
        DatabaseUtil dbUtil = new DatabaseUtil(context);
        SQLiteDatabase db = dbUtil.getWritableDatabase();
        Cursor cursor = db.query(NAME_TABLE, null, null, null, null, null, null);
        try {
            if (cursor.getCount() >= 3)
                if (cursor.moveToNext()) {
                    result = cursor
                            .getString(cursor
                                    .getColumnIndex("ssid"));
                }
            // Returning inside try still runs the finally block, so the cursor and database are
            // closed on both the normal and the exception path.
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
            db.close();
            dbUtil.close();
        }
        return result;
    }

    /**
     * 将用户的ssid、用户名、证书、imsi、密码及手势密码信息保存到内部库
     * 
     * @param context
     * @param ssid
     * @param email
     * @param certificate
     * @param imsi
     * @param password
     * @param pwdSwitch 手势密码
     * @param pwdOpenStatus 手势密码开关
     * @param pwdWrongTime 手势密码错误次数
     */
    public static void insertInfo(Context context, String ssid, String email, String certificate,
            String imsi, String password, String pwdSwitch, String pwdOpenStatus,
            String pwdWrongTime) {
        // Values are stored exactly as given: pwdSwitch goes into the gesturepwd column,
        // pwdOpenStatus into gestureswitch, and pwdWrongTime into gesturepwdwrongtime.
        ContentValues values = new ContentValues();
        values.put("ssid", ssid);
        values.put("email", email);
        values.put("certificate", certificate);
        values.put("imsi", imsi);
        values.put("password", password);
        values.put("gesturepwd", pwdSwitch);
        values.put("gestureswitch", pwdOpenStatus);
        values.put("gesturepwdwrongtime", pwdWrongTime);
        DatabaseUtil dbUtil = new DatabaseUtil(context);
        SQLiteDatabase db = dbUtil.getWritableDatabase();
        // replace removes any existing row with the same email and inserts this one, so all eight
        // columns take the new values. With a null email the NOT NULL primary key rejects the row;
        // SQLiteDatabase.replace then returns -1 instead of throwing, and that result is ignored
        // here.
        db.replace(NAME_TABLE, null, values);
        db.close();
        dbUtil.close();
    }

    /**
     * 将扫一扫历史记录保存到内部库
     * 
     * @param context
     * @param timeString
     * @param history
     */
    public static void insertScanHistory(Context context, String timeString, String history) {
        // Because savetime is the primary key, saving a second history with the same time string
        // overwrites the first.
        ContentValues values = new ContentValues();
        values.put("savetime", timeString);
        values.put("scanhistory", history);
        DatabaseUtil dbUtil = new DatabaseUtil(context);
        SQLiteDatabase db = dbUtil.getWritableDatabase();
        db.replace(NAME_SCANHISTORY_TABLE, null, values);
        db.close();
        dbUtil.close();
    }

    /**
     * True when at least one row has this email. Both branches close the cursor and the database
     * before they return.
     */
    public static boolean hasEmail(Context context, String email) {
        DatabaseUtil dbUtil = new DatabaseUtil(context);
        SQLiteDatabase db = dbUtil.getReadableDatabase();
        Cursor cursor = db.query(NAME_TABLE, new String[] {
            "email"
        }, "email" + "=?", new String[] {
            email
        }, null, null, null);
        if (cursor.getCount() > 0) {
            cursor.close();
            db.close();
            dbUtil.close();
            return true;
        } else {
            cursor.close();
            db.close();
            dbUtil.close();
            return false;
        }
    }

    /**
     * Same check as hasEmail but on ssid, which may match several rows; any match gives true.
     */
    public static boolean hasSsid(Context context, String ssid) {
        DatabaseUtil dbUtil = new DatabaseUtil(context);
        SQLiteDatabase db = dbUtil.getReadableDatabase();
        Cursor cursor = db.query(NAME_TABLE, new String[] {
            "ssid"
        }, "ssid" + "=?", new String[] {
            ssid
        }, null, null, null);
        if (cursor.getCount() > 0) {
            cursor.close();
            db.close();
            dbUtil.close();
            return true;
        } else {
            cursor.close();
            db.close();
            dbUtil.close();
            return false;
        }
    }

    /**
     * Matches rows on both ssid and imsi, so a stored certificate is returned only for the device
     * identity it was saved with. The result is null when no row matches.
     */
    public static String queryCerBySsid(Context context, String ssid, String imsi) {
        DatabaseUtil dbUtil = new DatabaseUtil(MyApplication.getAppContext());
        String certificate = null;
        SQLiteDatabase db = dbUtil.getReadableDatabase();
        Cursor cursor = db.query(NAME_TABLE, new String[] {
                "certificate", "imsi"
        }, "ssid=? and imsi =?", new String[] {
                ssid, imsi
        }, null, null, null);
        if (cursor.getCount() > 0) {
            if (ssid != null) {
                while (cursor.moveToNext()) {
                    certificate = cursor.getString(cursor
                            .getColumnIndex("certificate"));
                    // Stops after the first matching row, so when several rows share this ssid and
                    // imsi, only the first one's certificate is returned.
                    break;
                }
            }
        }
        cursor.close();
        db.close();
        dbUtil.close();
        return certificate;
    }

    /**
     * The loop overwrites ssid for each row, so the last matching row wins. Since email is the
     * primary key, at most one row can match anyway. The result is null when none matches.
     */
    public static String queryByEmail(Context context, String email, String imsi) {
        DatabaseUtil dbUtil = new DatabaseUtil(context);
        SQLiteDatabase db = dbUtil.getReadableDatabase();
        String ssid = null;
        Cursor cursor = db.query(NAME_TABLE, new String[] {
            "ssid"
        }, "email" + "=? and imsi = ?", new String[] {
                email, imsi
        }, null, null, null);
        try {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    ssid = cursor.getString(cursor.getColumnIndex("ssid"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
            db.close();
            dbUtil.close();
        }
        return ssid;
    }

    /**
     * Returns the first non-null password among rows with this email, or null when there is no
     * such row or its password is NULL.
     */
    public static String queryPassByEmail(Context context, String email) {
        DatabaseUtil dbUtil = new DatabaseUtil(context);
        SQLiteDatabase db = dbUtil.getReadableDatabase();
        String result = null;
        Cursor cursor = db.query(NAME_TABLE, new String[] {
            "password"
        }, "email" + "=?", new String[] {
            email
        }, null, null, null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String pass = cursor.getString(cursor.getColumnIndex("password"));
                if (pass != null) {
                    result = pass;
                    break;
                }
            }
        }
        cursor.close();
        db.close();
        dbUtil.close();
        return result;
    }

    /**
     * Same lookup as queryByEmail: the ssid of the row matching both email and imsi, or null.
     */
    public static String querySsidByEmail(Context context, String email, String imsi) {
        DatabaseUtil dbUtil = new DatabaseUtil(context);
        SQLiteDatabase db = dbUtil.getReadableDatabase();
        String ssid = null;
        Cursor cursor = db.query(NAME_TABLE, new String[] {
            "ssid"
        }, "email" + "=? and imsi = ?", new String[] {
                email, imsi
        }, null, null, null);
        try {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    ssid = cursor.getString(cursor.getColumnIndex("ssid"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
            db.close();
            dbUtil.close();
        }
        return ssid;
    }

    // 根据ssid来查询
    public static String queryPassBySsid(Context context, String ssid) {
        // Several rows may share an ssid. The first one with a non-null password is returned, and
        // the finally block still closes the cursor and database after that early return.
        DatabaseUtil dbUtil = new DatabaseUtil(context);
        SQLiteDatabase db = dbUtil.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.query(NAME_TABLE, new String[] {
                    "password"
            }, "ssid" + "=?", new String[] {
                ssid
            }, null, null, null);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String pass = cursor.getString(cursor.getColumnIndex("password"));
                    if (pass != null) {
                        return pass;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            db.close();
            dbUtil.close();
        }
        return null;
    }

    /**
     * Updates every row with this ssid. When none matches, nothing is written and no new row is
     * created.
     */
    public static void updateImsi(Context context, String ssid, String imsi) {
        DatabaseUtil dbUtil = new DatabaseUtil(context);
        SQLiteDatabase db = dbUtil.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("imsi", imsi);
        db.update(NAME_TABLE, values, "ssid=?", new String[] {
            ssid
        });
        db.close();
        dbUtil.close();
    }

    /**
     * Rewrites the ssid of the single row keyed by this email; an unknown email changes nothing.
     */
    public static void updateSsid(Context context, String email, String ssid) {
        DatabaseUtil dbUtil = new DatabaseUtil(context);
        SQLiteDatabase db = dbUtil.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("ssid", ssid);
        db.update(NAME_TABLE, values, "email" + "=?", new String[] {
            email
        });
        db.close();
        dbUtil.close();
    }

    /**
     * Sets the password on every row sharing this ssid.
     */
    public static void updatePasswordBySsid(Context context, String ssid, String pwd) {
        DatabaseUtil dbUtil = new DatabaseUtil(context);
        SQLiteDatabase db = dbUtil.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("password", pwd);
        db.update(NAME_TABLE, values, "ssid=?", new String[] {
            ssid
        });
        db.close();
    }

    /**
     * Sets the password on the one row whose primary key is this email.
     */
    public static void updatePassword(Context context, String email, String pwd) {
        DatabaseUtil dbUtil = new DatabaseUtil(context);
        SQLiteDatabase db = dbUtil.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("password", pwd);
        db.update(NAME_TABLE, values, "email=?", new String[] {
            email
        });
        db.close();
    }

    /**
     * Replaces the stored certificate on every row with this ssid; queryCerBySsid reads it back
     * only when the imsi matches as well.
     */
    public static void updateCertificate(Context context, String ssid, String certificate) {
        DatabaseUtil dbUtil = new DatabaseUtil(context);
        SQLiteDatabase db = dbUtil.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("certificate", certificate);
        db.update(NAME_TABLE, values, "ssid=?", new String[] {
            ssid
        });
        db.close();
    }

    /**
     * 跟新数据库保存的的用户的手势密码
     * 
     * @param context 程序上下文
     * @param ssid 保存手势密码的对应账户ssid
     * @param userchoicepwd 用户输入的密码
     */
    public static void updateGesturePwd(Context context, String ssid, String userchoicepwd) {
        // Stores the gesture value as given, as text, on every row with this ssid. Update failures
        // are logged, not thrown, so the caller does not learn whether the write happened.
        DatabaseUtil dbUtil = new DatabaseUtil(context);
        SQLiteDatabase db = dbUtil.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("gesturepwd", userchoicepwd);
        try {
            db.update(NAME_TABLE, values, "ssid=?", new String[] {
                ssid
            });
        } catch (Exception e) {
            Log.d("Exception========>" + e.getMessage());
        } finally {
            db.close();
        }

    }

    /**
     * 修改数据库记录中手势密码错误的次数
     * 
     * @param context
     * @param ssid
     * @param checkresultcount 密码错误次数
     */
    public static void updateGesturePwdWrongTime(Context context, String ssid,
            String checkresultcount) {
        // The count is stored as a string, so callers have to parse it and write it back after
        // each change.
        DatabaseUtil dbUtil = new DatabaseUtil(context);
        SQLiteDatabase db = dbUtil.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("gesturepwdwrongtime", checkresultcount);
        try {
            db.update(NAME_TABLE, values, "ssid=?", new String[] {
                ssid
            });
        } catch (Exception e) {
            Log.d("Exception========>" + e.getMessage());
        } finally {
            db.close();
        }

    }

    /**
     * 修改数据库中手势密码设置关注的开关
     * 
     * @param context
     * @param ssid
     * @param which 手势密码开关状态
     */
    public static void updateGestureSwitch(Context context, String ssid, String which) {
        // The switch state is stored as a plain string, and queryGuestureSwitchByEmail and
        // queryGuestureSwitchBySsid return the same string unchanged.
        DatabaseUtil dbUtil = new DatabaseUtil(context);
        SQLiteDatabase db = dbUtil.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("gestureswitch", which);
        try {
            db.update(NAME_TABLE, values, "ssid=?", new String[] {
                ssid
            });
        } catch (Exception e) {
            Log.d("Exception========>" + e.getMessage());
        } finally {
            db.close();
        }

    }

    /**
     * Returns "" when no row has this email, and null when the row exists but its gesture column
     * is NULL, because Cursor.getString returns null for SQL NULL.
     */
    public static String queryGuestureByEmail(Context context, String email) {
        DatabaseUtil dbUtil = new DatabaseUtil(context);
        SQLiteDatabase db = dbUtil.getReadableDatabase();
        String gesturePwd = "";
        Cursor cursor = null;
        try {
            cursor = db.query(NAME_TABLE, new String[] {
                "gesturepwd"
            }, "email" + "=?", new String[] {
                email
            }, null, null, null);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    gesturePwd = cursor.getString(cursor.getColumnIndex("gesturepwd"));
                    // 不在日志中输出手势密码本身
                    Log.d("queryGuestureByEmail=======gesturePwd====>"
                            + (TextUtils.isEmpty(gesturePwd) ? "" : "******"));
                }
            }

        } catch (Exception e) {
            Log.d("Exception========>" + e.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();
            db.close();
            dbUtil.close();
        }
        return gesturePwd;
    }

    /**
     * Several rows may share an ssid. The loop keeps the last row's value, and the result is ""
     * when there is none.
     */
    public static String queryGuestureBySsid(Context context, String ssid) {
        DatabaseUtil dbUtil = new DatabaseUtil(context);
        SQLiteDatabase db = dbUtil.getReadableDatabase();
        String gesturePwd = "";
        Cursor cursor = null;
        try {
            cursor = db.query(NAME_TABLE, new String[] {
                "gesturepwd"
            }, "ssid" + "=?", new String[] {
                ssid
            }, null, null, null);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    gesturePwd = cursor.getString(cursor.getColumnIndex("gesturepwd"));
                    // 不在日志中输出手势密码本身
                    Log.d("queryGuestureByEmail=======gesturePwd====>"
                            + (TextUtils.isEmpty(gesturePwd) ? "" : "******"));
                }
            }

        } catch (Exception e) {
            Log.d("Exception========>" + e.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();
            db.close();
            dbUtil.close();
        }
        return gesturePwd;
    }

    /**
     * Returns the stored switch string for this email, "" when no row matches, or null when the
     * column is NULL.
     */
    public static String queryGuestureSwitchByEmail(Context context, String email) {
        DatabaseUtil dbUtil = new DatabaseUtil(context);
        SQLiteDatabase db = dbUtil.getReadableDatabase();
        String gesturePwd = "";
        Cursor cursor = null;
        try {
            cursor = db.query(NAME_TABLE, new String[] {
                "gestureswitch"
            }, "email" + "=?", new String[] {
                email
            }, null, null, null);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    gesturePwd = cursor
                            .getString(cursor.getColumnIndex("gestureswitch"));
                }
            }

        } catch (Exception e) {
            Log.d("Exception========>" + e.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();
            db.close();
            dbUtil.close();
        }
        return gesturePwd;
    }

    /**
     * Same lookup by ssid; when several rows match, the last row read decides the result.
     */
    public static String queryGuestureSwitchBySsid(Context context, String ssid) {
        DatabaseUtil dbUtil = new DatabaseUtil(context);
        SQLiteDatabase db = dbUtil.getReadableDatabase();
        String gesturePwd = "";
        Cursor cursor = null;
        try {
            cursor = db.query(NAME_TABLE, new String[] {
                "gestureswitch"
            }, "ssid" + "=?", new String[] {
                ssid
            }, null, null, null);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    gesturePwd = cursor
                            .getString(cursor.getColumnIndex("gestureswitch"));
                }
            }

        } catch (Exception e) {
            Log.d("Exception========>" + e.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();
            db.close();
            dbUtil.close();
        }
        return gesturePwd;
    }

    /**
     * Returns the stored count text for this email, "" when the user is unknown, or null when the
     * column was never set, for example on rows that existed before the upgrade added the column.
     */
    public static String queryGuestureWrongTimeByEmail(Context context, String email) {
        DatabaseUtil dbUtil = new DatabaseUtil(context);
        SQLiteDatabase db = dbUtil.getReadableDatabase();
        String checkresultcount = "";
        Cursor cursor = null;
        try {
            cursor = db.query(NAME_TABLE, new String[] {
                "gesturepwdwrongtime"
            }, "email" + "=?", new String[] {
                email
            }, null, null, null);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    checkresultcount = cursor.getString(cursor
                            .getColumnIndex("gesturepwdwrongtime"));
                }
            }

        } catch (Exception e) {
            Log.d("Exception========>" + e.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();
            db.close();
            dbUtil.close();
        }
        return checkresultcount;
    }

    /**
     * Same lookup by ssid; the last matching row wins, and "" means no row matched.
     */
    public static String queryGuestureWrongTimeBySsid(Context context, String ssid) {
        DatabaseUtil dbUtil = new DatabaseUtil(context);
        SQLiteDatabase db = dbUtil.getReadableDatabase();
        String checkresultcount = "";
        Cursor cursor = null;
        try {
            cursor = db.query(NAME_TABLE, new String[] {
                "gesturepwdwrongtime"
            }, "ssid" + "=?", new String[] {
                ssid
            }, null, null, null);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    checkresultcount = cursor.getString(cursor
                            .getColumnIndex("gesturepwdwrongtime"));
                }
            }

        } catch (Exception e) {
            Log.d("Exception========>" + e.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();
            db.close();
            dbUtil.close();
        }
        return checkresultcount;
    }

    /**
     * Bound-card table name. Its schema, in CREATE_TABLE_BINDED_YQK, makes bankCardNo the primary
     * key, so inserting a card number that is already stored fails instead of adding a duplicate
     * row.
     */
    private static final String TABLE_BINDED_YQK = "binded_yuanquka";

    /**
     * 绑定的圆趣卡表
     * 
     */
    public static final String CREATE_TABLE_BINDED_YQK = "CREATE TABLE if not exists "
            + TABLE_BINDED_YQK
            + " ("
            + "bankCardNo" + " varchar(20) PRIMARY KEY  NOT NULL UNIQUE," + "bankCode"
            + " varchar(20) ," + "coveredCardNum" + " varchar(20), " + "bankName"
            + " varchar(20)," + "bindDate" + " varchar(20)," + "cardPhone"
            + " varchar(20)," + "debitCreditFlag" + " varchar(4)," + "useType"
            + " varchar(4))";

    /**
     * A null or empty list just clears the table. Each delete and insert opens its own connection
     * and there is no surrounding transaction, so a failure partway through leaves only some of
     * the new cards stored.
     */
    public static void updateBindedCardList(Context context, List<BindedERPCard> cardList) {
        // 先清空表，再插入新的卡列表
        clearBindedCard(context);
        if (cardList != null && cardList.size() > 0) {
            for (BindedERPCard bindedyqk : cardList) {
                insertBindedCard(context, bindedyqk);
            }
        }

    }

    /**
     * Reads all stored cards and deletes them one by one by bankCardNo. Since that column is a NOT
     * NULL primary key, every row read has a key to delete by. An empty table means nothing is
     * deleted.
     */
    public static void clearBindedCard(Context context) {
        List<BindedERPCard> cardList = queryBindedCardList(context);
        if (cardList != null && cardList.size() > 0) {
            for (BindedERPCard bindedyqk : cardList) {
                deleteBindedCard(context, bindedyqk.bankCardNo);
            }
        }
    }

    /**
     * Uses insert, not replace, so a bankCardNo that is already present is rejected.
     * SQLiteDatabase.insert returns -1 instead of throwing in that case, and the result is not
     * checked.
     */
    private static void insertBindedCard(Context context, BindedERPCard bindedyqk) {
        DatabaseUtil dbUtil = new DatabaseUtil(context);
        SQLiteDatabase db = dbUtil.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("bankCardNo", bindedyqk.bankCardNo);
        values.put("bankCode", bindedyqk.bankCode);
        values.put("bankName", bindedyqk.bankName);
        values.put("bindDate", bindedyqk.bindDate);
        values.put("cardPhone", bindedyqk.cardPhone);
        values.put("debitCreditFlag", bindedyqk.debitCreditFlag);
        values.put("coveredCardNum", bindedyqk.coveredCardNum);
        try {
            db.insert(TABLE_BINDED_YQK, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
            dbUtil.close();
        }

    }

    /**
     * Always returns a non-null list: empty for an empty table, or holding only the rows read
     * before an exception, which is printed rather than thrown.
     */
    public static List<BindedERPCard> queryBindedCardList(Context context) {
        List<BindedERPCard> cardList = new ArrayList<BindedERPCard>();
        DatabaseUtil dbUtil = new DatabaseUtil(context);
        SQLiteDatabase db = dbUtil.getWritableDatabase();
        Cursor cursor = db.query(TABLE_BINDED_YQK, null, null, null, null, null, null);
        try {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    BindedERPCard bindedyqk = new BindedERPCard();
                    bindedyqk.bankCardNo = cursor.getString(cursor
                            .getColumnIndex("bankCardNo"));
                    bindedyqk.bankCode = (cursor.getString(cursor
                            .getColumnIndex("bankCode")));
                    bindedyqk.bindDate = cursor.getString(cursor.getColumnIndex("bindDate"));
                    bindedyqk.bankName = cursor.getString(cursor.getColumnIndex("bankName"));
                    bindedyqk.cardPhone = cursor.getString(cursor.getColumnIndex("cardPhone"));
                    bindedyqk.debitCreditFlag = cursor.getString(cursor
                            .getColumnIndex("debitCreditFlag"));
                    bindedyqk.coveredCardNum = cursor.getString(cursor
                            .getColumnIndex("coveredCardNum"));
                    cardList.add(bindedyqk);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
            db.close();
            dbUtil.close();
        }
        return cardList;

    }

    /**
     * Deletes the row whose primary key is this card number; an unknown number deletes nothing and
     * gives no error.
     */
    public static void deleteBindedCard(Context context, String bankCardNo) {
        DatabaseUtil dbUtil = new DatabaseUtil(context);
        SQLiteDatabase db = dbUtil.getWritableDatabase();
        try {
            db.delete(TABLE_BINDED_YQK, "bankCardNo" + "=?", new String[] {
                bankCardNo
            });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
            dbUtil.close();
        }

    }
}
