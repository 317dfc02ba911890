/*
 * Serializable record of one bound bank card. getInfo copies the card, limit, billing-date and
 * notice fields from one JSON object, keeping limitDetail twice: as getHtmlText output in jsonStr
 * and as the raw optString value in limitDetail. deepCopy clones an item by writing it to a byte
 * array with Java serialization and reading it back, so every field must stay serializable.
 * getInfo does not set select, order or marginDay; they keep their defaults until the caller
 * assigns them.
 */
package com.welbera.chinaums.user.response;

import com.welbera.chinaums.common.util.JsonHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.json.JSONObject;

/**
 * <P>
 * 文件名称: IResponseBindCardItem.java
 * </P>
 */

public class IResponseBindCardItem implements Serializable {
    public String bankCode;
    public String limitVal;
    public String bankName;
    public String useType;
    public String bankCardNo;
    /**
     * Keeps "0" only for items not built by getInfo, or when getInfo fails before this field;
     * otherwise getInfo replaces it with the JSON value.
     */
    public String debitCreditFlag = "0";
    public String invoiceAmount;
    public String dueDate;
    public String limitDetail;
    public String settleDate;
    public String isSettleDateNotice;
    public String remindDay;
    public String cardPhone;
    public String isDueDateNotice;
    public String jsonStr;
    public String boundSource;
    public int select = 0;
    public int order;
    public int marginDay;


    public int getMarginDay() {
        return marginDay;
    }

    public void setMarginDay(int marginDay) {
        this.marginDay = marginDay;
    }

    /**
     * 这块需要深度拷贝
     */
    public static IResponseBindCardItem deepCopy(IResponseBindCardItem old) {
        // Returns an independent copy, so changes to the copy do not reach old. It returns null
        // when serialization or class lookup fails, so callers must check the result.
        ByteArrayOutputStream outputStream = null;
        try {
            outputStream = new ByteArrayOutputStream();
            new ObjectOutputStream(outputStream).writeObject(old);
            ByteArrayInputStream inputStream = new ByteArrayInputStream(
                    outputStream.toByteArray());
            return (IResponseBindCardItem) new ObjectInputStream(inputStream)
                    .readObject();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;

    }

    public static IResponseBindCardItem getInfo(JSONObject obj) {
        IResponseBindCardItem item = new IResponseBindCardItem();
        try {

            item.bankCode = JsonHelper.getHtmlText(obj, "bankCode");
            item.limitVal = JsonHelper.getHtmlText(obj, "limitVal");
            item.bankName = JsonHelper.getHtmlText(obj, "bankName");
            item.useType = JsonHelper.getHtmlText(obj, "useType");
            item.bankCardNo = JsonHelper.getHtmlText(obj, "bankCardNo");
            item.debitCreditFlag = JsonHelper
                    .getHtmlText(obj, "debitCreditFlag");
            item.invoiceAmount = JsonHelper.getHtmlText(obj, "invoiceAmount");
            item.dueDate = JsonHelper.getHtmlText(obj, "dueDate");
            // jsonStr receives the getHtmlText form of limitDetail, while the limitDetail field
            // gets the raw optString value further down.
            item.jsonStr = JsonHelper.getHtmlText(obj, "limitDetail");
            item.settleDate = JsonHelper.getHtmlText(obj, "settleDate");
            item.isSettleDateNotice = JsonHelper.getHtmlText(obj,
                    "isSettleDateNotice");
            item.remindDay = JsonHelper.getHtmlText(obj, "remindDay");
            item.cardPhone = JsonHelper.getHtmlText(obj, "cardPhone");
            item.isDueDateNotice = JsonHelper.getHtmlText(obj,
                    "isDueDateNotice");
            // Tests the whole serialized object, so it matches the key or any value that contains
            // this text, including text in nested objects.
            if (obj.toString().contains("cardPhone")) {
                item.cardPhone = JsonHelper.getHtmlText(obj, "cardPhone");
            }
            // optString yields an empty string when the key is missing.
            item.boundSource = obj.optString("boundSource");
            item.limitDetail = obj.optString("limitDetail");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;

    }

}
