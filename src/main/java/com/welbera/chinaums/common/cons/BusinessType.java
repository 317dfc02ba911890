package com.welbera.chinaums.common.cons;

public enum BusinessType {
	SERVICE_QUERY_NATION("", "1003"),// 查询生活服务
	BILL_QUERY("", "1002"),// 查询账单
	REMINDING_QUERY("", "1001"),// 账户信息

	// 生活服务-查询接口
	SERVICE_QUERY_SC_MOBILE("", "1007"),// 手机话费
	SERVICE_QUERY_SC_TELECOM("", "1008"),// 固定电话
	SERVICE_QUERY_SC_GAS("", "1009"),// 燃气费

	SERVICE_QUERY_BJ_WATER("", "1011"),// 自来水费
	SERVICE_QUERY_BJ_POWER("", "1012"),// 电费
	SERVICE_QUERY_BJ_PREPOWER("", "1013"),// 电费预充值
	SERVICE_QUERY_XM_WATER("", "1016"),// 自来水费
	SERVICE_QUERY_XM_POWER("", "2033"),// 电费
	SERVICE_QUERY_XM_TRAFFIC_POLICE_FINED("", "1016"),// 罚款缴纳
	SERVICE_QUERY_XM_CABLE_TV("", "1019"),// 有线电视费
	SERVICE_QUERY_XM_TRANSFER("", "1020"),
	SERVICE_QUERY_DL_WPG("", "1021"),
	SERVICE_QUERY_ZJALL_POWER("", "1022"),// 电费
	SERVICE_QUERY_GX_WPG("", "1023"),
	SERVICE_QUERY_GX_UNICOM("", "1024"),// 联通话费

	BILL_PAY("", "2002"),// 帐户缴费
	MOBILE_CHARGE("", "2001"),// 手机充值

	CARD_TRANSFER("", "2011"),	// 银行卡转账
	CREDIT_REPAY("", "2006"), // 信用卡还款

	// 生活服务-缴费接口
	SERVICE_PAY_SHANGHAI("", "2003"),// 生活服务缴费
	SERVICE_PAY_NATION("", "2005"),
	SERVICE_PAY_SC_MOBILE("", "2012"),// 手机话费
	SERVICE_PAY_SC_TELECOM("", "2013"),// 固定电话
	SERVICE_PAY_SC_GAS("", "2015"),// 燃气费

	SERVICE_PAY_BJ_WATER("", "2016"),// 自来水费
	SERVICE_PAY_BJ_POWER("", "2017"),// 电费
	SERVICE_PAY_XM_WATER("", "8004"),// 自来水费
	SERVICE_PAY_XM_KAKA("", "2020"),
	SERVICE_PAY_DL_WPG("", "2036"),
	SERVICE_PAY_ZJALL_POWER("", "2037"),// 电费

	// 搜索类

	SEARCH_ALREADY_BIND("", ""),// 已绑定

	// 设置类

	SETTING_REPAY_WARING("", ""),// 设置还款提醒

	WEAK_BIND_CARD("", ""), // 银行卡.添加
	WEAK_UNBIND_CARD("", ""), // 银行卡.解绑定

	SECOND_PAY_ORDER("", ""), // 二次付款订单
	SECOND_PAY("", ""), // 二次付款
	CARD_TRACK_INFO("", ""), // 卡信息
	CARD_TRACK_INFO_FOR_GET_CARD_DETAIL("", ""), // 卡信息，用于获取卡详情

	BOX_BIND("", ""),// 盒子绑定
	BOX_BIND_VERIFY("", ""),// 盒子绑定（验证绑定）
	BOX_CARD_BIND("", ""),// 绑定盒子卡片
	BOX_CARD_BIND_VERIFY("", ""),// 绑定盒子卡片（验证绑定）
	BOX_CARD_BIND_QUERY("", ""),// 绑定盒子卡片（查询绑定）
	BOX_CARD_BIND_DETAIL_QUERY("", ""),// 绑定盒子卡片（查询详情）
	BOX_CARD_BIND_UNBIND("", ""),// 绑定盒子卡片（解绑定）
	BOX_DETAIL_QUERY("", ""),// 查询盒子的信息
	BOX_UNBIND("", ""),// 盒子解绑定
	BOX_GETTOKEN("", ""),  // 盒子获取token
	BOX_AUTHENTICATION("", ""), // 盒子认证


	// 分组支付
	GROUP_BY("", "2010"),// 分组支付

	// 短信接口
	MESSAGE_SEND("", "5001"),// 短信接口

	NOTIFICATION_SEND("", ""), // 发送通知

	// 虚拟账户
	VIRTUALACCOUNT_REQUEST("", ""), // 交易前请求
	VIRTUALACCOUNT_PAY("", ""), // 通过虚拟账户支付

	// 电子票务购买
	EPOS_BUY_BILL_QUERY("", ""),// 电子票务购买-查询
	EPOS_BUY_ORDER("", ""),// 电子票务购买-下订单

	// 我的二维码接口
	MYQRCODE_SIGNATURE("", ""),// 数字签名接口

	// 重置支付密码
	FINDPAYPWD_RESET_REALNAMEINFO("", ""),// 个人实名认证信息

	FINDPAYPWD_RESET_SECURITY("", ""),// 密保验证

	// 第三方支付
	THIRDBIZPAY_ORDER("", ""),// 获取订单信息

	THIRDBIZPAY_DEFAULT_PAY("", ""),// 获取默认支付方式

	THIRDBIZPAY_PAYCHANNEL("", ""),// 获取支付方式

	THIRDBIZPAY_PREPARE("", ""), // 支付前置

	THIRDBIZPAY_REALPAY("", ""),// 支付

	THIRDBIZPAY_SECOND_ORDER("", ""),// 获取二次付款信息

	THIRDBIZPAY_SECOND_PAY("", ""),// 二次付款

	// 获取支持的银行卡列表
	FUNCTION_NEW_SUPPORTCARD("", ""),// 新用户-支持银行卡接口

	FUNCTION_SECOND_SUPPORTCARD("", ""),// 老用户-支持银行卡接口

	// 新用户注册
	USER_REGISTER("", ""),// 注册

	// 登录
	USER_LOGIN("", ""),// 登录

	USER_LOGIN_NEW("", ""),// 登录

	// 刷新凭证
	USER_REFRESH_TOKEN("", ""),// 刷新token

	// 请求凭证
	USER_REQUEST_TOKEN("", ""),// 请求token

	// 版本更新接口
	VERSION_UPDATE("", ""),// 版本更新

	// 密码控件
	FUNCTION_PASSWORD_DYNAMIC("", ""),// 密码控件数字数据

	FUNCTION_GET_SECRETKEY("", ""),// 获取公钥

	FUNCTION_GET_USERINFOMATION("", ""),// 获取用户信息

	FUNCTION_EDIT_USERINFOMATION("", ""),// 编辑用户信息

	FUNCTION_ORDER_QUERY("", "3001"),// 查询支付订单

	FUNCTION_ORDER_DELETE("", ""),// 删除支付订单

	QMF_FUNCTION_CHECK_ORDER("", ""), // 查询订单接口

	RISK_CONTROL("", ""),	// 风险控制结果查询

	SETTING_PWD("", ""),// 设置密码接口

	FUNCTION_EDIT_PASS("", ""),

	FUNCTION_MODIFY_PASS("", ""),

	GET_SIGN("", ""),

	HEART_SEND_CODE("", ""),// 心跳验证码

	// 登录补充接口
	LOGIN_EXTRA_CODE("", ""),// 登录补充接口

	AUTH_MESSAGE_SEND("", "5001"),
	PAY_MESSAGE_SEND("", "5001"),
	QUICKPAY_MESSAGE_SEND("", "5001"),
	SMS_CODE("", ""), // 发送短信接口

	// 建议和意见
	SUGGEST_COMMIT_CODE("", ""),
	SUGGEST_COMMIT_INFO("", ""),

	// 用户历史数据
	GET_USER_HISTORYDATA("", ""),
	SET_USER_HISTORYDATA("", ""),
	DELETE_USER_HISTORYDATA("", ""),

	// 密保相关
	PASS_QUESTION_QUERY("", ""),    // 查询密保
	PASS_QUESTION_ANSWER("", ""),    // 验证密保
	PASS_QUESTION_RESET("", ""),  // 重置密保

	GET_TIMESTAMP("", ""),  // 获取时间戳

	// 快捷充值接口
	VA_RECHARGE_QUERY("", ""),      // 快捷充值查询状态
	VA_RECHARGE_ORDER("", ""),		// 快捷充值获取订单信息
	VA_RECHARGE_PAY("", ""),		// 快捷充值
	VA_RECHARGE_SECOND_ORDER("", ""),    // 快捷充值二次付款订单请求

	// IC卡
	IC_SERVICE_BALANCE_ORDER("", ""),     // IC卡余额订单接口
	IC_SERVICE_QUANCUN_ORDER("", ""),     // IC卡圈存交易订单接口
	IC_SERVICE_QUANCUN_ORDER_INQUIRY("", ""),  // IC卡圈存交易订单查询接口

	// 我的卡片
	MYCARD_SUPPORT_CARD("", ""),		// 我的卡片支持银行卡列表接口
	MYCARD_VERIFY_CARD("", ""),			// 我的卡片验证
	GET_ORDERINFO("", ""),                // 查询订单信息

	// 检查卡号和姓名
	VERIFY_CARD_AND_NAME("", ""),

	// 预付卡接口
	PREPAID_QUERY_CARD_BIN("", ""),   	// 查询卡BIN信息
	PREPAID_UNBIND_CARD("", ""),		// 解绑定卡
	PREPAID_BIND_CARD("", ""),			// 绑定卡
	PREPAID_QUERY_BINDED_CARD("", ""), // 查询已绑定卡列表

	TTF_CASHIN("", ""),    // 充值
	TTF_CASHOUT_FAST("", ""),    // 快速提现
	TTF_CASHOUT("", ""), // 普通提现
	TTF_OPEN_ACCOUNT("", ""), // 开户
	TTF_CHANGE_CARD_QUERY("", ""), // 变更银行卡查询
	TTF_CHANGE_CARD("", ""), // 变更银行卡
	TTF_ACCOUNT_INFO("", ""), // 账户基本信息
	TTF_TRADE_LIMIT("", ""),
	TTF_CASHIN_RECORD_QUERY("", ""), // 充值记录查询
	TTF_CASHOUT_RECORD_QUERY("", ""), // 提现记录查询
	TTF_INCOME_DAY("", ""),
	TTF_TRADE_HISTORY_UNKNOW_STATE("", ""), // 交易历史查询未知状态
	TTF_TRADE_NOTIFICATION_QUERY("", ""), // 交易通知配置查询
	TTF_TRADE_NOTIFICATION_SET("", ""), // 交易通知配置设置
	TTF_CARD_BIND_QUERY("", ""), // 用户绑定银行卡信息查询
	TTF_CARDBIND_AMOUNTLIMIT("", ""), // 银行卡限额
	TTF_RECEIVE_DATE("", ""),
	TTF_ACCOUNT_CASHIN("", ""), // 账户充值
	TTF_PROFITS("", ""), // 收益
	TTF_PROFITS_RATE("", ""); // 收益率


	private String prefix;
	private String code;

	private BusinessType(String prefix, String code) {
		this.prefix = prefix;
		this.code = code;
	}

	public String getPrefix() {
		return prefix;
	}

	public String getCode() {
		return code;
	}

}
