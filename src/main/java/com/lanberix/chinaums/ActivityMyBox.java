/*
 * Runs a screen for the user's card-reader box. onCreate inflates the layout, wires the back and
 * unbind buttons, and then loadBoxDetail sends a box detail query. That reply, like the other
 * replies, comes back through callback objects built around this activity. The unbind button asks
 * for confirmation before anything is sent. unbindBox sends cardNumber as the box id, while
 * queryCardBind reads the static Common.mDeviceId, which onClick fills from cardNumber. Every
 * request goes through CommonInfoTask, and only after Common.checkLogin passes. onCreateDialog
 * builds message dialogs from the shared response field.
 */
package com.lanberix.chinaums;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbera.chinaums.common.adapter.BankListAdapter;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.task.CommonInfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.ilife.request.RequestBoxUnbind;
import com.welbera.chinaums.user.request.BoxCardBindQueryRequest;
import com.welbera.chinaums.user.request.BoxDetailRequest;
import com.welbera.chinaums.user.response.FlagResult;

public class ActivityMyBox extends BasicActivity implements View.OnClickListener {
	
	private ImageView backButton;
	private TextView balanceView;
	private Button unbindButton;
	private Button bindCardButton;

	/**
	 * Box id used by unbindBox and copied into Common.mDeviceId before the card screen opens. If
	 * it is null or empty, onClick shows a toast and stops.
	 */
	String cardNumber;
	
	Object boxInfo;
	
	BankListAdapter bankListAdapter;
	LinearLayout contentLayout;
	TextView statusView;
	TextView bankNameView;

	/**
	 * onCreateDialog reads response.text for both of its dialog ids, so this must be set before
	 * either dialog is requested.
	 */
	FlagResult response;

	/**
	 * Dialog ids for onCreateDialog: id 0 closes through MyBoxExitListener and id 1 through
	 * MyBoxCloseListener.
	 */
	final private int defaultCode =0;
	final private int fallbackCode=1;
	
	/**
	 * Writes UserInfo.EMAIL into balanceView first, so initViews must already have run.
	 * The BOX_DETAIL_QUERY request is sent only if ensureLoggedIn passes, and its result arrives
	 * through boxDetailCallback.
	 */
	public void loadBoxDetail() {
		balanceView.setText(UserInfo.EMAIL);
		BoxDetailRequest boxDetailRequest = new BoxDetailRequest();
		if("03".equals(UserInfo.IDENTITYVALIDSTAT)){
			boxDetailRequest.userSource="001";
		}else{
			boxDetailRequest.userSource="001";
		}
		boxDetailRequest.version = "1000";
		boxDetailRequest.userCode = UserInfo.USER_NAME;
		boxDetailRequest.transCode =UmsConstant.FunctionTagTable.BOX_DETAIL_QUERY.getMsgType();
		if(Common.checkLogin(this)){
			new CommonInfoTask(this, true, boxDetailCallback).execute(boxDetailRequest);
		}
	}
	
	/**
	 * Must run after setContentView, because every lookup here searches the inflated
	 * activity_my_box layout.
	 */
	public void initViews() {
		TextView titleText = (TextView) this.findViewById(R.id.tv_top_title);
		titleText.setText("刷卡器信息");
		this.backButton = (ImageView)this.findViewById(R.id.iv_top_left_menu);
		this.backButton.setVisibility(View.VISIBLE);
		this.backButton.setOnClickListener(this);
		this.balanceView = (TextView)this.findViewById(R.id.tv_content);
		this.bankNameView = (TextView)this.findViewById(R.id.tv_bank_content);
		this.unbindButton = (Button)this.findViewById(R.id.btn_unbind);
		this.unbindButton.setOnClickListener(this);
		this.contentLayout = (LinearLayout)this.findViewById(R.id.ll_content);
		this.statusView = (TextView)this.findViewById(R.id.tv_state_text);
	}
	
    /**
     * Field initializers run when the activity is constructed, so each of these callbacks holds
     * this activity before onCreate runs; this one receives the reply to loadBoxDetail's request.
     */
    public ICallBack boxDetailCallback = new MyBoxDataCallback(this);
    
    protected IUpdateData boxDetailUpdater = new MyBoxUpdateCallback(this);
    
    public IUpdateData unbindUpdater = new MyBoxListCallback(this);
    
    /**
     * Held alongside unbindUpdater and passed this activity; unbindBox itself builds its own
     * callback pair on each call instead.
     */
    ICallBack unbindListener = new MyBoxListResponseCallback(this);

    /*for query card binded*/
    public ICallBack cardBindCallback = new MyBoxResponseCallback(this); 
    
    public IUpdateData cardBindUpdater = new MyBoxRemoveCallback(this);
    
    /**
     * A confirmed unbind sends BOX_UNBIND for cardNumber, so the box id must be loaded before the
     * user confirms.
     */
    public void unbindBox() {
		RequestBoxUnbind boxUnbind = new RequestBoxUnbind();
    	boxUnbind.version = "1000";
    	boxUnbind.boxSid = this.cardNumber;
    	boxUnbind.userCode = UserInfo.USER_NAME;
    	boxUnbind.transCode = UmsConstant.FunctionTagTable.BOX_UNBIND.getMsgType();
    	// The updater is wrapped by the callback handed to CommonInfoTask, so the task reaches it
    	// only through that callback.
    	MyBoxResultCallback unbindResultUpdater = new MyBoxResultCallback(this);
    	MyBoxUpdateCallback2 unbindResultCallback = new MyBoxUpdateCallback2(this, unbindResultUpdater);
    	if(Common.checkLogin(this)){
    		new CommonInfoTask(this, true, unbindResultCallback).execute(boxUnbind);
    	}
	}
    
    /**
     * The box id comes from the static Common.mDeviceId, so this sends whatever value was
     * last stored there, such as the one onClick sets.
     */
    public void queryCardBind() {
    	if(Common.checkLogin(this)){
	    	BoxCardBindQueryRequest queryRequest = new BoxCardBindQueryRequest();
	    	queryRequest.version = "1000";
	    	queryRequest.boxSid = Common.mDeviceId;
	    	queryRequest.userCode = UserInfo.USER_NAME;
	    	queryRequest.transCode = UmsConstant.FunctionTagTable.BOX_CARD_BIND_QUERY.getMsgType();
	    	new CommonInfoTask(this, true, cardBindCallback).execute(queryRequest);
    	}
    }

	@Override
	public void onClick(View v) {
		// Buttons are matched by object identity against the fields assigned when the views were
		// set up.
		if(v == this.bindCardButton) {
			if(Common.isNullOrEmpty(cardNumber)) {
				this.showToast("您还没有绑定任何卡！");
				return;
			}

			// cardNumber goes through the static Common.mDeviceId, not an Intent extra, and
			// it is written before the next screen starts.
			Intent i = new Intent(this, ActivityMyCard.class);
			Common.mDeviceId = cardNumber;
			this.startActivity(i);
		} else if(v == this.backButton) {
			this.onBackPressed();
		} else if(v == this.unbindButton) {
			// Nothing is sent here; the unbind proceeds only through the positive button's
			// MyBoxRefreshListener, and the negative button goes to MyBoxDismissListener.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示").setMessage("您确定要解除已绑定的刷卡器么？解除后再次使用该设备需再次绑定。")
					.setPositiveButton("确定", new MyBoxRefreshListener(this))
			    .setNegativeButton("取消", new MyBoxDismissListener(this)).show();
		}

	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Comes before initViews so that its findViewById calls find the layout's views.
		this.setContentView(R.layout.activity_my_box);
		this.initViews();
		this.loadBoxDetail();
	}
	
	@Override
    public Dialog onCreateDialog(int id) {
        // Any id other than 0 or 1 falls through the switch and returns null.
        Dialog dialog = null;
        switch(id) {
        case defaultCode:
            // Not cancelable, so the dialog closes only through its single button. The message is
            // response.text as it stands when the dialog is built.
            dialog = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(response.text)
                .setPositiveButton("确定", new MyBoxExitListener(this))
                .setCancelable(false)
                .create();
            break;
        case fallbackCode:
        	dialog = new AlertDialog.Builder(this)
            .setTitle("提示")
            .setMessage(response.text)
            .setPositiveButton("确定", new MyBoxCloseListener(this))
            .setCancelable(false)
            .create();
        }
        return dialog;
    }

}
