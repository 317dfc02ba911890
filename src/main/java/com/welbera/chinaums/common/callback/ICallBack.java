/*
 * Callback contract that hands a raw byte array to its implementer.
 */
package com.welbera.chinaums.common.callback;

public interface ICallBack
{
    void handleData(byte[] data);
}
