/*
 * Holds the values gathered for binding a prepaid card. DatePickerConfirmListener fills
 * expiryDate, and PrePaidAddCardUpdateHandler fills the encrypted cvn2 and accountPin.
 */
package com.lanberix.chinaums;

class PrePaidAddCardInfo {

    final PrePaidAddCardfInputInfoActivity activity;

    PrePaidAddCardInfo(PrePaidAddCardfInputInfoActivity activity) {
        this.activity=activity;
    }

    public String realName;
    public String idNo;
    public String cardNumber;
    public String expiryDate;
    public String cvn2;
    public String phone;
    public String accountPin;
}
