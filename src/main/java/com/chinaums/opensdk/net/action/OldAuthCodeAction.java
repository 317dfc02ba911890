/*
 * Declares only a response type for the old-phone code, and that type adds no fields to the base
 * response.
 */
package com.chinaums.opensdk.net.action;

import com.chinaums.opensdk.net.base.NormalBaseResponse;

/**
 * 向老手机发送短信验证码
 */
public final class OldAuthCodeAction {
    public static class OldAuthCodeResponse extends NormalBaseResponse {
    }
}
