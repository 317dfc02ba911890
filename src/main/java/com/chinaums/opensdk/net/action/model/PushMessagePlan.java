package com.chinaums.opensdk.net.action.model;

import java.io.Serializable;

/**
 * 某业务的消息推送计划：业务号与名称、最新一条消息
 */
public class PushMessagePlan implements Serializable {

    private static final long serialVersionUID = 1L;

    public String biz;

    public String bizName;

    public String msgCount;

    public MessageInfo lastMsg;
}
