package com.chinaums.open.push;

import com.alibaba.fastjson.JSON;
import com.chinaums.opensdk.manager.OpenHistoryDataManager;
import com.chinaums.opensdk.net.action.model.PushMessagePlan;
import com.chinaums.opensdk.util.StringUtils;
import com.chinaums.opensdk.util.UmsLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Last messages received for one business, kept so the list can be shown offline.
 */
public final class MessageBufferStore {

    private final String key;

    public MessageBufferStore(String bizCode) {
        this.key = "msgBuffer_" + bizCode;
    }

    public void saveMessages(List<PushMessagePlan> messages) {
        OpenHistoryDataManager.setHistoryData(key, JSON.toJSONString(messages == null ? new ArrayList<PushMessagePlan>() : messages));
    }

    /** The stored messages; an empty list when there are none. */
    public List<PushMessagePlan> getMessages() {
        String text = OpenHistoryDataManager.getHistoryStringData(key, null);
        if (StringUtils.isNotEmpty(text)) {
            try {
                List<PushMessagePlan> list = JSON.parseArray(text, PushMessagePlan.class);
                if (list != null) {
                    return list;
                }
            } catch (Exception e) {
                UmsLog.e("", e);
            }
        }
        return new ArrayList<PushMessagePlan>();
    }
}
