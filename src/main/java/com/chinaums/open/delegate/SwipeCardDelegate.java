/*
 * Turns card-swipe result Intents into swipe responses, and starts swipe activities or device
 * operations for the dynamic engine. buildSwipeResponse masks the card number and chooses between
 * an encoded track 2 and the raw ciphertext with its KSN. Apart from startSwipeCardByType, each
 * start method hands the stored processor and its arguments to one static DynamicProcessor method,
 * so the device work and its callbacks live there.
 */
package com.chinaums.open.delegate;

import com.lanberix.chinaums.crypto.CryptoFacade;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.chinaums.mpos.BoxSwipeActivity;
import com.chinaums.mpos.TransactionInfo;
import com.chinaums.opensdk.load.process.delegate.OpenSwipeCardDelegateParamDefined;
import com.chinaums.opensdk.load.process.listener.ProcessListener;
import com.chinaums.opensdk.manager.OpenDelegateDefined;
import com.lanberix.chinaums.ActivitySelectSwipeCardType;
import com.welbera.chinaums.common.util.HexCodec;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.querybalance.ui.SwipeCardActivity;

final class SwipeCardDelegate implements OpenDelegateDefined.IDynamicUmsDeviceAndPay {
    final DynamicProcessor processor;

    SwipeCardDelegate(DynamicProcessor processor) {
        this.processor = processor;
    }

    @Override
    public final OpenSwipeCardDelegateParamDefined.OpenSwipeCardResponse buildSwipeResponse(int resultCode, Intent data) {
        OpenSwipeCardDelegateParamDefined.OpenSwipeCardResponse response =
                new OpenSwipeCardDelegateParamDefined.OpenSwipeCardResponse();

        // Without an Intent, the response is returned as constructed, with no field set here.
        if (data != null) {
            String firstSixNum = data.getStringExtra("firstSixNo");
            String lastFourNum = data.getStringExtra("lastFourNo");
            String ciphertext = data.getStringExtra("trackEncryption");
            String trackksn = data.getStringExtra("trackksn");
            // Stays empty unless both parts are present; for 123456 and 7890 the result is
            // 123456****7890.
            String cardNumber = "";

            // Masked card number: first six and last four digits
            if (!TextUtils.isEmpty(firstSixNum) && !TextUtils.isEmpty(lastFourNum)) {
                cardNumber = firstSixNum.concat("****").concat(lastFourNum);
            }

            data.getStringExtra("fullCardNum");
            String boxSid = data.getStringExtra("boxSid");
            String track2 = null;

            // The hex ciphertext is decoded to bytes and re-encoded with
            // CryptoFacade.encodeString; a malformed value only prints a stack trace and leaves
            // track2 null.
            if (!TextUtils.isEmpty(ciphertext)) {
                try {
                    track2 = CryptoFacade.encodeString(HexCodec.hexToBytes(ciphertext));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            response.cardNumber = cardNumber;
            // With a KSN, the ciphertext is passed through in its hex form as track2DataKsn,
            // alongside the KSN and box id, and track2 is set empty. Without a KSN, only the
            // re-encoded track2 is set.
            if (!Common.isNullOrEmpty(trackksn)) {
                response.track2 = "";
                response.track2DataKsn = ciphertext;
                response.trackKsn = trackksn;
                response.boxSid = boxSid;
            } else {
                response.track2 = track2;
            }

            // Only result code 110 from the swipe activity maps to RESULT_OK; any other code
            // leaves resultCode unchanged.
            if (resultCode == 110) {
                response.resultCode = Activity.RESULT_OK;
            }
        }
        return response;
    }

    @Override
    public final void startSwipe(Activity activity, ProcessListener processListener) {
        DynamicProcessor.startDeviceSession(processor, activity, processListener);
    }

    @Override
    public final void startSwipeCardByType(Activity activity, String type) {
        // Each type opens a different activity, all with request code 6011, so every result
        // arrives under the same code. An unknown or null type opens the type-selection screen.
        if ("square".equals(type)) {
            Intent intent = new Intent(activity, BoxSwipeActivity.class);
            // The square reader receives a TransactionInfo whose order id, flags, type and status
            // are fixed values set here.
            TransactionInfo transactionInfo = new TransactionInfo();
            transactionInfo.orderId = "122014062726708688";
            transactionInfo.printed = true;
            transactionInfo.signed = false;
            transactionInfo.transactionType = 2;
            transactionInfo.status = 2;
            intent.putExtra("TransactionInfo", transactionInfo);
            activity.startActivityForResult(intent, 6011);
        } else if ("mpos".equals(type)) {
            Intent intent = new Intent(activity, SwipeCardActivity.class);
            // Asks SwipeCardActivity for the full card number through the needFullCardNum flag.
            intent.putExtra("needFullCardNum", true);
            activity.startActivityForResult(intent, 6011);
        } else {
            activity.startActivityForResult(new Intent(activity, ActivitySelectSwipeCardType.class),
                    6011);
        }
    }

    @Override
    public final void startSwipeByType(Activity activity, String cardType,
                                       ProcessListener processListener) {
        DynamicProcessor.startDeviceCommand(processor, activity, cardType, processListener);
    }

    @Override
    public final void startSwipeWithData(Activity activity, String printContent, String copies,
                                         ProcessListener processListener) {
        DynamicProcessor.startDeviceRequest(processor, activity, printContent, copies, processListener);
    }

    @Override
    public final void startPrinting(Activity activity, ProcessListener processListener) {
        DynamicProcessor.startDeviceQuery(processor, activity, processListener);
    }

    @Override
    public final void startPrintingWithData(Activity activity, String printContent,
                                            String copies, ProcessListener processListener) {
        DynamicProcessor.startDeviceTransfer(processor, activity, printContent, copies, processListener);
    }

    @Override
    public final void startCardQuery(Activity activity, ProcessListener processListener) {
        DynamicProcessor.startDeviceCheck(processor, activity, processListener);
    }
}
