/*
 * Dialog confirm action that sets WebViewCommon.state to "1", returns RESULT_OK to the caller and
 * finishes ActivityTtfSetCard. The open-account success path sets state to "0" instead.
 */
package com.chinaums.ttf;

import android.app.Activity;

import cn.welbera.dynamicengine.WebViewCommon;

import com.welbera.chinaums.common.util.HandleDialogData;

/**
 * 提示浮层确认处理：回传状态并关闭页面
 *
 */
final class SetCardSuccessHandler implements HandleDialogData {

    final ActivityTtfSetCard setCard;

    SetCardSuccessHandler(ActivityTtfSetCard setCard) {
        this.setCard = setCard;
    }

    @Override
    public final void handle() {
        WebViewCommon.state = "1";
        setCard.setResult(Activity.RESULT_OK);
        setCard.finish();
    }
}
