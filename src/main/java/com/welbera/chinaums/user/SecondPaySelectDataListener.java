/*
 * Turns the bound-card query reply into the grouped list that ActivitySecondPaySelect shows. The
 * decrypted JSON is parsed into BindCardListResponse2, and its cards are split by debitCreditFlag
 * into a credit group ("1") and a debit group ("0"). cardList is then rebuilt with credit cards
 * first and debit cards after. A group left empty gets one placeholder item, flag "5" for credit
 * and "6" for debit. A fresh CardListAdapter2 is attached with a pinned header on every reply.
 */
package com.welbera.chinaums.user;

import android.view.LayoutInflater;
import android.view.View;

import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.adapter.CardListAdapter2;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.user.response.BankCardLimitInfo;
import com.welbera.chinaums.user.response.BindCardListResponse2;

import java.util.ArrayList;
import java.util.List;

class SecondPaySelectDataListener implements IUpdateData {

    final ActivitySecondPaySelect activity;

    SecondPaySelectDataListener(ActivitySecondPaySelect a){
        activity = a;
    }

    @Override
    public void handleErrorData(String type) {
        activity.showToast(type);
    }

    @Override
    public void updateUi(Object json) {
        String resultJson = activity.parseEncryptedJson(json);

        BindCardListResponse2 response = new BindCardListResponse2();
        response.parseJson(resultJson);
        // cardList refers to the parsed list itself, so the clear and addAll below rewrite the
        // response's own list in place.
        activity.cardList = response.bindCards;

        if(activity.cardList != null && activity.cardList.size() > 0){
            List<BankCardLimitInfo> debitList = new ArrayList<>();
            List<BankCardLimitInfo> creditList = new ArrayList<>();

            int size = activity.cardList.size();
            for(int i = 0; i < size; i++){
                // Each card's flag must be non-null because equals is called on it. A card whose
                // flag is neither "0" nor "1" joins neither group and is dropped when cardList is
                // rebuilt.
                if(activity.cardList.get(i).debitCreditFlag.equals("0")){
                    debitList.add((BankCardLimitInfo) activity.cardList.get(i));
                }else if(activity.cardList.get(i).debitCreditFlag.equals("1")){
                    creditList.add((BankCardLimitInfo) activity.cardList.get(i));
                }
            }

            // placeholder entries for an empty group
            if(creditList.size() == 0){
                BankCardLimitInfo item = new BankCardLimitInfo();
                item.debitCreditFlag = "5";
                creditList.add(item);
            }
            if(debitList.size() == 0){
                BankCardLimitInfo item = new BankCardLimitInfo();
                item.debitCreditFlag = "6";
                debitList.add(item);
            }

            // The cards survive the clear because creditList and debitList hold their own
            // references. For example, one debit card and no credit cards become [placeholder "5",
            // debit card].
            activity.cardList.clear();
            activity.cardList.addAll(creditList);
            activity.cardList.addAll(debitList);

            // Every load with cards shows the panel and hides the error layout.
            activity.firstTime = false;
            activity.panelView.setVisibility(View.VISIBLE);
            activity.findViewById(R.id.error_layout).setVisibility(View.GONE);
        }else{
            // A null or empty reply gets a new list holding only the two placeholders, credit "5"
            // before debit "6", which matches the order of the filled case.
            activity.cardList = new ArrayList<>();
            BankCardLimitInfo item = new BankCardLimitInfo();
            item.debitCreditFlag = "5";
            activity.cardList.add(item);
            item = new BankCardLimitInfo();
            item.debitCreditFlag = "6";
            activity.cardList.add(item);
            activity.panelView.setVisibility(View.VISIBLE);
            activity.findViewById(R.id.error_layout).setVisibility(View.GONE);
        }
        // Both branches reach this point, so a new adapter over the current cardList is built for
        // every reply instead of the old one being updated.
        activity.cardAdapter = new CardListAdapter2(activity, activity.cardList);
        // The header row is inflated from list_item_bank using the list view for layout params
        // but, with false, is not attached to it.
        activity.cardListView.setPinnedHeaderView(LayoutInflater.from(activity).inflate(R.layout.list_item_bank,activity.cardListView,false));
        activity.cardListView.setAdapter(activity.cardAdapter);
        activity.cardListView.setMyAdapter(activity.cardAdapter);
    }
}
