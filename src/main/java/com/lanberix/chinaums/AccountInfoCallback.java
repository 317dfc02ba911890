/*
 * Passes each raw response byte array to AccountInfoPage.handleResponse, naming the page's
 * update_IdCard_RealNameGetResult field as the handler that should process it.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.ICallBack;

class AccountInfoCallback
implements ICallBack
{
  final AccountInfoPage page;

  AccountInfoCallback(AccountInfoPage page)
  {
    this.page = page;
  }

  @Override
  public void handleData(byte[] data)
  {
    this.page.handleResponse(data, this.page.update_IdCard_RealNameGetResult);
  }
}
