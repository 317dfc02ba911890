/*
 * Holds the string constants that name server actions: one interface version and the URI paths for
 * session handshake, CP user operations, generic mobile info and pay, and bizCode message queries.
 * A request built on VersionedActionRequest can return these from getActionVersion and
 * getActionUri, and getActionCode joins them into one path. Most URIs have no leading slash.
 * BIZ_MULTIMSGLIST_QUERY starts with one, and getActionCode does not double it. Each value is a
 * relative path; any host or base URL has to be prefixed elsewhere.
 */
package com.chinaums.opensdk.net.action.model;

/**
 * 接口地址及版本号
 */
public final class ActionCode {

    /**
     * Version strings used as the first path segment. Traced through getActionCode, V1 with
     * SESSION_HANDSHAKE gives "/v1/session/handshake". V1 with BIZ_MULTIMSGLIST_QUERY gives
     * "/v1/bizlist/msgplanlist/query/bybizcode", because the slash already at the start of that
     * URI is not added a second time.
     */
    public static final class ActionVersion {

        /**
         * 版本V1
         */
        public static final String V1 = "v1";
    }

    /**
     * action地址，可理解为URL中uri部分
     */
    public static final class ActionUri {

        /**
         * 会话管理，会话协商
         */
        public static final String SESSION_HANDSHAKE = "session/handshake";

        /**
         * CP用户管理，登录
         */
        public static final String CPUSER_LOGIN = "user/cp/login";

        /**
         * CP用户管理，获取token
         */
        public static final String OP_GETTOKEN_FROMCP = "user/cp/token/get";

        /**
         * CP用户管理，修改密码
         */
        public static final String CPUSER_PASSWORD_MODIFY = "user/cp/password/modify";

        /**
         * CP用户管理，修改头像
         */
        public static final String CPUSER_PORTRAIT_MODIFY = "user/cp/portrait/modify";

        /**
         * CP用户管理，查询头像
         */
        public static final String CPUSER_PORTRAIT_QUERY = "user/cp/portrait/query";

        /**
         * CP用户管理，修改昵称
         */
        public static final String CPUSER_NICKNAME_MODIFY = "user/cp/nickname/modify";

        /**
         * CP用户管理，注册
         */
        public static final String CPUSER_REGISTER = "user/cp/register";

        /**
         * CP用户管理，注册 获取手机验证码
         */
        public static final String CPUSER_REGISTER_AUTHCODE_SEND = "user/cp/register/authcode/send";

        /**
         * CP用户管理，找回密码 获取手机验证码
         */
        public static final String CPUSER_PASSWORD_RESET_AUTHCODE_SEND = "user/cp/password/reset/authcode/send";

        /**
         * CP用户管理，密码重置
         */
        public static final String CPUSER_PASSWORD_RESET = "user/cp/password/reset";

        /**
         * CP用户管理，换绑 密保问题校验
         */
        public static final String CPUSER_SECURITYQUESTION_QUERY = "user/cp/securityquestion/query";

        /**
         * CP用户管理，换绑 旧手机验证码
         */
        public static final String CPUSER_MOBILE_AUTHCODE_SENDOLD = "user/cp/mobile/authcode/sendold";

        /**
         * CP用户管理，换绑 新手机验证码
         */
        public static final String CPUSER_MOBILE_AUTHCODE_SENDNEW = "user/cp/mobile/authcode/sendnew";

        /**
         * CP用户管理，换绑 修改手机号
         */
        public static final String CPUSER_MOBILE_MODIFY = "user/cp/mobile/modify";

        /**
         * 公众号普通上送
         */
        public static final String MOBILE_GENERIC_INFO = "mobile/generic/info";

        /**
         * 公众号普通支付
         */
        public static final String MOBILE_GENERIC_PAY = "mobile/generic/pay";

        /**
         * 按bizCode动态查询
         */
        public static final String BIZ_MSGLIST_QUERY = "bizlist/msglist/query/bybizcode";

        /**
         * 查询bizCode动态方案详情
         */
        public static final String BIZ_MSG_QUERY = "bizlist/msglist/query";

        /**
         * 批量查询bizCode动态方案详情
         */
        public static final String BIZ_MULTIMSGLIST_QUERY = "/bizlist/msgplanlist/query/bybizcode";
    }
}
