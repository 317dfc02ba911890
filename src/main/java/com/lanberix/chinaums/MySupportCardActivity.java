/*
 * Lists the banks that support a card-binding business, showing each bank's name, logo and credit
 * and debit support marks. initView reads pageFrom, businessType and cardType from the Intent and
 * then calls getMyCardSupportCard. That method maps those values into a RequestMyCardSupportCard
 * and runs it through an InfoTask. The reply bytes reach callBackMyCardSupportCard, which passes
 * them on together with updateMyCardSupportCard. Its updateUi decrypts and parses the reply,
 * filters the banks through adjustSupportList according to pageFrom, and sets a
 * SupportCardListAdapter on the ListView. A failed call, or a list left empty by the filter, ends
 * in a toast instead.
 */
package com.lanberix.chinaums;

import android.text.TextUtils;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.analytics.agent.EventReporter;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.ActivitySecondPaySelect;
import com.welbera.chinaums.user.request.RequestMyCardSupportCard;
import com.welbera.chinaums.user.response.ResponseMyCardSupportCard;

import java.util.ArrayList;
import java.util.Map;

/**
 * 新绑定银行卡一级页面，根据业务类型显示银行列表使用此Activity
 */
public class MySupportCardActivity extends BasicActivity {
    private TextView mTitle;

    private ImageView mBackBtn;

    ListView mListView;
    
    /**
     * Name of the calling page. It selects the filtering rule in adjustSupportList and can
     * override the request's bizType. The "" default is replaced by the Intent extra in initView.
     */
    private String mPageFrom = "";

    /**
     * Business type sent as bizType, except that "99" is sent as "01".
     */
    private String mBusinessType = "";

    /**
     * Card type from the caller; "2", "1" and "c"/"C" are remapped before the request is sent.
     */
    private String mCardType = "";

    /**
     * ListAdapter
     */
    class SupportCardListAdapter extends BaseAdapter {
        /**
         * Caches the row views in the row's tag, so recycled rows skip findViewById.
         */
        private class ViewHolder {
            private ImageView mBankLogo;

            private ImageView mIsSupportCredit;

            private ImageView mIsSupportDebit;

            private TextView mBankName;

        }

        /**
         * Holder of the row currently being bound; it is reassigned on every getView call, so it
         * is meaningful only within one call.
         */
        private ViewHolder viewHolder;

        private Context context;

        /**
         * Each map is one bank; the keys read are "bankName", "isSupportDaiji" and
         * "isSupportJieji".
         */
        private ArrayList<Map<String, Object>> supportCardList;

        public SupportCardListAdapter(Context context,
                ArrayList<Map<String, Object>> supportCardList) {
            this.context = context;
            this.supportCardList = supportCardList;
        }

        @Override
        public int getCount() {
            return supportCardList.size();
        }

        @Override
        public Object getItem(int position) {
            return supportCardList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so rows have no stable ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated and gets a fresh holder; a recycled row reuses the holder
            // stored in its tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.chinaums_mycard_supportcard_item, null);
                viewHolder = new ViewHolder();
                // 银行的logo
                viewHolder.mBankLogo = (ImageView) convertView
                        .findViewById(R.id.mycard_add_card_supportcard_banklogo);
                // 银行名称
                viewHolder.mBankName = (TextView) convertView
                        .findViewById(R.id.mycard_add_card_supportcard_name);
                // 支持信用卡状态标志
                viewHolder.mIsSupportCredit = (ImageView) convertView
                        .findViewById(R.id.mycard_add_card_supportcard_credit_img);
                // 支持借记卡状态标志
                viewHolder.mIsSupportDebit = (ImageView) convertView
                        .findViewById(R.id.mycard_add_card_supportcard_debit_img);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            //银行名称
            String bankName = supportCardList.get(position).get("bankName").toString();
            // Every map must carry a non-null "bankName", because its toString is used directly.
            viewHolder.mBankName.setText(bankName);
            // 显示信用卡支持状态
            if (supportCardList.get(position).containsKey("isSupportDaiji")
                    && supportCardList.get(position).get("isSupportDaiji")
                            .equals("1")) {
                // "isSupportDaiji" drives the credit mark. Only a value equal to the String "1"
                // counts as supported; a missing key or any other value shows the unsupported
                // image.
                viewHolder.mIsSupportCredit
                        .setImageResource(R.drawable.mycard_support_bank_status);
            } else {
                viewHolder.mIsSupportCredit
                        .setImageResource(R.drawable.mycard_unsupport_bank_status_new);
            }

            // 显示借记卡支持状态
            if (supportCardList.get(position).containsKey("isSupportJieji")
                    && supportCardList.get(position).get("isSupportJieji")
                            .equals("1")) {
                // "isSupportJieji" drives the debit mark, by the same "1"-only rule.
                viewHolder.mIsSupportDebit
                        .setImageResource(R.drawable.mycard_support_bank_status);
            } else {
                viewHolder.mIsSupportDebit
                        .setImageResource(R.drawable.mycard_unsupport_bank_status_new);
            }

            if (TextUtils.isEmpty(bankName)) {
                // An empty name gets the default logo; any other name is mapped to a drawable by
                // Common.getBankImg.
                viewHolder.mBankLogo.setImageResource(R.drawable.card_list_logo_default);
            } else {
                viewHolder.mBankLogo.setImageResource(Common.getBankImg(bankName));
            }
            
            return convertView;
        }
    }

    /**
     * 根据页面来得到相应业务类型的支持银行列表
     * 
     * @param supportCards
     */
    @SuppressWarnings("unchecked")
    final ArrayList<Map<String, Object>> adjustSupportList(
            ArrayList<Map<String, Object>> supportCards) {
    	
        // The filtered cases return this new list. The input maps themselves are changed in place,
        // so a flag forced to "0" below also shows as unsupported in the adapter.
        ArrayList<Map<String, Object>> tmpSupportCards = new ArrayList<Map<String, Object>>();
        
        if (supportCards == null || supportCards.size() <= 0) {
        	// Null or empty input yields an empty list, never null.
        	return tmpSupportCards;
        }
        int size = supportCards.size();
        for (int i = 0; i < size; i++) {
            // 这些页面不看借记卡支持状态
            if (mPageFrom.equals("2-1") || mPageFrom.equals("6-1")
                    || mPageFrom.equals("4-1") || mPageFrom.equals("1-1")) {
                // For these four pages the debit flag is set to "0" before testing, so the first
                // branch cannot match and a bank is kept only when "isSupportDaiji" is "1". For
                // example, Daiji "1" with Jieji "1" is kept and shows credit only, while Daiji "0"
                // with Jieji "1" is dropped.
                supportCards.get(i).put("isSupportJieji", "0");
                // 检查判断接口返回的数据中是否同时为0
                if (supportCards.get(i).containsKey("isSupportJieji")
                        && !TextUtils.isEmpty(supportCards.get(i).get("isSupportJieji").toString())
                        && supportCards.get(i).get("isSupportJieji").equals("1")) {
                    // 将所要显示的银行卡信息添加进新的列表
                    tmpSupportCards.add(supportCards.get(i));
                    continue;
                } else if (supportCards.get(i).containsKey("isSupportDaiji")
                        && !TextUtils.isEmpty(supportCards.get(i).get("isSupportDaiji").toString())
                        && supportCards.get(i).get("isSupportDaiji").equals("1")) {
                    // 将所要显示的银行卡信息添加进新的列表
                    tmpSupportCards.add(supportCards.get(i));
                    continue;
                }
            } else if (mPageFrom.equals("CashBindCard")
                    || mPageFrom.equals("1-2") || mPageFrom.equals("4-2")
                    || mPageFrom.equals("2-2") || mPageFrom.equals("6-2")
                    || mPageFrom.equals("EveryDayRich")) {
                // For these pages the credit flag is set to "0", so only the first branch can
                // match and a bank is kept only when "isSupportJieji" is "1". For example, Daiji
                // "1" with Jieji "0" is dropped.
                supportCards.get(i).put("isSupportDaiji", "0");
                if (supportCards.get(i).containsKey("isSupportJieji")
                        && !TextUtils.isEmpty(supportCards.get(i).get("isSupportJieji").toString())
                        && supportCards.get(i).get("isSupportJieji").equals("1")) {
                    // 将所要显示的银行卡信息添加进新的列表
                    tmpSupportCards.add(supportCards.get(i));
                } else if (supportCards.get(i).containsKey("isSupportDaiji")
                        && !TextUtils.isEmpty(supportCards.get(i).get("isSupportDaiji").toString())
                        && supportCards.get(i).get("isSupportDaiji").equals("1")) {
                    // 将所要显示的银行卡信息添加进新的列表
                    tmpSupportCards.add(supportCards.get(i));
                } 
            } else {
                // Any other pageFrom returns the original list on the first iteration, before any
                // map is changed, so nothing is filtered.
                return supportCards;
            }
        }

        return tmpSupportCards;
    }

    // 查询银行卡业务支持列表
    private void getMyCardSupportCard() {
        // 请求
        RequestMyCardSupportCard request = new RequestMyCardSupportCard();
        // "99" is sent as bizType "01"; any other business type is sent unchanged.
        if ("99".equals(mBusinessType)) {
        	request.bizType = "01";
        }else {
        	request.bizType = mBusinessType;
        }
        request.msgType = UmsConstant.FunctionTagTable.FUNCTION_NEW_SUPPORTCARD
                .getMsgType();
        // Card type mapping: "2" becomes "", "c", "C" and "1" become "1", and anything else is
        // passed through unchanged.
        if ("2".equals(mCardType)) {
            // 清空卡种类型
            request.cardType = "";
        } else if ("c".equalsIgnoreCase(mCardType) || "1".equals(mCardType)) {
            request.cardType = "1";
        } else {
            // 沿用上个页面传来的卡种类型
            request.cardType = mCardType;
        }
        // This runs after the mapping above, so for the ActivitySecondPaySelect flag the bizType
        // sent is "A0" whatever businessType was.
        if (mPageFrom.equals(ActivitySecondPaySelect.ActivitySecondPaySelectFlag)) {
			request.bizType="A0";
		}
        // 访问网络
        InfoTask task = new InfoTask(this, true, callBackMyCardSupportCard, true);
        task.execute(request);
    }

    /**
     * 回调接口
     */
    ICallBack callBackMyCardSupportCard = new ICallBack() {
        @Override
        public void handleData(byte[] result) {
            // The raw reply bytes are handed to handleResponse together with the update handler
            // below.
            handleResponse(result, updateMyCardSupportCard);
        }
    };

    /**
     * 绑定银行卡业务支持列表返回结果处理
     */
    IUpdateData updateMyCardSupportCard = new IUpdateData() {
        @Override
        public void updateUi(Object response) {
            // 解密收到的报文
            String responseValue = parseEncryptedJson(response);

            // 解析收到的报文
            ResponseMyCardSupportCard responseMyBizSupport = new ResponseMyCardSupportCard();
            // The decrypted JSON is parsed into errCode, errInfo and supportCardList.
            responseMyBizSupport.paramJson(responseValue);

            
            // 银行卡信息
            if (!TextUtils.isEmpty(responseMyBizSupport.errCode)
                    && responseMyBizSupport.errCode.equals("0000")) {
            	// Only errCode "0000" counts as success. An empty or different code records the
            	// failure event and shows errInfo.
            	ArrayList<Map<String, Object>> supportList = adjustSupportList(responseMyBizSupport.supportCardList);
            	 
				if (supportList!=null&&supportList.size()>0) {
					SupportCardListAdapter adapter = new SupportCardListAdapter(MySupportCardActivity.this, supportList);
					mListView.setAdapter(adapter);
				} else {
					// An empty filtered list shows this toast and leaves the ListView without an
					// adapter. For example, on page "1-1" the list is empty when no bank has
					// "isSupportDaiji" set to "1".
					showToast(R.string.mycard_no_supportcard_list);
				}
            } else {
            	 EventReporter.onEvent(MySupportCardActivity.this, "get_supportcard_list_failed");
            	 showToast(responseMyBizSupport.errInfo);
            }
        }

        @Override
        public void handleErrorData(String errorInfo) {
        	 // A transport or handling error is recorded with the same event name as a failed
        	 // errCode.
        	 EventReporter.onEvent(MySupportCardActivity.this, "get_supportcard_list_failed");
             showToast(errorInfo);
        }
    };

    /**
     * 初始化界面
     */
    private void initView() {
        mListView = (ListView) findViewById(R.id.mycard_support_card_list);
       
        // 页面标题
        mTitle = (TextView) findViewById(R.id.uptl_title);

        mTitle.setText(R.string.mycard_fittable_bankcardlist_prompt);

        mBackBtn = (ImageView) findViewById(R.id.uptl_return);
        // 返回按钮显示
        mBackBtn.setVisibility(View.VISIBLE);

        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                MySupportCardActivity.this.onBackPressed();
            }
        });

        // 获调用这个服务传递过来的参数
        // 页面名称
        mPageFrom = getIntent().getStringExtra("pageFrom");

        // 业务类型枚举
        mBusinessType = getIntent().getStringExtra("businessType");
        // 卡类型
        mCardType = getIntent().getStringExtra("cardType");


        // The extras above must be read before this call, because the request is built from them.
        getMyCardSupportCard();
    }

    /*----------------------------------
        Activity生命周期函数重写
     ----------------------------------*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, whose findViewById calls depend on it.
        setContentView(R.layout.chinaums_mycard_supportcard);

        initView();
    }
}
