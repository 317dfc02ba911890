/*
 * Parcelable carrier of one transaction's state between activities. writeToParcel writes every
 * field in a fixed sequence that does not follow declaration order. The reading side must consume
 * the same types in exactly that sequence, or each later field shifts. CREATOR supplies the reader
 * through TransactionInfoCreator.
 */
package com.chinaums.mpos;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p>
 * 交易信息。用于保存交易/订单的信息。
 * </p>
 *
 */
public class TransactionInfo implements Parcelable {

	public int transactionType;

	public String cardNo;

	public String merchantId;

	/**
	 * 订单编号。
	 */
	public String orderId;

	/**
	 * 订单类型。
	 */
	public int payType;

	/**
	 * IC卡服务类型。
	 */
	public int subType;

	/**
	 * 金额。
	 */
	public String amount = "";

	/**
	 * 货币。
	 */
	public String currency = "";

	/**
	 * 日期。
	 */
	public String transDate = "";

	/**
	 * 时间。
	 */
	public String transTime = "";

	public String authCode = "";

	public String referenceNumber = "";

	public boolean printed = false;

	public boolean signed = false;

	public boolean reversed = false;

	public boolean offlineMode = false;

	/**
	 * 交易状态。
	 */
	public int status = 1;

	public String terminalId;

	public int batchNumber;

	public String traceNo;

	/**
	 * 响应码。
	 */
	public String respCode;

	public String errorMessage;

	public boolean pinEntered = false;

	public boolean online = true;

	public boolean finished = false;

	public boolean skipPin = false;

	public boolean requireConfirm = false;

	public boolean boxSwipe = false;

	public String title;

	public String subtitle;

	public String statusMessage;

	/**
	 * Android looks up this static CREATOR field by name to rebuild instances from a Parcel.
	 */
	public static final Parcelable.Creator<TransactionInfo> CREATOR = new TransactionInfoCreator();

	@Override
	public int describeContents() {
		// Zero declares no file descriptors or other special objects in the parcel.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writing starts with status and transactionType, not with the first declared field, and
		// the reader must mirror this order exactly.
		dest.writeInt(this.status);
		dest.writeInt(this.transactionType);
		dest.writeString(this.orderId);
		dest.writeInt(this.payType);
		dest.writeInt(this.subType);
		dest.writeString(this.amount);
		dest.writeString(this.currency);
		// Booleans are written as "true"/"false" strings rather than ints, so the reader must
		// parse strings at these positions.
		dest.writeString(Boolean.toString(this.printed));
		dest.writeString(Boolean.toString(this.finished));
		dest.writeString(Boolean.toString(this.signed));
		dest.writeString(Boolean.toString(this.reversed));
		dest.writeString(Boolean.toString(this.offlineMode));
		dest.writeString(Boolean.toString(this.pinEntered));
		dest.writeString(Boolean.toString(this.online));
		// Time is written before date, the reverse of their declaration order.
		dest.writeString(this.transTime);
		dest.writeString(this.transDate);
		// Null strings are allowed here; Parcel.writeString records a null and it reads back as
		// null.
		dest.writeString(this.errorMessage);
		dest.writeString(this.terminalId);
		dest.writeInt(this.batchNumber);
		dest.writeString(this.traceNo);
		dest.writeString(this.respCode);
		dest.writeString(this.cardNo);
		dest.writeString(this.merchantId);
		dest.writeString(this.authCode);
		dest.writeString(this.referenceNumber);
		dest.writeString(Boolean.toString(this.skipPin));
		dest.writeString(Boolean.toString(this.requireConfirm));
		dest.writeString(Boolean.toString(this.boxSwipe));
		dest.writeString(this.title);
		dest.writeString(this.subtitle);
		dest.writeString(this.statusMessage);
	}
}
