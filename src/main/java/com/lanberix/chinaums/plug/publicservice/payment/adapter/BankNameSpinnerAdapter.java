/*
 * Shows one row per bank item in a spinner or list, displaying each item's bankName in a TextView
 * inflated from a simple list-item layout. Rows reuse recycled views through a holder stored as
 * the view tag, and updateList only swaps the list reference.
 */
package com.lanberix.chinaums.plug.publicservice.payment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanberix.chinaums.R;
import com.welbera.chinaums.user.response.IResponseBankItem;

import java.util.List;

public class BankNameSpinnerAdapter extends BaseAdapter {

    /**
     * Caches the TextView lookup so a recycled row skips findViewById.
     */
    class StringHolder {
        public TextView content;
    }

    public Context con;

    public List<IResponseBankItem> list;

    public int viewId;

    public BankNameSpinnerAdapter(Context con, List<IResponseBankItem> list) {
        this.con = con;
        this.list = list;
    }

    /**
     * Gives back the whole item rather than its name, and returns null instead of throwing for
     * positions at or past list.size().
     */
    public IResponseBankItem getBankItem(int pos) {
        if (pos < list.size()) {
            return list.get(pos);
        }
        return null;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int pos) {
        // Returns the bank name string, not the item; callers that need the object use
        // getBankItem.
        if (pos < list.size()) {
            return list.get(pos).bankName;
        }
        return null;
    }

    @Override
    public long getItemId(int pos) {
        return 0;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        IResponseBankItem item = list.get(pos);
        String content = item.bankName;
        StringHolder strHolder;
        // With no recycled row, inflate with attachToRoot false so the parent adds the view
        // itself, and keep a new holder as its tag; otherwise reuse the holder tagged earlier.
        if (convertView == null) {
            convertView = LayoutInflater.from(con).inflate(
                    R.layout.chinaums_simple_list_item, parent, false);
            strHolder = new StringHolder();
            strHolder.content = (TextView) convertView
                    .findViewById(R.id.csli_text);
            convertView.setTag(strHolder);
        } else {
            strHolder = (StringHolder) convertView.getTag();
        }
        strHolder.content.setText(content);
        return convertView;
    }

    /**
     * Nothing here notifies observers, so rows already shown keep their old text until
     * notifyDataSetChanged is called.
     */
    public void updateList(List<IResponseBankItem> list) {
        this.list = list;
    }
}
