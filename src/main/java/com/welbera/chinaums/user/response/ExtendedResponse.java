package com.welbera.chinaums.user.response;

/**
 * Response derived from PlainResponse2 that additionally holds card info
 */
public class ExtendedResponse extends PlainResponse2 {
    /** The reply's RespCode and RespMsg (or the error text that stands for them). */
    public String code;

    public String message;

    /**
     * Card fields only; nothing in this class parses or sets them.
     */
    public String issuerCode;

    public String issuerName;

    public String cardNumber;

    public String expireDate;

    public String holderName;

    public String bindTime;
}
