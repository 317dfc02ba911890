/*
 * Stand-in for the Newland ME-series SDK (com.newland.mtype), which is not available. Called members only;
 * the simulated reader is com.newland.me.MESeriesDriver.
 */
package com.newland.mtype.module.common.store;

import com.newland.mtype.Module;

public interface StoreModule extends Module {

    void initRecord(String file, int recordLen, int field1Offset, int field1Len, int field2Offset, int field2Len);

    int getRecordCount(String file);

    /** Index 0 looks the record up by its first search field; 1..n is the n-th record. */
    byte[] getRecord(String file, int index, byte[] field1, byte[] field2);

    void addRecord(String file, byte[] record);

    void updateRecord(String file, int index, byte[] field1, byte[] field2, byte[] record);
}
