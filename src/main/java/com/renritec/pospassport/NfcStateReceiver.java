package com.renritec.pospassport;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;

import com.lanberix.chinaums.R;

/** Shows on the NFC button whether NFC is on when the user switches it. */
class NfcStateReceiver extends BroadcastReceiver {

	final POSPassport owner;

	NfcStateReceiver(POSPassport owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int state = intent.getIntExtra(NfcAdapter.EXTRA_ADAPTER_STATE, NfcAdapter.STATE_OFF);
		if (state == NfcAdapter.STATE_ON) {
			owner.nfcButton.setImageResource(R.drawable.nfc_open_btn);
		} else if (state == NfcAdapter.STATE_OFF) {
			owner.nfcButton.setImageResource(R.drawable.nfc_not_open_btn);
		}
	}
}
