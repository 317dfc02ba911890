package com.welbera.chinaums.common.util;

/**
 * Receives the six-digit code found in the inbox, called on the handler's thread.
 */
public abstract interface SMSMessageInfo$IGetMessageResult
{
  public abstract void onSmsResult(String code);
}
