/*
 * Handles a tap on a history row by returning that entry's "dataDetail" string to the calling
 * activity. It finds the entry's JSONObject in jsonByDataNo by dataNo, puts the string in the
 * result intent, sets the result code and finishes.
 */
package com.lanberix.chinaums;

import android.content.Intent;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class CreditHistoryItemClickListener implements android.view.View.OnClickListener {
    private final int position;
    final CreditHistoryAdapter adapter;

    CreditHistoryItemClickListener(CreditHistoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent returnIntent = new Intent();
        try {
            returnIntent.putExtra("dataDetail", ((JSONObject) adapter.historyActivity.jsonByDataNo.get(adapter.historyActivity.dataItems.get(position).dataNo)).getString("dataDetail"));
            adapter.historyActivity.setResult(0x238e, returnIntent);
            adapter.historyActivity.finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
