/*
 * Handles the reply to a card unbind. An error message is shown in a dialog. A reply whose errCode
 * equals "0000", ignoring case, shows a success dialog, removes the adapter's selectedCard from
 * cards and redraws the list. Any other errCode, including an empty one, becomes the dialog text.
 */
package com.welbera.chinaums.common.adapter;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;

import org.json.JSONException;
import org.json.JSONObject;

// 取消绑定成功后刷新界面
class UnbindResultCallback implements IUpdateData {
    final CardListAdapter2 adapter;
    
    UnbindResultCallback(final CardListAdapter2 adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void handleErrorData(final String errMsg) {
        BasicActivity context = (BasicActivity)adapter.context;
        context.showDialog(errMsg);
    }

    @Override
    public void updateUi(final Object data) {
        String resultStr = BasicActivity.parseEncryptedJson(data);
        
        try {
            JSONObject json = new JSONObject(resultStr);
            if (!Common.isNullOrEmpty(json.optString("errCode")) && 
                    json.optString("errCode").equalsIgnoreCase("0000")) {
                
                BasicActivity context = (BasicActivity)adapter.context;
                context.showDialog("解绑成功!!!");
                
                // remove(Object) drops the first element equal to selectedCard, the card a long
                // press stored; if none matches, the list is left unchanged.
                adapter.cards.remove(adapter.selectedCard);
                adapter.updateCards(adapter.cards);
                adapter.notifyDataSetChanged();
                
            } else {
                BasicActivity context = (BasicActivity)adapter.context;
                context.showDialog(json.optString("errCode"));
            }
            
        } catch (JSONException e) {

        }
    }
}
