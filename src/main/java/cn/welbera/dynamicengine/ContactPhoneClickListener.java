/*
 * Handles a choice in a contact's phone-number dialog: it normalises the picked number and returns
 * it with the contact name, as JSON, to the page's JavaScript callback through CoreEngine.
 */
package cn.welbera.dynamicengine;

import android.content.DialogInterface;

class ContactPhoneClickListener implements DialogInterface.OnClickListener {

    final WebViewCommon owner;

    private final String[] items;

    private final String contactName;

    ContactPhoneClickListener(WebViewCommon owner, String[] items, String contactName) {
        this.owner = owner;
        this.items = items;
        this.contactName = contactName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The entry is read at owner.selectedIndex, not at which, so that field must already hold
        // the selection; all spaces are removed first.
        String mContactTel = items[owner.selectedIndex].replaceAll(" ", "");

        // Keeps only the last 11 characters, dropping any prefix: "+86 138 0000 0000" becomes
        // "+8613800000000" and then "13800000000". Shorter numbers are kept whole.
        String phoneNumber = mContactTel.substring(mContactTel.length() >= 11 ? (mContactTel.length() - 11) : 0);
        StringBuilder lastphoneNumber = new StringBuilder();
        if (phoneNumber.length() == 11) {
            for (int i = 0; i < phoneNumber.length(); i++) {
                lastphoneNumber.append(phoneNumber.charAt(i));
                if (i == 2 || i == 6) {
                    lastphoneNumber.append(" ");
                }
            }
        }

        String mContactStr = String.format("{\"phoneNumber\":\"%s\",\"name\":\"%s\"}", phoneNumber, contactName);
        de.akquinet.android.androlog.Log.d("getContact:" + mContactStr);
        // Status "1" goes back with the JSON to the callback named by requestInfo's param.
        CoreEngine.getInstance().callbackResult(owner.webView, owner.requestInfo.getParam(), "1", mContactStr);
    }

}
