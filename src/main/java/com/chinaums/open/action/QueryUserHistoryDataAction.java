/*
 * Pairs a request and a response for reading stored history data of one type, sent as version v1
 * to the storage query path. The response returns the list as a single string.
 */
package com.chinaums.open.action;

import com.chinaums.open.action.mode.ActionCode.ActionUri;
import com.chinaums.open.action.mode.ActionCode.ActionVersion;
import com.chinaums.opensdk.net.base.NormalBaseResponse;
import com.chinaums.opensdk.net.base.VersionedActionRequest;

public final class QueryUserHistoryDataAction {

    public static class Request
            extends VersionedActionRequest {
        public String dataType;         //缓存数据类型


        @Override
        public String getActionVersion() {
            return ActionVersion.V1;
        }

        @Override
        public String getActionUri() {
            return ActionUri.DATA_STORAGE_QUERY;
        }

    }

    public static class Response
            extends NormalBaseResponse {

        /**
         * Held as one string rather than a typed list, so whoever reads it must parse it.
         */
        public String dataList;     //缓存数据列表

    }
}
