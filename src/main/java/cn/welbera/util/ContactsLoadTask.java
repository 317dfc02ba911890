/*
 * Loads the device's phone contacts on whatever thread runs it and feeds them into the owning
 * ContactsUtil. Each row with a number becomes a ContactsUtilSortModel, with a sort letter and
 * token computed by the owner, and is appended to owner.mAllContactsList. The callback then
 * receives owner.search(owner.mNumber). The list is appended to, not cleared, and the callback is
 * called on this same thread.
 */
package cn.welbera.util;

import android.app.Activity;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;

final class ContactsLoadTask implements Runnable {

    final ContactsUtil owner;
    final Activity activity;
    final IUpdateData callback;

    ContactsLoadTask(final ContactsUtil util, final Activity activity, final IUpdateData data) {
        owner = util;
        this.activity = activity;
        callback = data;
    }

    @Override
    public final void run() {
        try {
            // Rows come back ordered by the primary sort key under the locale's collation, so the
            // list is built in display order.
            Cursor cursor = activity.getContentResolver().query(
                    Phone.CONTENT_URI,
                    new String[]{Phone.DISPLAY_NAME, Phone.NUMBER, Phone.SORT_KEY_PRIMARY},
                    null,
                    null,
                    Phone.SORT_KEY_PRIMARY + " COLLATE LOCALIZED ASC");
            // With no rows, the callback gets the owner's list as it currently stands.
            if (cursor == null || cursor.getCount() == 0) {
                de.akquinet.android.androlog.Log.d("未获得联系人数据");
                callback.updateUi(owner.mAllContactsList);
            }
            int numberIndex = cursor.getColumnIndex(Phone.NUMBER);
            int nameIndex = cursor.getColumnIndex(Phone.DISPLAY_NAME);
            int sortKeyIndex = cursor.getColumnIndex(Phone.SORT_KEY_PRIMARY);
            int cursorCount = cursor.getCount();
            if (cursorCount > 0) {
                while (cursor.moveToNext()) {
                    String number = cursor.getString(numberIndex);
                    if (!TextUtils.isEmpty(number)) {
                        String name = cursor.getString(nameIndex);
                        String sortKey = cursor.getString(sortKeyIndex);
                        // Removes every "+86" in the number, so "+8612345" becomes "12345".
                        number = number.replace("+86", "");
                        ContactsUtilSortModel sortModel = new ContactsUtilSortModel(name, number, sortKey);
                        // The letter comes from the sort key first and falls back to the name when
                        // that gives null.
                        String sortLetter = owner.getSortLetterBySortKey(sortKey);
                        if (sortLetter == null) {
                            sortLetter = owner.getSortLetter(name);
                        }
                        sortModel.sortLetters = sortLetter;
                        sortModel.sortToken = owner.parseSortKey(sortKey);
                        owner.mAllContactsList.add(sortModel);
                    }
                }
                de.akquinet.android.androlog.Log.d("mAllContactsList size:" + owner.mAllContactsList.size());
                callback.updateUi(owner.search(owner.mNumber));
            }
            cursor.close();
        } catch (Exception e) {
            de.akquinet.android.androlog.Log.e(e.getLocalizedMessage());
        }
    }
}
