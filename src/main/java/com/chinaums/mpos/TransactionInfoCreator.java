package com.chinaums.mpos;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a TransactionInfo from a Parcel. Fields must be read in exactly the order and types
 * they were written. A single mismatch shifts every field after it.
 */
final class TransactionInfoCreator implements Parcelable.Creator {
    TransactionInfoCreator() {
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel source) {
        TransactionInfo transactionInfo = new TransactionInfo();
        transactionInfo.status = source.readInt();
        transactionInfo.businessCode = source.readString();
        transactionInfo.orderId = source.readString();
        transactionInfo.payType = source.readInt();
        transactionInfo.extraType = source.readInt();
        transactionInfo.title = source.readString();
        transactionInfo.hint = source.readString();
        // Booleans are written as strings
        transactionInfo.needCard = Boolean.valueOf(source.readString());
        transactionInfo.queryOnly = Boolean.valueOf(source.readString());
        transactionInfo.signed = Boolean.valueOf(source.readString());
        transactionInfo.allowCancel = Boolean.valueOf(source.readString());
        transactionInfo.needPrint = Boolean.valueOf(source.readString());
        transactionInfo.showResult = Boolean.valueOf(source.readString());
        transactionInfo.retryEnabled = Boolean.valueOf(source.readString());
        transactionInfo.detail = source.readString();
        transactionInfo.subTitle = source.readString();
        transactionInfo.cardNo = source.readString();
        transactionInfo.extInfo = source.readString();
        transactionInfo.extraData = source.readString();
        transactionInfo.note = source.readString();
        transactionInfo.remark = source.readString();
        transactionInfo.description = source.readString();
        transactionInfo.reserved = source.readString();
        transactionInfo.authCode = source.readString();
        transactionInfo.orderJson = source.readString();
        return transactionInfo;
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new TransactionInfo[size];
    }
}
