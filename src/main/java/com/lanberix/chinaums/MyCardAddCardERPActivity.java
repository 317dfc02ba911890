package com.lanberix.chinaums;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welbera.bizapp.CacheItem;

import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.CardNumberFormatWatcher;
import com.welbera.chinaums.user.manager.UserResponseParser;
import com.welbera.chinaums.user.request.ErpYuanqukaRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * First step of adding a park card: the card number and the park it belongs to (picked in
 * ActivitySelectedYanquType from the parks the server lists). The holder's name and phone follow in
 * MyInputCardInfoERPActivity; the bind broadcast "com.chinaums.yqk_bind" closes this screen.
 */
public class MyCardAddCardERPActivity extends BasicActivity implements View.OnClickListener {

	private static final int SELECT_YUANQU = 1;

	private ImageView backIcon;
	private EditText cardNumberInput;
	private ImageView clearIcon;
	private View yuanquRow;
	private TextView yuanquText;
	private Button submitButton;
	private CacheItem selectedYuanquInfo;
	private List<CacheItem> yuanquList;
	private LocalBroadcastManager broadcastManager;
	private BroadcastReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chinaums_mycard_addcarderp);
		TextView title = (TextView) findViewById(R.id.uptl_title);
		title.setText("添加园区卡");
		backIcon = (ImageView) findViewById(R.id.uptl_return);
		backIcon.setVisibility(View.VISIBLE);
		backIcon.setOnClickListener(this);
		cardNumberInput = (EditText) findViewById(R.id.new_card_number_input);
		cardNumberInput.addTextChangedListener(new CardNumberFormatWatcher(cardNumberInput));
		clearIcon = (ImageView) findViewById(R.id.clear_new_card_number_icon);
		clearIcon.setOnClickListener(this);
		yuanquRow = findViewById(R.id.yuanqu);
		yuanquRow.setOnClickListener(this);
		yuanquText = (TextView) findViewById(R.id.yuanqukaTextview);
		submitButton = (Button) findViewById(R.id.new_card_apply_button);
		submitButton.setOnClickListener(this);

		broadcastManager = LocalBroadcastManager.getInstance(this);
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				MyCardAddCardERPActivity.this.finish();
			}
		};
		broadcastManager.registerReceiver(receiver, new IntentFilter("com.chinaums.yqk_bind"));
	}

	@Override
	protected void onDestroy() {
		broadcastManager.unregisterReceiver(receiver);
		super.onDestroy();
	}

	/** The park list is asked for once; later picks reuse it. */
	private void selectYuanqu() {
		if (yuanquList != null && yuanquList.size() > 0) {
			Intent intent = new Intent(this, ActivitySelectedYanquType.class);
			intent.putExtra("selectedYuanquList", (Serializable) yuanquList);
			startActivityForResult(intent, SELECT_YUANQU);
			return;
		}
		new InfoTask(this, true, yuanquCallback, true).execute(new ErpYuanqukaRequest());
	}

	ICallBack yuanquCallback = new ICallBack() {
		@Override
		public void handleData(byte[] data) {
			handleResponse(data, yuanquUpdater);
		}
	};

	IUpdateData yuanquUpdater = new IUpdateData() {
		@Override
		public void updateUi(Object result) {
			List<CacheItem> list = UserResponseParser.parseMerchantCodes(parseEncryptedJson(result));
			if (list == null || list.size() == 0) {
				showToast("暂无可绑定园区卡的园区");
				return;
			}
			yuanquList = new ArrayList<CacheItem>(list);
			selectYuanqu();
		}

		@Override
		public void handleErrorData(String msg) {
			showToast(msg);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == SELECT_YUANQU && resultCode == RESULT_OK && data != null) {
			selectedYuanquInfo = (CacheItem) data.getSerializableExtra("yuanquInfo");
			if (selectedYuanquInfo != null) {
				yuanquText.setText(selectedYuanquInfo.value);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v == backIcon) {
			onBackPressed();
		} else if (v == clearIcon) {
			cardNumberInput.setText("");
		} else if (v == yuanquRow) {
			selectYuanqu();
		} else if (v == submitButton) {
			String cardNo = cardNumberInput.getText().toString().replace(" ", "");
			if (TextUtils.isEmpty(cardNo)) {
				showToast("请输入园区卡号");
				return;
			}
			if (selectedYuanquInfo == null) {
				showToast("请选择园区");
				return;
			}
			hiddenInput();
			Intent intent = new Intent(this, MyInputCardInfoERPActivity.class);
			intent.putExtra("bankCardNo", cardNo);
			intent.putExtra("selectedYuanquInfo", selectedYuanquInfo);
			startActivity(intent);
		}
	}
}
