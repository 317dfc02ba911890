/*
 * Shows a choice of card reader as a dialog and launches either SwipeCardActivity or
 * BoxSwipeActivity, asking both for the full card number. Data a reader returns is passed back to
 * this activity's caller with result code 110, and the screen then closes; cancelling or closing
 * the dialog also closes it.
 */
package com.lanberix.chinaums;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.chinaums.mpos.BoxSwipeActivity;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.querybalance.ui.SwipeCardActivity;

/**
 * 选择刷卡方式
 */
public class ActivitySelectSwipeCardType extends BasicActivity implements DialogInterface.OnCancelListener,
        View.OnClickListener
{
    private Dialog mDialog;
    private Button mCloseBtn;
    private Button mBoxBtn;
    private Button mBluetoothBtn;

    /**
     * 初始化控件
     */
    private void initView()
    {
        // The dialog is created only once; later calls only re-register the listeners and show it
        // again.
        if(mDialog == null){
            mDialog = new Dialog(this, R.style.POSPassportDialog);
            mDialog.setContentView(R.layout.activity_select_swipecard);
            mDialog.setCanceledOnTouchOutside(true);
            // Cancelling by the back key or an outside touch reaches onCancel, which finishes the
            // activity.
            mDialog.setOnCancelListener(this);
            mCloseBtn = (Button) mDialog.findViewById(R.id.select_layout_close_btn);
            mBoxBtn = (Button) mDialog.findViewById(R.id.select_swipe_card_box_btn);
            mBluetoothBtn = (Button) mDialog.findViewById(R.id.select_swipe_card_bluetooth_btn);
        }
        mBoxBtn.setOnClickListener(this);
        mBluetoothBtn.setOnClickListener(this);
        mCloseBtn.setOnClickListener(this);
        mDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        
        switch(requestCode){
        case 9010:
            // Any non-null data from request 9010 is forwarded whatever the reader's own result
            // code was; null data leaves this screen open.
            if(data != null){
                setResult(110, data);
                finish();
            }
            break;
            
        }
       
    }
    
    @Override
    public void onCancel(DialogInterface dialog)
    {
        finish();
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = null;
        switch (v.getId())
        {
            case R.id.select_layout_close_btn:
                finish();
                break;

            case R.id.select_swipe_card_box_btn:
                intent = new Intent(ActivitySelectSwipeCardType.this, SwipeCardActivity.class);
                intent.putExtra("needFullCardNum", true);
                // Both reader buttons share request code 9010, so onActivityResult treats their
                // results alike.
                startActivityForResult(intent, 9010);
                break;

            case R.id.select_swipe_card_bluetooth_btn:
                intent = new Intent(ActivitySelectSwipeCardType.this, BoxSwipeActivity.class);
                intent.putExtra("isQueryCardDetail", true);
                intent.putExtra("needFullCardNum", true);
                startActivityForResult(intent, 9010);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initView();
    }
}
