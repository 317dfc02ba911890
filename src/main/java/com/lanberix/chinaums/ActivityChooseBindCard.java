/*
 * Lets the user pick a bound bank card for withdrawal and returns its details to the calling
 * screen. onCreate builds the list views and queries the cards through InfoTask. The response goes
 * through callBackQueryCardList and handleResponse to update_cardlist, which stores the items in
 * the static cardlist and refreshes the adapter. Tapping a row puts that card's fields into a
 * RESULT_OK intent and finishes. The add-card row opens MyCardAddCardActivity with the BINDCARD
 * request code, and a RESULT_OK coming back triggers a fresh query.
 */
package com.lanberix.chinaums;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanberix.chinaums.home.MyListView;
import com.welbera.chinaums.common.adapter.VACardsListAdapter;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.request.RequestVAQueryCard;
import com.welbera.chinaums.user.response.IResponseBindCardItem;
import com.welbera.chinaums.user.response.ResponseVAQueryCard;

import java.util.ArrayList;

/**
 * 选择提现银行卡
 */
public class ActivityChooseBindCard extends BasicActivity implements View.OnClickListener, AdapterView.OnItemClickListener{
	private LinearLayout cardList;
	private RelativeLayout addCardBtn;
	private ImageView imReturn;
	MyListView cardsListView;
	/**
	 * This value is sent as the "pageFrom" extra so the add-card screen can tell it was opened
	 * from here.
	 */
	public static final String CASH_BINDCARD_PAGE_FLAG="CashBindCard";
	View mLineBelowList;
	/**
	 * This request code ties startActivityForResult in onClick to the case matched in
	 * onActivityResult.
	 */
	private final int BINDCARD = 0x00;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.chinaums_choose_bind_card);
	    initview();
	    queryBindCard();
	}
	
	private void initview(){
		TextView title = (TextView)findViewById(R.id.uptl_title);
		title.setText("选择提现银行卡");
		cardList = (LinearLayout)findViewById(R.id.ci_card_list_layout);
        imReturn = (ImageView)findViewById(R.id.uptl_return);
        imReturn.setVisibility(View.VISIBLE);
        mLineBelowList = findViewById(R.id.ci_card_list_below_line);
        addCardBtn = (RelativeLayout)findViewById(R.id.ci_add_quickcard);
        cardsListView = (MyListView)findViewById(R.id.ci_card_list);
        // The list and its divider stay hidden until a response shows there are cards.
        cardsListView.setVisibility(View.GONE);
        mLineBelowList.setVisibility(View.GONE);
        // The adapter starts with whatever the static cardlist already holds, which can be items
        // from an earlier instance of this screen.
        cardsListAdapter = new VACardsListAdapter(this, cardlist);
        cardsListView.setAdapter(cardsListAdapter);
        cardsListView.setOnItemClickListener(this);
        imReturn.setOnClickListener(this);
        addCardBtn.setOnClickListener(this);
	}
	
	/**抽象银行卡列表*/
    public static ArrayList<IResponseBindCardItem> cardlist = new ArrayList<IResponseBindCardItem>();
    VACardsListAdapter cardsListAdapter;
    
	/**
	 * 查询已绑定银行卡列表
	 */
	private void queryBindCard() {

		RequestVAQueryCard request = new RequestVAQueryCard();
		request.userCode = UserInfo.USER_NAME;
		request.businessType = "03";
		request.cardType = "0";
		
		InfoTask task = new InfoTask(this,true, this.callBackQueryCardList,
		        true);
		task.execute(request);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    switch (requestCode) {
	    case BINDCARD:
	        // Only a successful add re-queries; a cancelled add leaves the list as it was.
	        if(resultCode==ActivityChooseBindCard.RESULT_OK){
	            queryBindCard();
	        }
	        break;
	    default:
	        break;
	    }
	}
	
    /*
     * (non-Javadoc)
     * @see
     * android.view.View.OnClickListener#onClick(android.view.View)
     */
	@Override
	public void onClick(View v) {
		Intent intent = null;
        if(v == imReturn){
            //返回
            this.onBackPressed();
        }else if(v == addCardBtn){
            //　添加卡
            intent = new Intent(this, MyCardAddCardActivity.class);
            intent.putExtra("pageFrom", ActivityChooseBindCard.CASH_BINDCARD_PAGE_FLAG);
            startActivityForResult(intent, BINDCARD);
        }

	}
	/**
	 * 此方法用于处理与服务端通信的回调
	 */
	ICallBack callBackQueryCardList = new ICallBack() {

		@Override
		public void handleData(byte[] obj) {
		    handleResponse(obj, update_cardlist);
		}
	};

	/**
	 * 更新银行卡列表UI
	 */
	IUpdateData update_cardlist = new IUpdateData() {
		@Override
		public void handleErrorData(String arg0) {
		    // Errors only show a toast. The list and divider stay in their previous visibility.
		    showToast(arg0);
		}

		@Override
		public void updateUi(Object obj) {
		    String parseobj = parseEncryptedJson( obj );
		    ResponseVAQueryCard responseqc = new ResponseVAQueryCard();
		    responseqc.paramJson( parseobj );
		    // The static list is replaced wholesale. onItemClick indexes into this same list, so
		    // it must stay in step with what the adapter shows.
		    cardlist = responseqc.items;
		    
            // The list is hidden only when itemCount is exactly "0". A missing or empty itemCount
            // still shows the list, possibly empty.
            if(!Common.isNullOrEmpty(responseqc.itemCount) && responseqc.itemCount.equals("0")) {
                mLineBelowList.setVisibility(View.GONE);
                cardsListView.setVisibility(View.GONE);
            }else{
                mLineBelowList.setVisibility(View.VISIBLE);
                cardsListView.setVisibility(View.VISIBLE);
            }
            cardsListAdapter.updateList( cardlist );
            cardsListAdapter.notifyDataSetChanged();
		}
	};

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // The row position indexes straight into cardlist. The five card fields go back to the
        // caller as extras with RESULT_OK before this screen closes.
        IResponseBindCardItem card = cardlist.get(arg2);
        Intent intent = new Intent();
        intent.putExtra("bankCode", card.bankCode);
        intent.putExtra("useType", card.useType);
        intent.putExtra("bankCardNo", card.bankCardNo);
        intent.putExtra("bankName", card.bankName);
        intent.putExtra("debitCreditFlag", card.debitCreditFlag);
        setResult(RESULT_OK, intent);
        this.finish();
    }

}
