/*
 * Shows the user's bound bank cards and sends query and unbind requests for them. Each onResume
 * calls queryBoundCards. When Common.checkLogin passes, it builds a bind-query request from the
 * device id and user name and runs it through a CommonInfoTask with queryCallBack. unbindCard does
 * the same with the chosen card's number and unbindCallBack. initViews must run before
 * setupAdapter, which binds the list view to the shared Common.mBankDetails.
 */
package com.welbera.chinaums.user;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welbera.chinaums.common.adapter.BankListAdapter;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.bean.BankDetail;
import com.welbera.chinaums.common.task.CommonInfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.request.BoxCardBindQueryRequest;
import com.welbera.chinaums.user.request.BoxCardUnbindRequest;
import com.lanberix.chinaums.R;

/**
 * 我的银行卡列表界面
 */
public class BankCardListActivity extends BasicActivity implements AdapterView.OnItemClickListener {
    Context activityContext;
    private ListView cardListView;
    TextView emptyHint;
    LinearLayout emptyLayout;
    BankListAdapter cardAdapter;
    private Context adapterContext;
    Object selectedItem;
    /**
     * Callback pair for the card query. queryCallBack is the one handed to the CommonInfoTask in
     * queryBoundCards, and both are built around this activity.
     */
    public ICallBack queryCallBack = new BankCardListResponseCallback(this);
    public IUpdateData queryUpdate = new BankCardListDataListener(this);

    /**
     * Passed to the task in unbindCard. Unlike the other three callback fields it is
     * package-private.
     */
    ICallBack unbindCallBack = new BankCardDeleteResponseCallback(this);
    public IUpdateData unbindUpdate = new BankCardCheckDataListener(this);

    /**
     * Does nothing when Common.checkLogin returns false, so no request is sent.
     */
    public void queryBoundCards() {
        //校验是否需要登录
        if (Common.checkLogin(this)) {
            BoxCardBindQueryRequest request = new BoxCardBindQueryRequest();
            // Fixed protocol version string, the same one the unbind request sends.
            request.version = "1000";
            request.boxSid = Common.mDeviceId;
            request.userCode = UserInfo.USER_NAME;
            // The transaction code comes from the BOX_CARD_BIND_QUERY entry of the function table.
            // The unbind request uses BOX_CARD_BIND_UNBIND instead.
            request.transCode = UmsConstant.FunctionTagTable.BOX_CARD_BIND_QUERY.getMsgType();
            CommonInfoTask commonInfoTask = new CommonInfoTask(this, true, queryCallBack);
            commonInfoTask.execute(request);
        }
    }

    /**
     * 解绑卡片
     * @param selectedItem 当前要删除的卡片
     */
    public void unbindCard(Object selectedItem) {
        if (Common.checkLogin(this)) {
            BoxCardUnbindRequest request = new BoxCardUnbindRequest();
            request.version = "1000";
            request.userCode = UserInfo.USER_NAME;
            request.boxSid = Common.mDeviceId;
            // selectedItem must be a BankDetail; any other type throws ClassCastException, and null
            // throws NullPointerException.
            request.bankCardNo = ((BankDetail) selectedItem).bankCardNo;

            request.transCode = UmsConstant.FunctionTagTable.BOX_CARD_BIND_UNBIND.getMsgType();

            CommonInfoTask commonInfoTask = new CommonInfoTask(this, true, unbindCallBack);
            commonInfoTask.execute(request);
        }
    }

    public void setupAdapter() {
        // Builds the adapter over the shared Common.mBankDetails. It needs initViews to have set
        // adapterContext and cardListView first.
        cardAdapter = new BankListAdapter(adapterContext, Common.mBankDetails, true);
        cardAdapter.setDeleteCallback(new BankCardDeleteListener(this));
        cardListView.setAdapter(cardAdapter);
    }

    /**
     * Looks up the header, list and empty-state views and wires their listeners. It must run after
     * setContentView, since findViewById only finds views in the current layout.
     */
    public void initViews() {
        emptyLayout = (LinearLayout) findViewById(R.id.ll_bank_card_empty);
        cardListView = (ListView) findViewById(R.id.lv_card_list);
        cardListView.setOnItemClickListener(this);
        TextView titleView = (TextView) findViewById(R.id.txt_header_title);
        ImageView backButton = (ImageView) findViewById(R.id.img_btn_header);
        titleView.setText("已绑定银行卡");
        backButton.setVisibility(View.VISIBLE);
        // Stored for setupAdapter, which builds the adapter with this context.
        adapterContext = this;
        TextView rightButton = (TextView) findViewById(R.id.txt_top_right_content);
        rightButton.setText("银行卡管理说明");
        TextView rightLabel = (TextView) findViewById(R.id.txt_top_right_button);
        rightLabel.setText(R.string.profile);
        // The back button's click goes to a separate listener holding this activity, not to this
        // class.
        backButton.setOnClickListener(new BankCardBackClickListener(this));
        emptyHint = (TextView) findViewById(R.id.main_center_twoButton_textView_first);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v_account_bank_card_list);
        activityContext = this;
        initViews();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onResume() {
        // Runs each time the screen returns to the foreground, so the card list is requested again
        // every time and not just once at creation.
        super.onResume();
        //请求卡片列表
        queryBoundCards();
    }

}
