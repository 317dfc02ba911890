/*
 * Started service that takes login data from Intent extras, copies it into the static CommonConfig
 * fields, derives CommonConfig.cryptoKey and then opens POSPassport. Each start command overwrites
 * the previous session values, and bound clients receive a PosBinder.
 */
package com.renritec.pospassport;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.renritec.common.CommonConfig;
import com.renritec.common.CryptoConstants;
import com.renritec.common.crypto.CryptoUtil;

public class POSService extends Service {

    private final IBinder binder = new PosBinder(POSService.this);

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        Log.d("POS_Service", "onCreate!");
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart delivers a null intent; the stored values are then kept and no activity
        // is opened.
        if (intent == null) {
            return START_STICKY;
        }
        // A missing extra comes back as null and still overwrites the previous value below.
        String type = intent.getStringExtra("type");
        String name = intent.getStringExtra("userName");
        String accountNo = intent.getStringExtra("accountNo");
        String email = intent.getStringExtra("email");
        String ssid = intent.getStringExtra("ssid");
        String sessionId = intent.getStringExtra("sessionID");
        byte[] keyDesede = intent.getByteArrayExtra("keyDesedeReport");
        byte[] puzzle = intent.getByteArrayExtra("puzzleDate");
        CommonConfig.userName = name;
        CommonConfig.accountNo = accountNo;
        CommonConfig.ssid = ssid;
        CommonConfig.sessionId = sessionId;
        CommonConfig.email = email;
        CommonConfig.keyDesede = keyDesede;
        // Same derivation as POSPassport.setKeys, applied to the puzzleDate extra, while the
        // keyDesedeReport extra becomes keyDesede.
        CommonConfig.cryptoKey = CryptoUtil.deriveSessionKey(null,
                puzzle, CryptoConstants.defaultSeed);
        CommonConfig.mobile = intent.getStringExtra("mobile");
        Log.i("POS_Service", "Received start id " + startId + ": " + intent + ";start service type:" + type);
        Intent serviceIntent = new Intent(POSService.this, POSPassport.class);
        serviceIntent.putExtra("type", type);
        // Required to start an activity from a service context, which has no task of its own.
        serviceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(serviceIntent);
        return START_STICKY;
    }

}
