/*
 * Sends the APDU text typed into the activity's edAPDU field to the shared driver, cast to
 * UMSSwipeICC.
 */
package com.chinaums.umsswipe.demo;

import android.view.View;

import com.chinaums.umsswipe.api.UMSSwipeICC;

final class ApduSendClickListener implements View.OnClickListener {
  final APDUActivity activity;

  ApduSendClickListener(APDUActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    UMSSwipeICC icDriver = (UMSSwipeICC) SwipeApplication.getDriver();
    String sendDataText = activity.edAPDU.getText().toString();
    // Blank or whitespace-only input sends nothing, but the length passed counts the untrimmed
    // text, spaces included.
    if (sendDataText.trim().length() > 0) {
      icDriver.sendApdu(sendDataText,sendDataText.length());
    }

  }
}
