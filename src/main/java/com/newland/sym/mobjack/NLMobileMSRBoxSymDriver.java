/*
 * Adapts the audio reader driver to the UMSSwipeICC interface by forwarding the supported calls to
 * one AudioDriver held in a static field. The first construction creates that driver, and later
 * instances share it. Reader operations, audio start and stop, reset, delegate setup and raw
 * command sending are forwarded. Bluetooth, offline transactions, application selection, AID and
 * RID updates, printing and firmware upgrade are empty.
 */
package com.newland.sym.mobjack;

import android.content.Context;

import com.chinaums.umsswipe.api.UMSSwipeBasic;
import com.chinaums.umsswipe.api.UMSSwipeBasicDelegate;
import com.chinaums.umsswipe.api.UMSSwipeICC;
import com.chinaums.umsswipe.api.UMSSwipeICCDelegate;

import java.util.Hashtable;

public class NLMobileMSRBoxSymDriver implements UMSSwipeICC {

    private static AudioDriver instance = null;

    /**
     * Double-checked locking on UMSSwipeICC.class creates the driver only once. The first caller's
     * context is kept, and contexts passed later are ignored.
     */
    public NLMobileMSRBoxSymDriver(Context mContext) {
        if (instance == null) {
            synchronized (UMSSwipeICC.class) {
                if (instance == null) {
                    instance = new AudioDriver(mContext);
                }
            }
        }
    }

    @Override
    public void checkDevice() {
        if(null != instance)
            instance.checkDevice();
    }

    @Override
    public boolean isDevicePresent() {
        return instance.isDevicePresent();
    }

    @Override
    public void getDeviceInfo() {
        if(null != instance)
            instance.getDeviceInfo();
    }

    /**
     * Only the first three arguments reach the driver. The PBOC option, transaction type, amount,
     * date and teller ID are ignored.
     */
    @Override
    public void checkCard(String serialNumber, String randomNumber, String algoICVerifyInfo,
                          UMSSwipeBasic.PbocOption option, UMSSwipeBasic.TransactionType type, int nAmount,
                          String szDate, String szTellerID) {

        if(null != instance)
            instance.checkCard(serialNumber, randomNumber,algoICVerifyInfo);

    }

    /**
     * Confirmation and application-selection calls return without doing anything.
     */
    @Override
    public void confirmTransaction() {

    }

    @Override
    public void cancelSelectApplication() {

    }

    @Override
    public void selectApplication(int index) {

    }

    @Override
    public void setUMSSwipeDelegate(UMSSwipeBasicDelegate msrDelegate) {
        if(null != instance)
            instance.setDelegate(msrDelegate);
    }

    @Override
    public String getApiVersion() {
        return instance.getApiVersion();
    }

    @Override
    public void startAudio() {
        if(null != instance)
            instance.startAudio();
    }

    @Override
    public void stopAudio() {
        if(null != instance)
            instance.stopAudio();
    }

    /**
     * Bluetooth start and stop are no-ops, because this driver works only over audio.
     */
    @Override
    public void startBluetooth(String name, String serviceName) {

    }

    @Override
    public void stopBluetooth() {

    }

    /**
     * Offline transactions, AID and RID updates, printing, firmware upgrade and online results are
     * all accepted and ignored.
     */
    @Override
    public void getOfflineTransactions(boolean clear) {

    }

    @Override
    public void getOfflineTransactionInfo(String tradeNo) {

    }

    @Override
    public void updateAID(UMSSwipeBasic.Operation operation, String AID) {

    }

    @Override
    public void updateRID(UMSSwipeBasic.Operation operation, String RID) {

    }

    @Override
    public void printInfo(int fontSize, String content) {

    }

    @Override
    public void upgradeFirmware(byte[] data) {

    }

    @Override
    public void confirmOfflineTransaction(String tradeNo) {

    }

    @Override
    public void confirmAllOfflineTransactions() {
    }

    @Override
    public void sendOnlineProcessResult(Hashtable dataTlv) {
    }

    /**
     * Blocks the caller for about 300 ms while the driver re-registers its headset receiver.
     */
    @Override
    public void resetUMSSwipe(){
        if(null != instance)
            instance.reset();
    }

    @Override
    public void requestPIN(){
        if(null != instance)
            instance.requestPin();
    }

    @Override
    public void powerOnIcc(){
        if(null != instance)
            instance.powerOnIcc();
    }

    @Override
    public void powerOffIcc(){
        if(null != instance)
            instance.powerOffIcc();
    }

    @Override
    public void authenticateDevice(String authenticationCode){
        if(null != instance)
            instance.authenticate(authenticationCode);
    }

    @Override
    public void getKsn(){
        if(null != instance)
            instance.getKsn();
    }

    @Override
    public void sendApdu(String apdu, int length){
        if(null != instance)
            instance.sendApdu(apdu, length);
    }

    /**
     * Forwards the raw bytes with no header added and no validation.
     */
    public boolean sendCommand(byte[] command){
        if(null != instance)
            instance.sendCommand(command);
        return false;
    }

    /**
     * Arguments of declared type UMSSwipeICCDelegate select this overload. It passes them to the
     * same setDelegate, so it replaces any delegate set earlier.
     */
    public void setUMSSwipeDelegate(UMSSwipeICCDelegate ic) {
        if(null != instance){
            instance.setDelegate(ic);
            System.out.println("设置回调ic");
        }
    }

}
