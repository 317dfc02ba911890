/*
 * Receives the reply to the account request: an error message becomes a toast, while success reads
 * a length-prefixed field from the buffer and decodes it as UTF-8 text. It then parses that text
 * with ResponseParser.parseTimestamp, stores the result's value as the adapter's pinText and asks
 * the adapter for card info.
 */
package com.welbera.chinaums.common.adapter;

import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.ilife.response.ResultInfo;
import com.welbera.chinaums.user.response.ResponseParser;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

class AccountUpdateCallback implements IUpdateData {
    final CardListAdapter2 adapter;
    
    AccountUpdateCallback(final CardListAdapter2 adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void handleErrorData(final String errMsg) {
        BasicActivity context = (BasicActivity) adapter.context;
        context.showToast(errMsg);
    }

    @Override
    public void updateUi(final Object data) {
        // 解析响应并保存结果
        final ByteBuffer buffer = (ByteBuffer) data;
        final byte[] payload = ByteUtils.readLengthPrefixed(buffer);
        String valueString = null;
        try {
            // Every Java platform must support UTF-8, so this conversion does not throw in
            // practice and valueString ends up non-null.
            valueString = new String(payload, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        
        final ResultInfo resultInfo = ResponseParser.parseTimestamp(valueString);
        // pinText is assigned before requestCardInfo is called, so it already holds the parsed
        // value when that request starts.
        adapter.pinText = resultInfo.value;
        
        adapter.requestCardInfo();
    }

}
