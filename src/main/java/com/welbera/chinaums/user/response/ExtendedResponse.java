package com.welbera.chinaums.user.response;

/**
 * Response derived from PlainResponse2 that additionally holds card info
 */
public class ExtendedResponse extends PlainResponse2 {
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
