/*
 * Stand-in for the Newland ME-series SDK (com.newland.mtype), which is not available. Called members only;
 * the simulated reader is com.newland.me.MESeriesDriver.
 */
package com.newland.mtype.module.common.emv;

import android.os.Handler;

import java.util.List;
import java.util.Set;

public interface EmvControllerListener {

    Handler getUIHandler();

    byte[] onAppSelect(List<byte[]> aidList) throws Exception;

    void onCardholderAuth(AccountInfo info) throws Exception;

    void onCardInfo(AccountInfo info) throws Exception;

    void onCheckCertificate(List<byte[]> list) throws Exception;

    EmvTransConfiguration onEmvInfo(Set<Integer> requiredTags) throws Exception;

    void onOnlineProcess(EmvTransInfo info) throws Exception;

    void onFinishEmvProcess(EmvTransInfo info) throws Exception;
}
