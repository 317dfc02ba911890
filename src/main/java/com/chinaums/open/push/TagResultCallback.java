/*
 * JPush callback for the setTags request that only logs the result code, description and tag set
 * at debug level.
 */
package com.chinaums.open.push;

import cn.jpush.android.api.TagAliasCallback;

import com.chinaums.opensdk.util.UmsLog;

import java.util.Set;

final class TagResultCallback implements TagAliasCallback {
  TagResultCallback() {}

  @Override
  public final void gotResult(int result, String desc, Set<String> tags) {
    UmsLog.d("setTags {}", result + ";" + desc + ";" + tags.toString());
  }
}
