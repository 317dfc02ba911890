package com.chinaums.opensdk.net.action.model;

/**
 * 签购单（小票）上的一项：名称与内容
 */
public class SignRemarkInfo {

    public String name;

    public String value;
}
