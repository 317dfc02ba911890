/*
 * Shows an IC card's electronic-cash summary taken from the launching intent. The card number goes
 * through Common.getCardMac, and the three amounts each go through Common.moneyTran with argument
 * 1 before display. The back button only finishes the screen.
 */
package com.chinaums.mpos;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.Common;

public class EcashBalanceActivity extends BasicActivity implements View.OnClickListener { 
		
    private TextView uptl_title; 
    private ImageView uptl_return;
    private TextView ecash_balance_cardno_textview;
    private TextView ecash_balance_transfer_limit_textview;
    private TextView ecash_balance_consume_limit_textview;
    private TextView ecash_balance_balance_textview;

	@Override
    public void onClick(View v) { 
    	if(v == uptl_return) { 
    		finish();
    	} 
    }

	@Override
    protected void onCreate(Bundle savedInstanceState) { 
    	super.onCreate(savedInstanceState); 
    	setContentView(R.layout.mpos_activity_ecash_balance_inquiry); 
    	uptl_title = (TextView) findViewById(R.id.uptl_title);
    	uptl_title.setText("电子现金余额查询"); 
    	uptl_return = (ImageView) this.findViewById(R.id.uptl_return);
    	uptl_return.setVisibility(View.VISIBLE);
    	uptl_return.setOnClickListener(this);
    	
    	ecash_balance_cardno_textview = (TextView) findViewById(R.id.ecash_balance_cardno_textview);
    	ecash_balance_transfer_limit_textview = (TextView) findViewById(R.id.ecash_balance_transfer_limit_textview);
    	ecash_balance_consume_limit_textview = (TextView) findViewById(R.id.ecash_balance_consume_limit_textview);
    	ecash_balance_balance_textview = (TextView) findViewById(R.id.ecash_balance_balance_textview);
    	
    	// The "TransactionInfoBasic" bundle extra is required here: a launch without it leaves
    	// mTransInfoBasic null and the getString call below throws.
    	Bundle mTransInfoBasic = getIntent().getBundleExtra("TransactionInfoBasic");
    	String pan = mTransInfoBasic.getString("PAN");
    	ecash_balance_cardno_textview.setText(Common.getCardMac(pan));
    	
    	// Key-to-view mapping: CLoadLimit fills the transfer-limit view, SingleLimit fills the
    	// consume-limit view and Balance fills the balance view.
    	String CLoadLimit = mTransInfoBasic.getString("CLoadLimit");
    	ecash_balance_transfer_limit_textview.setText(Common.moneyTran(CLoadLimit, 1));
    	
    	String SingleLimit = mTransInfoBasic.getString("SingleLimit");
    	ecash_balance_consume_limit_textview.setText(Common.moneyTran(SingleLimit, 1));
    	
    	String Balance = mTransInfoBasic.getString("Balance");
    	ecash_balance_balance_textview.setText(Common.moneyTran(Balance, 1));
    }
}
