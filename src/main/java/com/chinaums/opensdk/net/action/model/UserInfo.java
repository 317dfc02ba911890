package com.chinaums.opensdk.net.action.model;

/**
 * 登录应答中的用户信息
 */
public class UserInfo {

    public String userId;

    public String loginName;

    public String nickName;

    public String mobile;

    public String portrait;
}
