/*
 * Stand-in for the Newland ME-series SDK (com.newland.mtype), which is not available. Called members only;
 * the simulated reader is com.newland.me.MESeriesDriver.
 */
package com.newland.mtype.module.common.emv;

import java.util.Hashtable;

public class EmvTransConfiguration {
    private final Hashtable<String, byte[]> values;

    public EmvTransConfiguration(Hashtable<String, byte[]> values) {
        this.values = values;
    }

    public byte[] get(String name) {
        return values.get(name);
    }
}
