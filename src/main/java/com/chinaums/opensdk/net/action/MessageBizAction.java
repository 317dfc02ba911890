/*
 * Models a paged message-list query. The request sends the page, the count already fetched and the
 * page size as strings to bizlist/msglist/query. The response echoes the paging values and adds
 * the total and the messages of that page.
 */
package com.chinaums.opensdk.net.action;

import com.alibaba.fastjson.annotation.JSONField;
import com.chinaums.opensdk.net.action.model.MessageInfo;
import com.chinaums.opensdk.net.base.NormalBaseResponse;
import com.chinaums.opensdk.net.base.VersionedActionRequest;

import java.util.List;

public final class MessageBizAction {

    public static class MessageBizRequest extends VersionedActionRequest{
        public String curPage;  //所选页

        public String msgNo;   //已经获取的消息总数

        public String pageNum; //一页的数量

        /**
         * These two getters are excluded from fastjson output, so the URI and version are not
         * serialized next to the paging fields.
         */
        @Override
        @JSONField(serialize = false)
        public String getActionUri() {
            return "bizlist/msglist/query";
        }

        @Override
        @JSONField(serialize = false)
        public String getActionVersion() {
            return "v1";
        }
    }

    public static class MessageBizResponse extends NormalBaseResponse {

        public String msgCount;       // 总信息数

        public String curPage;       // 所选页

        public String pageNum;       // 一页的数量

        /**
         * Has no initializer, so it stays null unless the parsed payload supplies msgs; check it
         * before iterating.
         */
        public List<MessageInfo> msgs;//单条消息列表
    }
}
