/*
 * Builds the JSON body that checks a card number against a holder's name: getBody writes the
 * shared and TransBaseRequest parameters, the name, card number and a message type, and returns
 * the text; the function tag and message type both come from the VERIFY_CARD_AND_NAME table entry.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.request.IGetCommonInfo;
import com.welbera.chinaums.common.cons.UmsConstant;

import org.json.JSONObject;

import de.akquinet.android.androlog.Log;

public class VerifyCardAndNameRequest extends TransBaseRequest implements
        IGetCommonInfo {
    /**
     * Both fields start as "", so unset values are sent empty rather than dropped.
     */
    public String cardName = ""; //姓名
    public String cardNo = ""; //卡号

    @Override
    public String getFunctionTag() {
        return UmsConstant.FunctionTagTable.VERIFY_CARD_AND_NAME.getFunctionTag();
    }

    public String getMsgType() {
        // msgType is the code of the same FunctionTagTable entry whose prefix is the function tag.
        return UmsConstant.FunctionTagTable.VERIFY_CARD_AND_NAME.getMsgType();
    }

    @Override
    public String getBody() {
        JSONObject root = new JSONObject();
        addCommonParams(root);
        try {
            root.put("cardName", cardName);
            root.put("cardNo", cardNo);
            root.put("msgType", getMsgType());
            Log.d("RequestVerifyCardAndName" + "===========>" + getMsgType());
        } catch (Exception e) {
            Log.d(getClass().getSimpleName() + e.getMessage());
        }
        return root.toString();
    }
}
