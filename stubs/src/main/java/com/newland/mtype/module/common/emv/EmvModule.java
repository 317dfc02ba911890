/*
 * Stand-in for the Newland ME-series SDK (com.newland.mtype), which is not available. Called members only;
 * the simulated reader is com.newland.me.MESeriesDriver.
 */
package com.newland.mtype.module.common.emv;

import com.newland.mtype.Module;

public interface EmvModule extends Module {

    EmvTransController getEmvTransController(EmvControllerListener listener);

    boolean addAID(byte[] aid);

    boolean deleteAID(byte[] aid);

    boolean clearAllAID();

    boolean addCAPublicKey(byte[] rid);

    boolean delRid(byte[] rid);

    boolean clearAllCAPublicKey(byte[] rid);

    byte[] getLastTransactionInfo(InfoType type);
}
