/*
 * Plain data holders passed between the SDK's pay processing and the host's pay delegate.
 * OpenTransactionInfo carries the request and result of one transaction. Its display text defaults
 * to empty strings, its flags to false and transactionType to 1. OpenPayResponse wraps a result
 * code with that transaction, a sales slip result and a free-form map. All fields are public and
 * mutable.
 */
package com.chinaums.opensdk.load.process.delegate;

import com.alibaba.fastjson.JSONArray;
import com.chinaums.opensdk.net.action.PayAction;

import java.util.List;
import java.util.Map;

public final class OpenPayDelegateParamDefined {
    /**
     * Adds no fields, so a new instance carries exactly the base defaults.
     */
    public static final class DefaultOpenTransactionInfo extends OpenTransactionInfo {

    }

    public static class OpenPayResponse {
        /**
         * 程序运行结果码
         */
        public int resultCode;

        /**
         * 交易结果
         */
        public OpenTransactionInfo openTransactionResult;

        /**
         * Sales slip outcome, kept apart from the transaction result.
         */
        public OpenSalesSlipResult openSalesSlipResult;

        /**
         * Extra key-value results beyond the typed fields.
         */
        public Map<String, Object> openResponseMap;
    }

    /**
     * Fields with no initializer start as null, 0 or false; only those given a value here start
     * with something else.
     */
    public static class OpenTransactionInfo {
        /**
         * 凭证定制内容
         */
        public List<String> paperSalesSlipDetails;

        /**
         * 是否开启离线交易，默认为false
         **/
        public boolean supportOffline = false;

        /**
         * 交易类型，默认为1
         */
        public int transactionType = 1;

        /**
         * 交易错误码
         */
        public String errCode;

        /**
         * 交易错误消息
         */
        public String errInfo;

        /**
         * 调用结果状态：success、error、cancel、timeout
         */
        public String callResultStatus;

        /**
         * 交易码
         */
        public String msgType;

        /**
         * 标题
         */
        public String title = "";

        /**
         * 提示信息
         */
        public String hint = "";

        /**
         * 交易金额
         */
        public int amount;

        /**
         * 卡号
         */
        public String cardNo = "";

        /**
         * 余额
         */
        public String balance = "";

        /**
         * 凭证标题
         */
        public String voucherTitle = "";

        public String uri;

        public int VoucherType;

        /**
         * 是否重打印
         */
        public boolean isReprint = false;

        /**
         * 已签名状态签名图片的base64信息
         */
        public String hasSignPic = "";

        /**
         * 已签名状态签名图片路径
         */
        public String signFile;

        /**
         * 交易返回码
         */
        public String result;

        /**
         * 交易错误原因或者消息提示
         */
        public String resultDesc;

        /**
         * 流水号
         */
        public String paySN;

        /**
         * 是否为撤销交易 true-撤销交易 false-非撤销交易
         */
        public boolean isRevocation = false;

        /**
         * 撤销交易流水号
         */
        public String TransId;

        // 代理商商户号
        public String billsMID = "";

        // 代理商终端号
        public String billsTID = "";

        /**
         * 商户订单号
         */
        public String orderId;

        /**
         * 备注
         */
        public String remark;

        /**
         * 二维码签购单信息
         */
        public String MerchantID;

        /**
         * 二维码签购单信息
         */
        public String ChrCode;

        /**
         * 第三方支付二维码专用签购单信息
         */
        public String MerSign;

        /**
         * 签名上送使用的手机号
         */
        public String signMobileNo;

        /**
         * Sale types stay a raw fastjson array and are not parsed into typed entries.
         */
        public JSONArray saleTypes;

        /**
         * IC card support is off unless the caller sets it.
         */
        public boolean supportICCard = false;

        /**
         * 第三方支付
         */
        public boolean is3rdPay;

        /**
         * 第三方支付结果
         */
        public PayAction.PayResponse payResponse;

        /**
         * 是否需要第三方支付结果
         */
        public boolean needPayResult = false;

        /**
         * 是否支持冲正
         */
        public boolean supportReversal = false;

        /**
         * 是否支持闪付3.0降级
         */
        public boolean supportDowngrade = false;

        /**
         * 是否支持小票
         */
        public boolean supportSaleSlip = false;
    }

    public static class OpenSalesSlipResult {
        /**
         * The no-argument constructor leaves all three fields null; the three-argument one sets
         * them in one step.
         */
        public OpenSalesSlipResult() {

        }

        public OpenSalesSlipResult(String errCode, String errInfo, String callResultStatus) {
            this.errCode = errCode;
            this.errInfo = errInfo;
            this.callResultStatus = callResultStatus;
        }

        /**
         * 错误码
         */
        public String errCode;

        /**
         * 错误消息
         */
        public String errInfo;

        public String callResultStatus;

        /**
         * These getters and setters read and write the same public fields, so both ways of access
         * see one value.
         */
        public String getCallResultStatus() {
            return callResultStatus;
        }

        public String getErrCode() {
            return errCode;
        }

        public String getErrInfo() {
            return errInfo;
        }

        public void setCallResultStatus(String callResultStatus) {
            this.callResultStatus = callResultStatus;
        }

        public void setErrCode(String errCode) {
            this.errCode = errCode;
        }

        public void setErrInfo(String errInfo) {
            this.errInfo = errInfo;
        }
    }
}
