/*
 * Stand-in for the Newland ME-series SDK (com.newland.mtype), which is not available. Called members only;
 * the simulated reader is com.newland.me.MESeriesDriver.
 */
package com.newland.mtype.module.common.emv;

import java.util.Hashtable;
import java.util.Set;

public class DefaultExampleEmvConfigManager {

    public static EmvTransConfiguration createEmvConfig(Set<Integer> requiredTags, Hashtable<String, byte[]> values) {
        return new EmvTransConfiguration(new Hashtable<String, byte[]>(values));
    }
}
