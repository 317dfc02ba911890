package com.lanberix.chinaums;

/**
 * Plain holder for the card-binding inputs; fields start null and callers assign them directly.
 */
class PrePaidAddCardInfo {

    final PrePaidAddCardfInputInfoActivity activity;

    PrePaidAddCardInfo(PrePaidAddCardfInputInfoActivity activity) {
        this.activity=activity;
    }

    public String holderName;
    public String cardNumber;
    public String expiryDate;
    public String encryptedCvv;
    public String phoneNumber;
    public String encryptedCardNo;
}
