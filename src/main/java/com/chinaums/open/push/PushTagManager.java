/*
 * Builds the JPush tag set for this install and registers it: app tags from the downloaded app
 * packs are merged with device tags derived from the version string, duplicates collapse in a set,
 * and TagResultCallback only logs the outcome.
 */
package com.chinaums.open.push;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.chinaums.opensdk.download.model.AppPack;
import com.chinaums.opensdk.download.process.DynamicResourceManager;
import com.chinaums.opensdk.util.UmsLog;
import com.welbera.chinaums.common.cons.ConfigInfo;
import com.welbera.chinaums.common.util.Common;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class PushTagManager {
  /**
   * Always includes self_02; a pack code such as a-b becomes biz_02_a_b, and a failure while
   * reading packs is logged and keeps the tags gathered so far.
   */
  private static Set<String> getAppTags() {
    Set<String> tags = new HashSet<String>();
    tags.add("self_02");
    try {
      List<AppPack> dsfAppPacks = DynamicResourceManager.getInstance().getAppPacks();
      for (AppPack pack : dsfAppPacks) {
        tags.add("biz_02_" + pack.getCode().replace('-', '_'));
      }
    } catch (Exception e) {
      UmsLog.e("", e);
    }
    return tags;
  }

  private static Set<String> getDeviceTags() {
    // With versionDisplay 1.2.3 the split below yields ANDROID, 1_2_3, R, 3 and 1_2_3z3.
    String tagStr = "ANDROID," + ConfigInfo.versionDisplay.replace(".", "_") + ",";
    tagStr += "R";
    tagStr += ",3";

    String[] tags =
        (tagStr + "," + ConfigInfo.versionDisplay.replace(".", "_") + "z3").split(",");
    Set<String> result = new LinkedHashSet<String>();
    for (String tag : tags) {
      // Tags that fail the format check are dropped instead of being sent to JPush.
      if (Common.isValidTagAndAlias(tag)) {
        result.add(tag);
      }
    }
    return result;
  }

  public static void setTags(Context context) {
    Set<String> tags = new HashSet<String>();
    tags.addAll(getAppTags());
    tags.addAll(getDeviceTags());
    JPushInterface.setTags(context, JPushInterface.filterValidTags(tags), new TagResultCallback());
  }
}
