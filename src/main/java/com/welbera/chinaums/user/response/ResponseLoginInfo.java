package com.welbera.chinaums.user.response;

/**
 * Plain holder for login results with no parser of its own. Every field stays null until the
 * caller assigns it.
 */
public class ResponseLoginInfo {
    /**
     * 钱包密钥相关常量
     */
    public static String SECRETKEYOK = "0000";// 密钥存在
    public static String SECRETKEYPAST = "0001";// 密钥过期
    public static String SECRETKEYNOSERCH = "0002";// 密钥不存在

    public String SecretKeyState;

    /**
     * 解析登录返回值
     */
    public String name;// 否 String(64) 账户名称
    public String userName;// 是 String(64) 用户名
    public String loginName;
    public String realName;// 否 String(64) 真实名称
    public String userSource;// 是 String(8) 账户类型 13、12 互联网账户:=13 移动账户:=12
    public String email;// 否 String(64) email
    public String mobile;// 是 String(18) 手机号
    public String nickname;// 否 String(64) 昵称
    public String gender;// 否 String(1) 性别
    public String bornDate;// 否 String(10) 出生日期
    public String state; // 省，地区
    public String city;// 否 String(64) 市
    public String district;// 否 String(64) 区
    public String stateCode;// 否 String(20) 省代码
    public String cityCode;// 否 String(20) 市代码
    public String districtCode;// 否 String(20) 区代码
    public String zip; // 邮政编码
    public String ssid;// 是 String(128) 登陆凭证，以后每次交易需要传递
    public String accountNo;// 是 String(32) 帐号（商户号或者终端号）
    public String bankId;// 是 String(5) 所属银行（行社代码）
    public String departNo;// 是 String(4) 机构号
    public String dcType; // 是 String(2) 帐号类型
    public String accountStat;// 否 String(1) 帐号状态
    public String address;
    public String activeTime;// 最后活动时间
    public String province;// 省
    /**
     * Only 00 means a recovery question exists. Any other value, including empty or null, means it
     * does not.
     */
    public String pinFlag;// 是否有找回密码问题 00为存在 否则不存在
    public String isQuesExist;
    public String cardNo;// 否 String(24) 商户服务号
    public String certType; // String 是 证件类型 1、2 1:身份证
    public String certNo;// 否 String(64) 证件号
    public String bankName;// 是 String(40) 银行名称
    public String provinceCode;
    public String currentDate;// 是 String(8) 登录日期 Format：yyyyMMdd
    public String failCount;// 否 String(2) 登陆失败次数:=0
    public String regIp;// 否 String(64) 注册IP:=127.0.0.1
    public String regTime;// 否 String(8) 注册时间
    public String lstSuccIp;// 否 String(32) 最后一次登陆成功IP
    public String lstFailIp;// 否 String(32) 最后一次登陆不成功IP
    public String lstFailTime;// 否 String(14) 最后一次登陆不成功时间 Format：yyyyMMddHHmmss
    /**
     * Holds two 14-digit timestamps, each followed by a semicolon, so a full value is 14 + 1 + 14
     * + 1 = 30 characters.
     */
    public String lastLoginInfo;// 否 String(14) 最后一次登陆信息 Format：yyyyMMddHHmmss;yyyyMMddHHmmss;
    public String loginGreeting;
    public String userType;
    public String userStat;// 是 String(8) 用户状态
    public String emailLoginStat;// 否 String(1) 用email登陆 0：否1：是
    public String nameLoginStat;// 否 String(1) 用户名登陆 0：否1：是
    public String mobileLoginStat;// 否 String(1) 用手机号登陆 0：否1：是
    public String respcode;
    public String respmsg;
    public String emailValidStat; // 00为邮箱未验证，01为邮箱已验证
    public String mobileValidStat; // 00为手机未验证，01为手机已验证
    public String identityValidStat;// 是否身份验证（Y已验证,N未验证） 扩展字段
    public String identifyState; // 商户状态-P- 核准,C- 注销,D- 正在审批,E- 审批拒绝, 能否开店
}
