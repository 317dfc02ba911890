/*
 * Pairs a request and a response for deleting one stored history item. The request carries the
 * data type and unique number and reports the v1 version and the storage delete path. The response
 * adds no fields to the base response.
 */
package com.chinaums.open.action;

import com.chinaums.open.action.mode.ActionCode.ActionUri;
import com.chinaums.open.action.mode.ActionCode.ActionVersion;
import com.chinaums.opensdk.net.base.NormalBaseResponse;
import com.chinaums.opensdk.net.base.VersionedActionRequest;

public final class DeleteUserHistoryDataAction {

    public static class Request
            extends VersionedActionRequest {
        public String dataType;         //缓存数据类型
        public String dataNo;           //缓存数据唯一编号


        @Override
        public String getActionVersion() {
            return ActionVersion.V1;
        }

        @Override
        public String getActionUri() {
            return ActionUri.DATA_STORAGE_DELETE;
        }

    }

    public static class Response
            extends NormalBaseResponse {


    }
}
