package com.chinaums.opensdk.net.action.model;

import java.io.Serializable;

/**
 * 一条消息：标题、内容，详情页地址与业务地址
 */
public class MessageInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String msgId;

    public String title;

    public String content;

    public String createTime;

    /** 详情页地址 */
    public String detailUrl;

    /** 进入业务的地址 */
    public String bizUrl;
}
