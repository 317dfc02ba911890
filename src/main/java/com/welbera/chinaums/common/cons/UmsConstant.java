/*
 * Groups shared constants: empty nested interfaces, a few mutable static defaults, and
 * FunctionTagTable. That table pairs each request kind with the 8-character function tag placed in
 * the message header and an optional message type.
 */
package com.welbera.chinaums.common.cons;

/**
 * 常量集合
 */
public class UmsConstant {

	public static interface MainPagesFlags {
	}

	public static interface AddBusinessType {
	}

	public static interface IntentKey {
	}

	/**
	 * These fields are neither final nor constants, so any code can change them at run time, and
	 * the change is seen everywhere.
	 */
	public static int DEFAULT_TYPE_ID = 1;

	/**
	 * This matches the initial value of GlobalState.currentType, which is also "01".
	 */
	public static String TYPE_CODE_FIRST = "01";

	public static String TYPE_CODE_SECOND = "02";

	public static String TYPE_CODE_THIRD = "03";

	public static float DEFAULT_SCALE = 6.50f;

	public static interface SaleType {
	}

	public static String EMPTY_TEXT = "";

	/**
	 * 报文功能标签（8位，填入报文头）与消息类型
	 */
	public static enum FunctionTagTable {
		/**
		 * Each tag is three digits, an underscore and four digits, for 8 characters. The first
		 * part groups related requests: 100 for the query entries here and 200 for the payment
		 * entries below.
		 */
		SERVICE_QUERY_NATION("100_1001", "1003"),// 查询生活服务
		BILL_QUERY("100_1002", "1002"),// 查询账单
		/**
		 * The tag's sequence number and msgType are independent. Here the tag ends in 1003 while
		 * msgType is 1001, so neither can be derived from the other.
		 */
		REMINDING_QUERY("100_1003", "1001"),// 账户信息

		// 生活服务-查询接口
		SERVICE_QUERY_SC_MOBILE("100_1004", "1007"),// 手机话费
		SERVICE_QUERY_SC_TELECOM("100_1005", "1008"),// 固定电话
		SERVICE_QUERY_SC_GAS("100_1006", "1009"),// 燃气费

		SERVICE_QUERY_BJ_WATER("100_1007", "1011"),// 自来水费
		SERVICE_QUERY_BJ_POWER("100_1008", "1012"),// 电费
		SERVICE_QUERY_BJ_PREPOWER("100_1009", "1013"),// 电费预充值
		/**
		 * This msgType 1016 is also used by SERVICE_QUERY_XM_TRAFFIC_POLICE_FINED, so a message
		 * type alone cannot pick out a single entry.
		 */
		SERVICE_QUERY_XM_WATER("100_1010", "1016"),// 自来水费
		/**
		 * This query entry has a msgType starting with 2, so the first digit of msgType does not
		 * follow the tag's group.
		 */
		SERVICE_QUERY_XM_POWER("100_1011", "2033"),// 电费
		SERVICE_QUERY_XM_TRAFFIC_POLICE_FINED("100_1012", "1016"),// 罚款缴纳
		SERVICE_QUERY_XM_CABLE_TV("100_1013", "1019"),// 有线电视费
		SERVICE_QUERY_XM_TRANSFER("100_1014", "1020"),
		SERVICE_QUERY_DL_WPG("100_1015", "1021"),
		SERVICE_QUERY_ZJALL_POWER("100_1016", "1022"),// 电费
		SERVICE_QUERY_GX_WPG("100_1017", "1023"),
		SERVICE_QUERY_GX_UNICOM("100_1018", "1024"),// 联通话费

		BILL_PAY("200_1001", "2002"),// 帐户缴费
		MOBILE_CHARGE("200_1002", "2001"),// 手机充值

		CARD_TRANSFER("200_1003", "2011"),	// 银行卡转账
		CREDIT_REPAY("200_1004", "2006"), // 信用卡还款

		// 生活服务-缴费接口
		SERVICE_PAY_SHANGHAI("200_1005", "2003"),// 生活服务缴费
		SERVICE_PAY_NATION("200_1006", "2005"),
		SERVICE_PAY_SC_MOBILE("200_1007", "2012"),// 手机话费
		SERVICE_PAY_SC_TELECOM("200_1008", "2013"),// 固定电话
		SERVICE_PAY_SC_GAS("200_1009", "2015"),// 燃气费

		SERVICE_PAY_BJ_WATER("200_1010", "2016"),// 自来水费
		SERVICE_PAY_BJ_POWER("200_1011", "2017"),// 电费
		SERVICE_PAY_XM_WATER("200_1012", "8004"),// 自来水费
		SERVICE_PAY_XM_KAKA("200_1013", "2020"),
		SERVICE_PAY_DL_WPG("200_1014", "2036"),
		SERVICE_PAY_ZJALL_POWER("200_1015", "2037"),// 电费

		// 搜索类

		SEARCH_ALREADY_BIND("400_1001", ""),// 已绑定

		// 设置类

		SETTING_REPAY_WARING("400_1002", ""),// 设置还款提醒

		/**
		 * The 400 group covers the binding and card entries. Source order does not follow tag
		 * order, since 200-group entries appear between them.
		 */
		WEAK_BIND_CARD("400_1003", ""), // 银行卡.添加
		WEAK_UNBIND_CARD("400_1004", ""), // 银行卡.解绑定

		SECOND_PAY_ORDER("200_1016", ""), // 二次付款订单
		SECOND_PAY("200_1017", ""), // 二次付款
		CARD_TRACK_INFO("400_1005", ""), // 卡信息
		CARD_TRACK_INFO_FOR_GET_CARD_DETAIL("400_1006", ""), // 卡信息，用于获取卡详情

		/**
		 * The BOX entries use group 800. The IC_SERVICE entries further down continue this
		 * numbering from 800_1012.
		 */
		BOX_BIND("800_1001", ""),// 盒子绑定
		BOX_BIND_VERIFY("800_1002", ""),// 盒子绑定（验证绑定）
		BOX_CARD_BIND("800_1003", ""),// 绑定盒子卡片
		BOX_CARD_BIND_VERIFY("800_1004", ""),// 绑定盒子卡片（验证绑定）
		BOX_CARD_BIND_QUERY("800_1005", ""),// 绑定盒子卡片（查询绑定）
		BOX_CARD_BIND_DETAIL_QUERY("800_1006", ""),// 绑定盒子卡片（查询详情）
		BOX_CARD_BIND_UNBIND("800_1007", ""),// 绑定盒子卡片（解绑定）
		BOX_DETAIL_QUERY("800_1008", ""),// 查询盒子的信息
		BOX_UNBIND("800_1009", ""),// 盒子解绑定
		BOX_GETTOKEN("800_1010", ""),  // 盒子获取token
		BOX_AUTHENTICATION("800_1011", ""), // 盒子认证


		// 分组支付
		GROUP_BY("200_1018", "2010"),// 分组支付

		// 短信接口
		MESSAGE_SEND("500_1001", "5001"),// 短信接口

		NOTIFICATION_SEND("500_1002", ""), // 发送通知

		// 虚拟账户
		VIRTUALACCOUNT_REQUEST("600_1001", ""), // 交易前请求
		VIRTUALACCOUNT_PAY("600_1002", ""), // 通过虚拟账户支付

		// 电子票务购买
		EPOS_BUY_BILL_QUERY("100_1019", ""),// 电子票务购买-查询
		EPOS_BUY_ORDER("200_1019", ""),// 电子票务购买-下订单

		// 我的二维码接口
		MYQRCODE_SIGNATURE("300_1001", ""),// 数字签名接口

		// 重置支付密码
		FINDPAYPWD_RESET_REALNAMEINFO("300_1002", ""),// 个人实名认证信息

		FINDPAYPWD_RESET_SECURITY("300_1003", ""),// 密保验证

		// 第三方支付
		THIRDBIZPAY_ORDER("200_1020", ""),// 获取订单信息

		THIRDBIZPAY_DEFAULT_PAY("200_1021", ""),// 获取默认支付方式

		THIRDBIZPAY_PAYCHANNEL("200_1022", ""),// 获取支付方式

		THIRDBIZPAY_PREPARE("200_1023", ""), // 支付前置

		THIRDBIZPAY_REALPAY("200_1024", ""),// 支付

		THIRDBIZPAY_SECOND_ORDER("200_1025", ""),// 获取二次付款信息

		THIRDBIZPAY_SECOND_PAY("200_1026", ""),// 二次付款

		// 获取支持的银行卡列表
		FUNCTION_NEW_SUPPORTCARD("400_1007", ""),// 新用户-支持银行卡接口

		FUNCTION_SECOND_SUPPORTCARD("400_1008", ""),// 老用户-支持银行卡接口

		// 新用户注册
		USER_REGISTER("300_1000", ""),// 注册

		// 登录
		USER_LOGIN("300_1004", ""),// 登录

		USER_LOGIN_NEW("300_1005", ""),// 登录

		// 刷新凭证
		USER_REFRESH_TOKEN("300_1006", ""),// 刷新token

		// 请求凭证
		USER_REQUEST_TOKEN("300_1007", ""),// 请求token

		// 版本更新接口
		VERSION_UPDATE("499_1003", ""),// 版本更新

		// 密码控件
		FUNCTION_PASSWORD_DYNAMIC("499_1004", ""),// 密码控件数字数据

		/**
		 * In the 499 group this entry takes 1001, though VERSION_UPDATE above uses 1003. Numbers
		 * in a group are not assigned in source order.
		 */
		FUNCTION_GET_SECRETKEY("499_1001", ""),// 获取公钥

		FUNCTION_GET_USERINFOMATION("300_1008", ""),// 获取用户信息

		FUNCTION_EDIT_USERINFOMATION("300_1009", ""),// 编辑用户信息

		FUNCTION_ORDER_QUERY("200_1027", "3001"),// 查询支付订单

		FUNCTION_ORDER_DELETE("200_1028", ""),// 删除支付订单

		QMF_FUNCTION_CHECK_ORDER("200_1029", ""), // 查询订单接口

		RISK_CONTROL("499_1005", ""),	// 风险控制结果查询

		SETTING_PWD("300_1010", ""),// 设置密码接口

		FUNCTION_EDIT_PASS("300_1011", ""),

		FUNCTION_MODIFY_PASS("300_1012", ""),

		GET_SIGN("499_1006", ""),

		HEART_SEND_CODE("499_1008", ""),// 心跳验证码

		// 登录补充接口
		LOGIN_EXTRA_CODE("300_1013", ""),// 登录补充接口

		/**
		 * These three entries share msgType 5001 with MESSAGE_SEND, so they differ only by
		 * function tag.
		 */
		AUTH_MESSAGE_SEND("500_1003", "5001"),
		PAY_MESSAGE_SEND("500_1004", "5001"),
		QUICKPAY_MESSAGE_SEND("500_1005", "5001"),
		SMS_CODE("500_1006", ""), // 发送短信接口

		// 建议和意见
		SUGGEST_COMMIT_CODE("499_1009", ""),
		SUGGEST_COMMIT_INFO("499_1010", ""),

		// 用户历史数据
		GET_USER_HISTORYDATA("300_1014", ""),
		SET_USER_HISTORYDATA("300_1015", ""),
		DELETE_USER_HISTORYDATA("300_1016", ""),

		// 密保相关
		PASS_QUESTION_QUERY("300_1017", ""),    // 查询密保
		PASS_QUESTION_ANSWER("300_1018", ""),    // 验证密保
		PASS_QUESTION_RESET("300_1019", ""),  // 重置密保

		GET_TIMESTAMP("499_1011", ""),  // 获取时间戳

		// 快捷充值接口
		VA_RECHARGE_QUERY("600_1003", ""),      // 快捷充值查询状态
		VA_RECHARGE_ORDER("600_1004", ""),		// 快捷充值获取订单信息
		VA_RECHARGE_PAY("600_1005", ""),		// 快捷充值
		VA_RECHARGE_SECOND_ORDER("600_1006", ""),    // 快捷充值二次付款订单请求

		// IC卡
		IC_SERVICE_BALANCE_ORDER("800_1012", ""),     // IC卡余额订单接口
		IC_SERVICE_QUANCUN_ORDER("800_1013", ""),     // IC卡圈存交易订单接口
		IC_SERVICE_QUANCUN_ORDER_INQUIRY("800_1014", ""),  // IC卡圈存交易订单查询接口

		// 我的卡片
		MYCARD_SUPPORT_CARD("400_1009", ""),		// 我的卡片支持银行卡列表接口
		MYCARD_VERIFY_CARD("400_1010", ""),			// 我的卡片验证
		GET_ORDERINFO("200_1030", ""),                // 查询订单信息

		// 检查卡号和姓名
		VERIFY_CARD_AND_NAME("400_1011", ""),

		// 预付卡接口
		PREPAID_QUERY_CARD_BIN("400_1012", ""),   	// 查询卡BIN信息
		PREPAID_UNBIND_CARD("400_1013", ""),		// 解绑定卡
		PREPAID_BIND_CARD("400_1014", ""),			// 绑定卡
		PREPAID_QUERY_BINDED_CARD("400_1015", ""), // 查询已绑定卡列表

		/**
		 * The TTF entries use group 700, numbered 1001 to 1020 here; TTF_CANCEL_ACCOUNT below
		 * continues with 1021.
		 */
		TTF_CASHIN("700_1001", ""),    // 充值
		TTF_CASHOUT_FAST("700_1002", ""),    // 快速提现
		TTF_CASHOUT("700_1003", ""), // 普通提现
		TTF_OPEN_ACCOUNT("700_1004", ""), // 开户
		TTF_CHANGE_CARD_QUERY("700_1005", ""), // 变更银行卡查询
		TTF_CHANGE_CARD("700_1006", ""), // 变更银行卡
		TTF_ACCOUNT_INFO("700_1007", ""), // 账户基本信息
		TTF_TRADE_LIMIT("700_1008", ""),
		TTF_CASHIN_RECORD_QUERY("700_1009", ""), // 充值记录查询
		TTF_CASHOUT_RECORD_QUERY("700_1010", ""), // 提现记录查询
		TTF_INCOME_DAY("700_1011", ""),
		TTF_TRADE_HISTORY_UNKNOW_STATE("700_1012", ""), // 交易历史查询未知状态
		TTF_TRADE_NOTIFICATION_QUERY("700_1013", ""), // 交易通知配置查询
		TTF_TRADE_NOTIFICATION_SET("700_1014", ""), // 交易通知配置设置
		TTF_CARD_BIND_QUERY("700_1015", ""), // 用户绑定银行卡信息查询
		TTF_CARDBIND_AMOUNTLIMIT("700_1016", ""), // 银行卡限额
		TTF_RECEIVE_DATE("700_1017", ""),
		TTF_ACCOUNT_CASHIN("700_1018", ""), // 账户充值
		TTF_PROFITS("700_1019", ""), // 收益
		TTF_PROFITS_RATE("700_1020", ""), // 收益率

		// 未绑定/弱绑定卡
		THRID_WEAK_BIND("400_1016", ""), // 弱绑定卡
		/**
		 * From THRID_WEAK_BIND onward, entries have no BusinessType constant of the same name.
		 * BusinessType.valueOf with one of these names throws IllegalArgumentException.
		 */
		THRID_WEAK_UNBIND("400_1017", ""), // 弱绑定卡解绑
		THRID_WEAK_SEARCH("400_1018", ""), // 弱绑定卡查询
		UN_BIND("400_1019", ""), // 解绑定

		// 用户
		GET_USERINFO("300_1020", ""), // 获取用户信息
		MESSAGE_AUTHCODE("500_1007", ""), // 短信验证码
		NOTIFICATION_LIST("300_1021", ""), // 通知列表
		COUPON_LIST("300_1022", ""), // 优惠券列表
		PASS_FINDPWD_QUESTION_RESET("300_1023", ""), // 找回密码时重置密保

		// 虚拟账户
		VA_AUTH_CERTIFICATION("600_1007", ""), // 实名认证
		VA_BIND_CARD("600_1008", ""), // 绑定银行卡

		TTF_CANCEL_ACCOUNT("700_1021", ""), // 销户

		// 园区卡
		ERP_YUANQUKA("810_1001", ""),
		/**
		 * The ERP entries form group 810, numbered 1001 to 1013.
		 */
		ERP_BIND("810_1002", ""),
		ERP_UNBIND("810_1003", ""),
		ERP_BINDED_CARDLIST("810_1004", ""),
		ERP_GARDEN_SUPPORT_FUNCTION("810_1005", ""),
		ERP_QUERY_BALANCE("810_1006", ""),
		ERP_QUERY_CONSUMER_DETAILS("810_1007", ""),
		ERP_CARD_LOSS_REPORT("810_1008", ""),
		ERP_CARD_CANCLE_LOSS_REPORT("810_1009", ""),
		ERP_CARD_CHANG_PWD("810_1010", ""),
		ERP_CARD_RESET_PWD("810_1011", ""),
		ERP_CARD_CHANGE_PHONE("810_1012", ""),
		/**
		 * The semicolon closes the constant list, so new constants must go before it.
		 */
		ERP_CARD_RESET_PHONE("810_1013", "");


		/**
		 * As listed, no two constants share a function tag, so a lookup by tag finds at most one
		 * entry. New tags must stay distinct to keep that true.
		 */
		private String functionTag;
		private String msgType;

		private FunctionTagTable(String functionTag, String msgType) {
			this.functionTag = functionTag;
			this.msgType = msgType;
		}

		public String getFunctionTag() {
			return functionTag;
		}

		/**
		 * Returns an empty string, not null, for entries with no message type. For names shared
		 * with BusinessType, the value equals that constant's getCode().
		 */
		public String getMsgType() {
			return msgType;
		}
	}
}
