/*
 * Pairs a request and a response for querying the business list. The request carries an area
 * location, an area code and a box id, and names the v1 version and the business-list query path.
 * The response keeps the ads and the business list as raw strings.
 */
package com.chinaums.open.action;

import com.chinaums.open.action.mode.ActionCode.ActionUri;
import com.chinaums.open.action.mode.ActionCode.ActionVersion;
import com.chinaums.open.action.mode.AreaLocation;
import com.chinaums.opensdk.manager.OpenDelegateDefined;
import com.chinaums.opensdk.net.base.NormalBaseResponse;
import com.chinaums.opensdk.net.base.VersionedActionRequest;

public final class DisplayBizListAction {

    public static class Request
            extends VersionedActionRequest {
        public AreaLocation areaLocation;
        public String areaCode;
        public String boxId;

        @Override
        public String getActionVersion() {
            return ActionVersion.V1;
        }

        @Override
        public String getActionUri() {
            return ActionUri.BIZ_BIZLIST_QUERY;
        }

    }

    public static class Response
            extends NormalBaseResponse
            implements OpenDelegateDefined.IDisplayBizListResponse {

        public String ads;      //广告
        public String biz;

        /**
         * Both getters satisfy the delegate interface by returning the field as received, with no
         * parsing or null check.
         */
        @Override
        public String getAds() {
            return ads;
        }

        @Override
        public String getBiz() {
            return biz;
        }
    }
}
