/*
 * Sends one request per execution on a background thread and turns the server's binary reply into
 * either a decrypted JSON string or an error code and message for an INetCallback. onPreExecute
 * can show the shared loading view. doInBackground builds the request bytes with the chosen
 * encryption and writes them through NetManager. onPostExecute hides the view and parses the
 * reply: it reads a fixed header, updates the global UserInfo.SessionID, and on success decrypts
 * the payload and checks its signature before calling handleSuccess. Every failure path ends in
 * handleErrorData.
 */
package com.welbera.chinaums.common.task;

import com.lanberix.chinaums.crypto.CryptoFacade;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.callback.INetCallback;
import com.welbera.chinaums.common.cons.ConstantDefine;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.manager.PreferenceCenter;
import com.welbera.chinaums.common.manager.RequestEncryptor;
import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.net.NetManager;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.Common;

import de.akquinet.android.androlog.Log;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Net request AsyncTask.
 *
 */
public class NetTask extends AsyncTask<IGetInfo, String, byte[]> {
    private Context mContext;
    private boolean mIsShowLoading; // whether to show the loading view
    private INetCallback mCallback;
    /**
     * Selects the request builder in doInBackground only; replies are always decrypted with 3DES
     * whatever this is set to.
     */
    private ENCRYPTIONTYPE mEnType;  // encryption of the request data


    /**
     * Each value maps to one RequestEncryptor builder in doInBackground.
     */
    public enum ENCRYPTIONTYPE {
        ENCRYPTIONTYPE_NONE, ENCRYPTIONTYPE_3DES, ENCRYPTIONTYPE_RSA
    }


    /**
     * Constructor of the net request AsyncTask.
     *
     * @param isShowLoading whether show loading view.
     */
    public NetTask(Context context, boolean isShowLoading, INetCallback callback) {
        super();
        mContext = context;
        mIsShowLoading = isShowLoading;
        mCallback = callback;
        // The two shorter constructors default to 3DES; only the four-argument constructor lets
        // the caller choose.
        mEnType = ENCRYPTIONTYPE.ENCRYPTIONTYPE_3DES;
    }

    /**
     *
     * @param type 加密方式
     */
    public NetTask(Context context,ENCRYPTIONTYPE type, boolean isShowLoading, INetCallback callback) {
        super();
        mContext = context;
        mEnType = type;
        mIsShowLoading = isShowLoading;
        mCallback = callback;
    }

    public NetTask(Context context, INetCallback callback) {
        super();
        mContext = context;
        mCallback = callback;
        mEnType = ENCRYPTIONTYPE.ENCRYPTIONTYPE_3DES;
        // This constructor always shows the loading view.
        mIsShowLoading = true;
    }


    @Override
    protected byte[] doInBackground(IGetInfo... params) {
        byte[] result = null;
        // Only params[0] is used; any further arguments passed to execute are ignored.
        switch (mEnType) {
            case ENCRYPTIONTYPE_NONE:
                result = RequestEncryptor.buildPlainRequest(params[0]);
                break;
            case ENCRYPTIONTYPE_3DES:
                result = RequestEncryptor.buildEncryptedRequest(params[0]);
                break;
            case ENCRYPTIONTYPE_RSA:
                result = RequestEncryptor.buildLanberixRequest(params[0]);
                break;
        }

        // A null return is reported later as a timeout, code 1001, provided the network is still
        // connected.
        return NetManager.getInstance().socketWriteSinodata(result);
    }


    @Override
    protected void onPostExecute(byte[] result) {
        super.onPostExecute(result);
        // The view is dismissed only while the context is not a finishing Activity, but the reply
        // is handled either way.
        if (mIsShowLoading && mContext != null
                && (!(mContext instanceof Activity) || !((Activity) mContext).isFinishing())) {
            Common.cancelLoading();
        }
        handleResponse(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (mIsShowLoading) {
            Common.showLoading(mContext);
        }
    }

    /**
     * Handle and indicates the resulting data
     *
     * @param result
     */
    private void handleResponse(byte[] result) {

        // Connectivity is checked when the reply is delivered, so even a received reply is
        // reported as code 1000 if the network dropped meanwhile; mContext must be non-null here.
        if (!Common.isNetworkConnected(mContext.getApplicationContext())) {
            // 网络异常
            handleErrorData("1000", mContext.getResources().getString(R.string.network_error));
        } else if (result == null) {
            // timeout
            handleErrorData("1001", mContext.getResources().getString(R.string.network_timeout));
        } else {

            // Reply header is 8 status bytes, an 8-byte response code and a 32-byte session ID,
            // read in that order; the status bytes are read only to move the buffer past them.
            byte[] status = new byte[8];
            byte[] responseCode = new byte[8];
            byte[] sessionId = new byte[32];
            String respStatus = null;
            try {
                ByteBuffer bf = ByteBuffer.wrap(result);
                bf.get(status);
                bf.get(responseCode);
                respStatus = new String(responseCode, "UTF-8").trim();
                bf.get(sessionId);
                // The session ID is stored globally on every reply that gets this far, error
                // replies included.
                UserInfo.SessionID = new String(sessionId, "UTF-8").trim();

                // A code of eight '0' characters means success; any other code is followed by a
                // 4-byte length and a message instead of data.
                if (respStatus.equals("00000000")) {
                    // The time is saved before decryption and the signature check, so it is
                    // updated even if those later fail.
                    saveLatestSessionTime();
                    // 数据
                    handleSuccessData(bf);
                } else {
                    byte[] lengLenBytes = new byte[4];
                    bf.get(lengLenBytes);
                    // The message length comes from ByteUtils.bytesToInt on those 4 bytes; a
                    // length beyond the remaining bytes makes get throw and lands in the catch
                    // below.
                    byte[] msgData = new byte[ByteUtils.bytesToInt(lengLenBytes)];
                    bf.get(msgData);
                    String displayMsg = new String(msgData, "UTF-8").trim();
                    handleErrorData(respStatus, displayMsg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception ends here, such as a reply shorter than the header; respStatus is
                // still null if reading failed before the response code was decoded.
                handleErrorData(respStatus, "发生内部错误");
            }
        }
    }

    /**
     * Handle and verify the data transmitted
     *
     * @param buffer
     * @throws UnsupportedEncodingException
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeySpecException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws NoSuchPaddingException
     */
    private void handleSuccessData(ByteBuffer buffer)
            throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        // The success payload holds two length-prefixed blocks: the 3DES ciphertext, then its
        // signature.
        byte[] reciData = ByteUtils.readLengthPrefixed(buffer);
        // Decryption with UserInfo.KEY_DESEDE_REPORT happens before verification, so the plaintext
        // is logged even when the signature check then fails.
        String result = new String(CryptoFacade.tripleDesDecrypt(reciData, UserInfo.KEY_DESEDE_REPORT), "UTF-8").trim();
        Log.d("Response json ======>" + result);
        // The signature is checked against the ciphertext, not the decrypted text; handleSuccess
        // gets the trimmed JSON only if it matches.
        if (verify(reciData, ByteUtils.readLengthPrefixed(buffer))) {
            // 验签成功
            if (mCallback != null) {
                mCallback.handleSuccess(result);
            }
        } else {
            // 验签失败
            handleErrorData("1100", "验签失败");
        }

    }

    /**
     * Saves the time of the latest valid session.
     */
    private void saveLatestSessionTime() {
        long millis = System.currentTimeMillis();
        // Stored through PreferenceCenter as milliseconds since the epoch.
        PreferenceCenter.getInstance().saveValidSessionTime(mContext.getApplicationContext(), millis);
    }

    /**
     * Only the first 1024 bytes of the data are checked against the signature.
     *
     * @param reciData 服务器返回的数据
     * @param sign 服务器返回的数据签名
     */
    private boolean verify(byte[] reciData, byte[] sign) {
        boolean flag = false;
        // Longer data is cut to its first 1024 bytes. A 3000-byte reply is verified over bytes 0
        // to 1023, while a 1024-byte reply is verified whole.
        if (reciData.length > 1024) {
            byte[] signData = new byte[1024];
            System.arraycopy(reciData, 0, signData, 0, 1024);
            // The public key is rebuilt from ConstantDefine's modulus and exponent on every call.
            flag = CryptoFacade.verify(signData,
                    CryptoFacade.createPublicKey(ConstantDefine.N_LANBERIX, ConstantDefine.E_LANBERIX), sign);
        } else {
            flag = CryptoFacade.verify(reciData,
                    CryptoFacade.createPublicKey(ConstantDefine.N_LANBERIX, ConstantDefine.E_LANBERIX), sign);
        }
        return flag;

    }


    /**
     * Passes an error to the callback.
     *
     * @param respStatus
     * @param displayMsg
     */
    private void handleErrorData(String respStatus, String displayMsg) {
        // With no callback, errors are dropped without notice.
        if (mCallback != null) {
            mCallback.handleError(respStatus, displayMsg);
        }
    }

}
