/*
 * Shows the user's bound cards (BindedERPCard) in a list, in one of two modes set by the
 * "targetTag" extra. In "manageCards" mode there is an add button, and a tap opens the per-card
 * screen for a result. In "tradeQuery" mode a tap opens the trade detail screen with the card's
 * bankCode. The starting list comes from the intent's "bindedCardList" when "has_bind_card" is
 * true. queryBindedCardList replaces it from the server on a cardPhoneChanged launch, after the
 * item screen returns RESULT_OK, and on each local "com.chinaums.yqk_bind" broadcast. A successful
 * reply refills cardList in place, notifies the adapter and saves the list to the database on a
 * background thread.
 */
package com.welbera.chinaums.user;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.welbera.util.DialogUtil;

import com.lanberix.chinaums.MyCardAddCardERPActivity;
import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.manager.DatabaseUtil;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.user.manager.UserResponseParser;
import com.welbera.chinaums.user.model.BindedERPCard;
import com.welbera.chinaums.user.request.ErpBindedCardListRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class YuanqukaManagerActivity extends BasicActivity implements View.OnClickListener {

	/**
	 * Request code for the per-card screen; only a RESULT_OK return under this code triggers a
	 * reload in onActivityResult.
	 */
	private static final int REQUESTCODE_UNBIND = 1;

	private ImageView backView;
	private Button addCardBtn;
	private ProgressDialog unbindDialog;
	ProgressDialog queryDialog;
	private BindedERPCard targetUnbindCard; 
	private int removePosition;
	CardListAdapater adapter;

	TextView emptyView;
	private boolean has_bind_card;
	private boolean fromCardPhoneChanged;
	ListView listView;

	/**
	 * "manageCards" or "tradeQuery"
	 */
	String targetTag;
	/**
	 * The adapter holds this same list instance, so updates mutate it with clear/addAll and then
	 * call notifyDataSetChanged instead of assigning a new list.
	 */
	List<BindedERPCard> cardList = new ArrayList<BindedERPCard>();
	private LocalBroadcastManager broadcastManager;
	private BroadcastReceiver receiver;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode==REQUESTCODE_UNBIND&&resultCode==RESULT_OK){
			queryBindedCardList();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == addCardBtn) {
			Intent intent = new Intent(this, MyCardAddCardERPActivity.class);
			startActivity(intent);
		} else if (v == backView) {
			onBackPressed();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yuanquka_trade_query);
		Intent intent = getIntent();
		has_bind_card = intent.getBooleanExtra("has_bind_card", false);
		if(has_bind_card){
			// When has_bind_card is true, the "bindedCardList" extra has to be present, since
			// addAll is called on it directly.
			List<BindedERPCard> t = (List<BindedERPCard>) intent.getSerializableExtra("bindedCardList");
			cardList.addAll(t);
		}
		initView();
		// The receiver registered here is removed in onDestroy, so registration and removal stay
		// paired over the activity's life.
		registBroadcastReceiver();
	}

	@Override
	protected void onDestroy() {
		broadcastManager.unregisterReceiver(receiver);
		super.onDestroy();
	}

	private void initView() {
		Intent intent = getIntent();
		// targetTag is compared without a null check, so callers pass "targetTag"; a value other
		// than the two known tags leaves the title unset.
		targetTag = intent.getStringExtra("targetTag");
		fromCardPhoneChanged = intent.getBooleanExtra("cardPhoneChanged",false);
		TextView tvTitle = (TextView) findViewById(R.id.uptl_title);
		backView = (ImageView) findViewById(R.id.uptl_return);
		backView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(this);
		addCardBtn = (Button) findViewById(R.id.erp_add_quickcard);
		emptyView = (TextView) findViewById(R.id.empty_tip);
		listView = (ListView) findViewById(R.id.lv_cards_container);
		
		if (targetTag.equals("manageCards")) {
			tvTitle.setText(getString(R.string.yqk_manage_cards));
			addCardBtn.setVisibility(View.VISIBLE);
			addCardBtn.setOnClickListener(this);
			// Only manage mode launched with cardPhoneChanged fetches from the server at start;
			// otherwise the intent's list is shown as given.
			if (fromCardPhoneChanged){
				queryBindedCardList();
			}
		} else if (targetTag.equals("tradeQuery")) {
			tvTitle.setText(getString(R.string.yqk_trade_check));
			addCardBtn.setVisibility(View.GONE);
			
		}
		
		// The starting empty-tip visibility follows the intent flag, not cardList's size; later
		// server replies set it from itemCount.
		emptyView.setVisibility(has_bind_card?View.GONE:View.VISIBLE);
		
		adapter = new CardListAdapater(this,cardList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				if (targetTag.equals("tradeQuery")) {
					Intent intent = new Intent(YuanqukaManagerActivity.this, ActivityERPVAdealDetail.class);
					intent.putExtra("MCCode",cardList.get(position).bankCode);
					startActivity(intent);
				} else {
					Intent intent = new Intent(YuanqukaManagerActivity.this, YuanqukaItemManagerActivity.class);
					intent.putExtra("cardItem", cardList.get(position));
					// Started for a result so that RESULT_OK from the per-card screen reloads the
					// list through onActivityResult.
					startActivityForResult(intent, REQUESTCODE_UNBIND);
				}
			}
		});
	}

	/**
	 * Hands the raw bytes to handleResponse with queryUpdate, then dismisses the dialog that
	 * queryBindedCardList stored in queryDialog.
	 */
	ICallBack queryBindCardsCB = new ICallBack() {
		@Override
		public void handleData(byte[] response) {
			handleResponse(response, queryUpdate);
			queryDialog.dismiss();
		}
	};
	final void queryBindedCardList(){
		// Each call creates a new dialog and stores it in queryDialog, which the callback later
		// dismisses.
		queryDialog = DialogUtil.createProgressDialog(this, "网络通信中...", false);
		queryDialog.show();
		ErpBindedCardListRequest request=new ErpBindedCardListRequest();
		InfoTask task=new InfoTask(this, true, queryBindCardsCB, false);
		task.execute(request);
	}
	
	IUpdateData queryUpdate=new IUpdateData() {
		
		@Override
		public void updateUi(Object response) {
			// Reads errCode and itemCount after decryption; a missing key throws a JSONException
			// that is caught below, leaving the list as it was.
			String responseJason = parseEncryptedJson(response);
			   JSONObject jb;
			try {
				jb = new JSONObject(responseJason);
				String respcode = jb.getString("errCode");
				int itemCount = Integer.parseInt(jb.getString("itemCount"));
				
				// Any errCode other than "0000" leaves the list and both views untouched.
				if (respcode.equals("0000")) {
					// Example: itemCount "2" parses the cards and replaces the list contents,
					// while "0" clears the list and shows the empty tip instead of the list.
					if (itemCount > 0) {
						emptyView.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
						List<BindedERPCard> tempCards =  UserResponseParser.parseBindedCards(responseJason);
						cardList.clear();
						cardList.addAll(tempCards);
					}else{
						//empty
						cardList.clear();
						emptyView.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
					}
					adapter.notifyDataSetChanged();
					
					// Saves the refreshed list off the UI thread, so the database write does not
					// hold up the screen.
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							DatabaseUtil.updateBindedCardList(YuanqukaManagerActivity.this, cardList);
							
						}
					}).start();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		@Override
		public void handleErrorData(String msg) {
			// On error, the empty tip is shown, but the list view and cardList keep their current
			// state.
			emptyView.setVisibility(View.VISIBLE);
			showToast(msg);
		}
	};
	
	/**
	 * Adapter over the activity's shared list; getItemId always returns 0, and rows are built
	 * through ViewHolder.
	 */
	class CardListAdapater extends BaseAdapter{
		private Context mContext;
		private List<BindedERPCard> mCardList;
		
		public CardListAdapater(Context context,List<BindedERPCard> cardList){
			mContext = context;
			mCardList = cardList;
		}
		@Override
		public int getCount() {
			return mCardList.size();
		}

		@Override
		public Object getItem(int position) {
			return mCardList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflates and caches the child views only for new rows; recycled rows reuse the
			// holder stored in the view's tag.
			if(convertView==null){
				holder=new ViewHolder();
				convertView=LayoutInflater.from(YuanqukaManagerActivity.this).inflate(R.layout.activity_yuquka_item_view, null);
				holder.cardName=(TextView) convertView.findViewById(R.id.tv_title);
				holder.cardNum=(TextView) convertView.findViewById(R.id.tv_card_num);
				holder.tvManage=(TextView) convertView.findViewById(R.id.tv_manage);
				holder.cardNumContainer=(LinearLayout) convertView.findViewById(R.id.card_num_container);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder) convertView.getTag();
			}
			
			BindedERPCard item = mCardList.get(position);
			
			holder.cardName.setText(item.bankName);
			holder.cardNum.setText(item.coveredCardNum);
			// The row's action label follows the screen mode, matching what a tap on the row will
			// do.
			holder.tvManage.setText(targetTag.equals("manageCards") ? "管理" : "查询");
			
			return convertView;
		}
		
	}
	
	static class ViewHolder{
		TextView cardName;
		TextView cardNum;
		TextView tvManage;
		LinearLayout cardNumContainer;
	}
	/**
	 * Any local broadcast with this action triggers a full reload from the server.
	 */
	private void registBroadcastReceiver() {
		broadcastManager = LocalBroadcastManager.getInstance(this);
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				queryBindedCardList();
			}
		};
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.chinaums.yqk_bind");
		broadcastManager.registerReceiver(receiver, filter);
	}
}
