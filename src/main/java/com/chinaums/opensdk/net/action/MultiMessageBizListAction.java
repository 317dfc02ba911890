/*
 * Fetches push-message plans for one business code and box, in pages. The request has the same
 * fields as the per-business message query but targets the msgplanlist endpoint. The response
 * returns a plan count with the list of PushMessagePlan entries.
 */
package com.chinaums.opensdk.net.action;

import com.alibaba.fastjson.annotation.JSONField;
import com.chinaums.opensdk.net.action.model.PushMessagePlan;
import com.chinaums.opensdk.net.base.NormalBaseResponse;
import com.chinaums.opensdk.net.base.VersionedActionRequest;

import java.util.List;

/**
 * 获取推送消息集合
 */
public final class MultiMessageBizListAction {
    public static class MultiMessageBizListRequest extends VersionedActionRequest {

        public String biz;  //接口需要传递的业务号

        public String boxId;   //消息箱类型

        public String curPage; //所选页

        public String msgNo;   //已经获取的消息总数

        public String pageNum; //一页的数量

        /**
         * Not serialized by fastjson, so the path and version stay out of the JSON written for
         * biz, boxId and the paging strings.
         */
        @Override
        @JSONField(serialize = false)
        public String getActionUri() {
            return "/bizlist/msgplanlist/query/bybizcode";
        }

        @Override
        @JSONField(serialize = false)
        public String getActionVersion() {
            return "v1";
        }
    }


    public static class MultiMessageBizListResponse extends NormalBaseResponse {

        /**
         * Unlike the totals in the other message responses this one is an int, so it starts at 0
         * rather than null.
         */
        public int msgPlanCount; //总信息数

        public List<PushMessagePlan> msgPushs; //计划列表
    }
}
