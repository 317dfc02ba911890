/*
 * Queries the messages of one business code and message box, page by page. The request adds biz
 * and boxId to the paging strings used by the general message list and targets
 * bizlist/msglist/query/bybizcode. The response returns that page's messages with the total count.
 */
package com.chinaums.opensdk.net.action;

import com.alibaba.fastjson.annotation.JSONField;
import com.chinaums.opensdk.net.action.model.MessageInfo;
import com.chinaums.opensdk.net.base.NormalBaseResponse;
import com.chinaums.opensdk.net.base.VersionedActionRequest;

import java.util.List;

/**
 * 获取单业务列表下的消息集合
 */
public final class MessageBizListAction {

    public static class MessageBizListRequest extends VersionedActionRequest {
        public String biz;      //接口需要传递的业务号

        public String boxId;   //消息箱类型

        public String curPage; //所选页

        /**
         * Sent along with curPage and pageNum. All three are strings, so callers convert numbers
         * before assigning them.
         */
        public String msgNo;   //已经获取的消息总数

        public String pageNum; //一页的数量

        @Override
        @JSONField(serialize = false)
        public String getActionUri() {
            return "bizlist/msglist/query/bybizcode";
        }

        @Override
        @JSONField(serialize = false)
        public String getActionVersion() {
            return "v1";
        }
    }

    public static class MessageBizListResponse extends NormalBaseResponse {
        /**
         * Has no initializer and stays null unless parsed data provides msgs.
         */
        public List<MessageInfo> msgs;

        public String msgCount; //总信息数
    }
}
