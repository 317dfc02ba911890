/*
 * Pairs a request and a response for saving a history item. The request carries type, number,
 * detail and insert mode and targets the storage save path at version v1. The response carries a
 * number and a detail of its own.
 */
package com.chinaums.open.action;

import com.chinaums.open.action.mode.ActionCode.ActionUri;
import com.chinaums.open.action.mode.ActionCode.ActionVersion;
import com.chinaums.opensdk.net.base.NormalBaseResponse;
import com.chinaums.opensdk.net.base.VersionedActionRequest;

public final class SaveUserHistoryDataAction {

    public static class Request
            extends VersionedActionRequest {
        public String dataType;         //缓存数据类型
        public String dataNo;           //缓存数据唯一编号
        public String dataDetail;       //缓存数据详情
        /**
         * Sent as a plain string; this class sets no allowed values for it.
         */
        public String insertModel;      //插入模式

        @Override
        public String getActionVersion() {
            return ActionVersion.V1;
        }

        @Override
        public String getActionUri() {
            return ActionUri.DATA_STORAGE_SAVE;
        }

    }

    public static class Response
            extends NormalBaseResponse {

        public String dataNo;       //缓存数据唯一编号
        public String dataDetail;   //缓存数据详情

    }
}
