/*
 * Parcelable.Creator that rebuilds a TransactionInfo from a Parcel by reading its fields one at a
 * time. Parcel values carry no names, so this read sequence is the format. It must match, field
 * for field and type for type, the order in which TransactionInfo is written; otherwise every
 * later value lands in the wrong field or the read fails.
 */
package com.chinaums.mpos;

import android.os.Parcel;
import android.os.Parcelable;

final class TransactionInfoCreator implements Parcelable.Creator {
    TransactionInfoCreator() {
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel source) {
        TransactionInfo transactionInfo = new TransactionInfo();
        // The reads mix ints and strings in a fixed order. For example, payType and subType are
        // ints read between the orderId and amount strings.
        transactionInfo.status = source.readInt();
        transactionInfo.transactionType = source.readInt();
        transactionInfo.orderId = source.readString();
        transactionInfo.payType = source.readInt();
        transactionInfo.subType = source.readInt();
        transactionInfo.amount = source.readString();
        transactionInfo.currency = source.readString();
        // Booleans travel as strings and are rebuilt with Boolean.valueOf. Only a case-insensitive
        // "true" yields true; null or any other text, such as "1", yields false.
        transactionInfo.printed = Boolean.valueOf(source.readString());
        transactionInfo.finished = Boolean.valueOf(source.readString());
        transactionInfo.signed = Boolean.valueOf(source.readString());
        transactionInfo.reversed = Boolean.valueOf(source.readString());
        transactionInfo.offlineMode = Boolean.valueOf(source.readString());
        transactionInfo.pinEntered = Boolean.valueOf(source.readString());
        transactionInfo.online = Boolean.valueOf(source.readString());
        transactionInfo.transTime = source.readString();
        transactionInfo.transDate = source.readString();
        transactionInfo.errorMessage = source.readString();
        transactionInfo.terminalId = source.readString();
        // batchNumber is read as an int in the middle of a run of strings, so a writer that sent
        // it as a string would shift every later field.
        transactionInfo.batchNumber = source.readInt();
        transactionInfo.traceNo = source.readString();
        transactionInfo.respCode = source.readString();
        transactionInfo.cardNo = source.readString();
        transactionInfo.merchantId = source.readString();
        transactionInfo.authCode = source.readString();
        transactionInfo.referenceNumber = source.readString();
        // The three swipe flags use the same string-to-boolean rule as the status flags above.
        transactionInfo.skipPin = Boolean.valueOf(source.readString());
        transactionInfo.requireConfirm = Boolean.valueOf(source.readString());
        transactionInfo.boxSwipe = Boolean.valueOf(source.readString());
        transactionInfo.title = source.readString();
        transactionInfo.subtitle = source.readString();
        transactionInfo.statusMessage = source.readString();
        return transactionInfo;
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new TransactionInfo[size];
    }
}
