/*
 * Models the generic payment call. PayRequest names the mobile/generic/pay v1 endpoint and carries
 * card, key-serial, order and dealer fields as strings. PayResponse extends the pay base response
 * with the record returned for the payment: merchant and terminal ids, reference numbers, dates
 * and receipt details. Several fields start with preset values. Building a PayRequest reads the
 * current user's mobile number from the process delegate, so that delegate must be ready first.
 */
package com.chinaums.opensdk.net.action;

import com.chinaums.opensdk.manager.OpenDelegateManager;
import com.chinaums.opensdk.net.action.model.SignRemarkInfo;
import com.chinaums.opensdk.net.base.PayBaseResponse;
import com.chinaums.opensdk.net.base.VersionedActionRequest;

import java.util.List;

public final class PayAction {


    public static class PayRequest extends VersionedActionRequest {
        @Override
        public String getActionUri() {
            return "mobile/generic/pay";
        }

        @Override
        public String getActionVersion() {
            return "v1";
        }

        /**
         * Has no default here, unlike the bank-card query, so it stays null unless the caller sets
         * it.
         */
        public String msgType;

        public String orderId;

        public String track2DataKsn;

        public String icCardData;

        public String icCardDataKsn;

        public String trackKsn;

        public String personIdDataKsn;

        public String authData;

        /**
         * 接入方流水号
         */
        public String paySerialNum;

        /**
         * 参与方编码
         */
        public String dealerCode;

        /**
         * 操作员号
         */
        public String operator;

        /**
         * 交易类型
         */
        public String saleType;

        /**
         * 随机数
         */
        public String authRandomNum;

        public String pinKsn;

        /**
         * 币种 156
         */
        public String currencyCode = "156";

        /**
         * IC卡序列号
         */
        public String icCardSn;

        public String boxId;

        /**
         * 备注信息
         */
        public String remark;

        /**
         * 安全控制信息
         */
        public String secControlInfo = "1600000000000000";


        public String processCardCode;

        /**
         * Evaluated in the field initializer each time a PayRequest is constructed. If
         * getProcessDelegate() or getUser() returns null, construction throws
         * NullPointerException. A later change of user does not update a request that already
         * exists.
         */
        public String mobileId = OpenDelegateManager.getProcessDelegate().getUser().getMobile();

    }

    public static class PayResponse extends PayBaseResponse {

        public String currencyCode;

        public String batchNo; //批次号

        public String expireDate; //卡有效期

        public String refId; //检索参考号

        public String platformTransId; //外卡平台交易号

        public String orderId; //商户订单号

        public String cutPaymentSn;

        public String icCardDataKsn;

        public String icCardData;

        public String merchantId; //商户号
        public String termId; //终端号
        public String acqNo; //收单行
        public String issNo; //发卡行
        public String voucherNo; //凭证号
        public String processCardTime;
        public String processCardDate;
        public String orgId; //外卡机构ID
        public String amount; //原交易金额
        /**
         * noSignAmount and noSignFlag both start as "0" on construction. A parser that leaves
         * absent keys untouched therefore reports "0" for them rather than null.
         */
        public String noSignAmount = "0"; //免签交易金额
        public String noSignFlag = "0"; //是否免签
        public String pAccount; //转出卡账号
        public String transDate;
        public String merOrderId; //商户流水
        public String memo;

        /**
         * Structured receipt lines, kept apart from the salesSlip string below; it stays null
         * until parsed data supplies it.
         */
        public List<SignRemarkInfo> salesSlipDetails;// 小票信息
        public String salesSlip;

        /**
         * 清算日期
         */
        public String liqDate;

        /**
         * liqDate and liquidationDate are independent fields, and nothing here copies one into the
         * other.
         */
        public String liquidationDate; //清算日期

        public String voucherTime; //凭证时间

        public String voucherDate; //凭证日期

        public String operType;

        /**
         * 外卡调用结果状态
         */
        public String callResultStatus;

        public String billsMID; //标志外卡商户号

        public String billsTID;//标志外卡终端号

        public String billsMercName;//标志外卡商户名

        public String acceptMID;//外卡商户号

        /**
         * 外卡终端号
         */
        public String acceptTID;

        /**
         * 外卡商户名称
         */
        public String acceptMercName;

        /**
         * 交易日期
         */
        public String dealDate;

        public String operator;

        /**
         * 本地时间
         */
        public String transTime;

        /**
         * 服务码
         */
        public String serviceCode;

        /**
         * 交易类型
         */
        public String txnType;

        /**
         * 交易处理码
         */
        public String processCode;

        public String authNo; //授权号

        public String industryInfo;

    }

}
