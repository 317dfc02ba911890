/*
 * Holds request parameters and silently drops any pair whose value ValueChecker rejects, returning
 * false instead of adding it.
 */
package com.tencent.weibo.net;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

public final class ValidParamList
  extends ArrayList<NameValuePair>
{
  private static final long serialVersionUID = 1L;

  public final boolean addIfValid(NameValuePair nameValuePair)
  {
    if (ValueChecker.isValid(nameValuePair.getValue()))
    {
      return super.add(nameValuePair);
    }
    return false;
  }

  /**
   * Routing add through addIfValid applies the same filter to plain add calls; a null pair fails
   * on getValue with NullPointerException.
   */
  @Override
  public final boolean add(NameValuePair nameValuePair)
  {
    return addIfValid(nameValuePair);
  }
}
