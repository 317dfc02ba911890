/*
 * Makes the listened button exclusive with the bank-card radio: checking it unchecks bankCardRadio
 * and queries the transfer rule again, while unchecking does nothing.
 */
package com.chinaums.ttf;

import android.widget.CompoundButton;

/**
 * 选中时取消银行卡选项并重新查询转账规则
 */
class TtfCashInCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final ActivityTtfCashIn cashInActivity;
	TtfCashInCheckedListener(ActivityTtfCashIn activity) {
		cashInActivity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			cashInActivity.bankCardRadio.setChecked(false);
			cashInActivity.queryTransferRule();
		}
	}

}
