/*
 * Adds, removes or clears EMV CA public keys on the terminal according to an Operation value and
 * reports success through onReturnUpdateRIDResult. ADD expects a hex string holding a TLV package;
 * it pulls the key fields out by tag and builds a CAPublicKey for the contained RID. REMOVE
 * decodes the hex and deletes that RID. REMOVE_ALL clears every key and needs no data. Any
 * exception reports false and also raises an INPUT_INVALID error, so callers receive both
 * callbacks.
 */
package com.newland.umsswipe.impl;

import com.chinaums.umsswipe.api.UMSSwipeBasic;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.emv.CAPublicKey;
import com.newland.mtype.module.common.emv.EmvModule;
import com.newland.mtype.tlv.TLVPackage;
import com.newland.mtype.util.ISOUtils;

class NewlandMe30Pos$5 implements Runnable {
    final /* synthetic */ UMSSwipeBasic.Operation val$operation;
    final /* synthetic */ String val$ridData;
    final /* synthetic */ NewlandMe30Pos this$0;

    NewlandMe30Pos$5(NewlandMe30Pos this$0, UMSSwipeBasic.Operation operation, String str) {
        this.this$0 = this$0;
        this.val$operation = operation;
        this.val$ridData = str;
    }

    public void run() {
        try {
            if (!this.this$0.checkBTState()) {
                this.this$0.onNoDeviceDetected();
                return;
            }
            EmvModule emvModule = (EmvModule) this.this$0.device.getStandardModule(ModuleType.COMMON_EMV);
            // Only REMOVE_ALL may run without data. ADD and REMOVE stop here on null or empty
            // input with INPUT_INVALID, and no update result is reported on that path.
            if (!UMSSwipeBasic.Operation.REMOVE_ALL.equals(this.val$operation)) {
                if (this.val$ridData == null || "".equals(this.val$ridData)) {
                    this.this$0.onError(UMSSwipeBasic.ErrorCode.INPUT_INVALID, "更新RID时，传入的rid数据为空");
                    return;
                }
            }
            switch (this.val$operation) {
                case ADD:
                    TLVPackage tlvPackage = ISOUtils.newTlvPackage();
                    tlvPackage.unpack(ISOUtils.hex2byte(this.val$ridData));
                    byte[] rid = tlvPackage.getValue(40710);
                    byte[] exponentBytes = tlvPackage.getValue(40738);
                    int exponent = ISOUtils.bytesToInt(exponentBytes, 0, exponentBytes.length, true);
                    // The tag bytes are rendered as hex text and then read as a decimal number, so
                    // they must hold BCD digits. For example, bytes 01 28 give "0128", which
                    // becomes 128. A byte containing a letter digit throws NumberFormatException
                    // and lands in the catch.
                    int index = Integer.valueOf(ISOUtils.hexString(tlvPackage.getValue(57094))).intValue();
                    int keyLen = Integer.valueOf(ISOUtils.hexString(tlvPackage.getValue(57095))).intValue();
                    byte[] modulusBytes = tlvPackage.getValue(57090);
                    byte[] checksum = tlvPackage.getValue(57092);
                    byte[] temp = tlvPackage.getValue(57091);
                    String startdate = new String(tlvPackage.getValue(57093));
                    emvModule.addCAPublicKey(rid, new CAPublicKey(exponent, index, keyLen, modulusBytes, checksum, temp, startdate));
                    break;
                case REMOVE:
                    emvModule.delRid(ISOUtils.hex2byte(this.val$ridData));
                    break;
                case REMOVE_ALL:
                    emvModule.clearAllCAPublicKey(null);
                    break;
            }
            this.this$0.onReturnUpdateRIDResult(true);
        } catch (Exception e) {
            this.this$0.onReturnUpdateRIDResult(false);
            e.printStackTrace();
            this.this$0.onError(UMSSwipeBasic.ErrorCode.INPUT_INVALID, "更新RID时出现异常");
        }
    }
}
