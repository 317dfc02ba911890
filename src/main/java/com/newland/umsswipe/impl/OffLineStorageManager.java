/*
 * Keeps offline transaction records in the store module file offlineFile, each record being the
 * values of the keys array joined with '|' in that order. saveOfflineData appends a record,
 * getOfflineData looks one up by its leading id, getOfflineDataCount lists every record still
 * carrying a 14-character id, and comfirmOffline rewrites a record found by id with empty content
 * so later listings skip it. One shared instance holds whichever Device was passed last to
 * getInstance. Store errors with native code "06" make the code call initOfflineFile to create the
 * file.
 */
package com.newland.umsswipe.impl;

import android.util.Log;

import com.newland.mtype.Device;
import com.newland.mtype.DeviceInvokeException;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.store.StoreModule;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;

public class OffLineStorageManager {
    public static final String cardBalance = "cardBalance";
    public static final String cardExpiredDate = "cardExpiredDate";
    public static final String identifier = "identifier";
    private static final String OffLineFileName = "offlineFile";
    static OffLineStorageManager offLineStorageManager;
    public static final String transactionAmount = "transactionAmount";
    public static final String transactionId = "transactionId";
    public static final String transactionTime = "transactionTime";
    private static final String TAG = "OffLineStorageManager";
    private Object datastring;
    private Device device;
    /**
     * Field order of every record; reading maps the split fields back by position, so changing
     * this order breaks records already stored.
     */
    private String[] keys = new String[]{transactionId, transactionTime, transactionAmount, cardBalance, NewlandMe30Pos.OnlineProcessKey.cardSeqNum.toString(), NewlandMe30Pos.OnlineProcessKey.PAN.toString(), NewlandMe30Pos.OnlineProcessKey.icData.toString(), NewlandMe30Pos.OnlineProcessKey.pbocKsn.toString(), NewlandMe30Pos.OnlineProcessKey.orderId.toString(), cardExpiredDate, "identifier"};
    private static final int OfflineFile_Len = 512;
    /**
     * Together with searchField1Offset, marks the first 14 bytes of a record as its search key,
     * which is where the transactionId sits because it is the first key.
     */
    private static final int searchField1Len = 14;
    private static final int searchField1Offset = 0;

    private OffLineStorageManager() {
    }

    /**
     * String.split drops trailing empty strings, so "a|b||" yields two elements; callers bound
     * their loops by both array lengths for this reason.
     */
    private String[] createOffData(String pstring) {
        return pstring.split("\\|");
    }

    private String getData(String pstr) {
        if (pstr == null) {
            return "";
        }
        return pstr;
    }

    /**
     * Creates the instance lazily on first use, then replaces its device on every call, so all
     * holders act on the most recently passed Device.
     */
    public static OffLineStorageManager getInstance(Device device) {
        if (offLineStorageManager == null) {
            offLineStorageManager = new OffLineStorageManager();
        }
        offLineStorageManager.device = device;
        return offLineStorageManager;
    }

    /**
     * The pattern yields 14 digits, which matches searchField1Len so the id fills the search field
     * exactly.
     */
    public static String getTransactionId() {
        String str = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        Log.d("OffLineStorageManager", "脱机非接交易id=" + str);
        return str;
    }

    /**
     * Looks the record up by primaryKey in the search field and writes an empty record over it; an
     * empty record splits to [""], whose first field fails the 14-character check in
     * getOfflineDataCount.
     */
    public void comfirmOffline(String primaryKey) {
        ((StoreModule) this.device.getStandardModule(ModuleType.COMMON_STORE)).updateRecord(OffLineFileName, 0, primaryKey.getBytes(), new byte[0], "".getBytes());
    }

    /**
     * Returns the fields of the record whose search field matches pk, keyed by position; on
     * failure it returns the table built so far, which is empty if the read failed.
     */
    public Hashtable<String, String> getOfflineData(String pk) {
        Hashtable<String, String> data = null;
        try {
            data = new Hashtable<>();
            String record = new String(((StoreModule) this.device.getStandardModule(ModuleType.COMMON_STORE)).getRecord(OffLineFileName, 0, pk.getBytes(), new byte[0]));
            Log.d(TAG, record);
            String[] datas = createOffData(record);
            for (int i = 0; i < datas.length && i < this.keys.length; i++) {
                data.put(this.keys[i], datas[i]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if ((e instanceof DeviceInvokeException) && ((DeviceInvokeException) e).getNativeCode().equals("06")) {
                System.out.println(((DeviceInvokeException) e).getNativeCode());
                initOfflineFile();
            }
        }
        return data;
    }

    public ArrayList<Hashtable<String, String>> getOfflineDataCount() {
        ArrayList<Hashtable<String, String>> arriListData = new ArrayList();
        try {
            StoreModule storeModule = (StoreModule) this.device.getStandardModule(ModuleType.COMMON_STORE);
            // Record indexes run from 1 to count inclusive, hence the loop bounds below.
            int count = storeModule.getRecordCount(OffLineFileName);
            for (int i = 1; i <= count; i++) {
                byte[] bytes = storeModule.getRecord(OffLineFileName, i, new byte[0], new byte[0]);
                String record = "";
                // A null record is treated as empty text, which the id check below then skips.
                if (bytes != null) {
                    record = new String(bytes);
                }
                String[] array = createOffData(record);
                String flag = array[0];
                // Keeps only records whose first field is a 14-character id other than "0";
                // emptied or malformed records are dropped.
                if (!(flag == null || flag.equals("0") || flag.length() != 14)) {
                    Hashtable<String, String> map = new Hashtable();
                    for (int j = 0; j < array.length && j < this.keys.length; j++) {
                        map.put(this.keys[j], array[j]);
                    }
                    arriListData.add(map);
                }
            }
            Log.d("OffLineStorageManager", "脱机流水数量：" + arriListData.size());
        } catch (Exception e) {
            e.printStackTrace();
            if ((e instanceof DeviceInvokeException) && ((DeviceInvokeException) e).getNativeCode().equals("06")) {
                System.out.println(((DeviceInvokeException) e).getNativeCode());
                initOfflineFile();
            }
        }
        return arriListData;
    }

    public void initOfflineFile() {
        try {
            StoreModule storeModule = (StoreModule) this.device.getStandardModule(ModuleType.COMMON_STORE);
            // The search field is the first 14 characters, which is the transactionId.
            storeModule.initRecord(OffLineFileName, OfflineFile_Len, searchField1Offset, searchField1Len, 100, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the record by appending each key's value followed by '|'; a key absent from data is
     * appended as the text null because string concatenation turns a null value into "null".
     */
    public void saveOfflineData(Hashtable<String, String> data) {
        String record = "";
        try {
            for (String string : this.keys) {
                record = record + data.get(string) + "|";
            }
            Log.d(TAG, record);
            StoreModule storeModule = (StoreModule) this.device.getStandardModule(ModuleType.COMMON_STORE);
            try {
                // The record count is used only as a probe: if reading it fails for any reason,
                // the file is initialised before the record is added.
                Log.d("OffLineStorageManager", "脱机流水数量：" + storeModule.getRecordCount(OffLineFileName));
            } catch (Exception e) {
                e.printStackTrace();
                initOfflineFile();
            }
            storeModule.addRecord(OffLineFileName, record.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
            // For native code "06" the file is initialised and the add is tried once more; that
            // retry is not guarded, so its exception leaves the method.
            if ((e instanceof DeviceInvokeException) && ((DeviceInvokeException) e).getNativeCode().equals("06")) {
                initOfflineFile();
                ((StoreModule) this.device.getStandardModule(ModuleType.COMMON_STORE)).addRecord(OffLineFileName, record.getBytes());
            } else {
                // Any other failure, including a null data table, is rethrown wrapped in a
                // RuntimeException.
                throw new RuntimeException(e);
            }
        }
    }
}
