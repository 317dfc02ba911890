package com.chinaums.opensdk.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.net.action.LoginAction;
import com.chinaums.opensdk.net.action.MultiMessageBizListAction;

import org.junit.Test;

public class UmsRequestEncodingTest {

    @Test
    public void actionPathHasOneSlashAtEveryJoint() {
        // The uri of this action starts with "/" itself.
        assertEquals("/v1/bizlist/msgplanlist/query/bybizcode",
                new MultiMessageBizListAction.MultiMessageBizListRequest().getActionCode());
        assertEquals("/v1/user/cp/login", new LoginAction.LoginRequest().getActionCode());
        assertEquals("http://127.0.0.1:8090/v1/user/cp/login",
                UmsConnection.buildUrl("http://127.0.0.1:8090", "/v1/user/cp/login"));
        assertEquals("http://127.0.0.1:8090/custom/uri", UmsConnection.buildUrl("http://127.0.0.1:8090", "custom/uri"));
    }

    @Test
    public void requestJsonCarriesFieldsButNotTheActionCode() {
        LoginAction.LoginRequest request = new LoginAction.LoginRequest();
        request.loginName = "13800000000";
        request.password = "pw";
        JSONObject json = JSONObject.parseObject(request.toJsonString());
        assertEquals("13800000000", json.getString("loginName"));
        assertFalse(json.containsKey("actionCode"));
        assertFalse(json.containsKey("actionUri"));
        assertFalse(json.containsKey("actionVersion"));
    }
}
