/*
 * Runs the offline-transaction query for the pos. It reads the stored records from the storage
 * manager tied to the pos device and reports their count back through the pos callback.
 */
package com.newland.umsswipe.impl;

import java.util.ArrayList;
import java.util.Hashtable;

class NewlandMe30Pos$14 implements Runnable {
    final NewlandMe30Pos pos;
    /**
     * When false, the callback still gets the real count but an empty list instead of the records.
     */
    final boolean withData;

    NewlandMe30Pos$14(final NewlandMe30Pos pos, final boolean withData) {
        this.pos = pos;
        this.withData = withData;
    }

    @Override
    public void run() {
        try {
            final ArrayList<Hashtable<String, String>> offlineDataCount = OffLineStorageManager.getInstance(pos.device).getOfflineDataCount();
            final int size = offlineDataCount.size();
            if (withData) {
                pos.onReturnGetOfflineTransactionsResult(size, offlineDataCount);
            }
            else {
                pos.onReturnGetOfflineTransactionsResult(size, new ArrayList());
            }
        }
        catch (Exception ex) {
            // Any failure, including in the storage lookup, reports zero records with an empty
            // list.
            pos.onReturnGetOfflineTransactionsResult(0, new ArrayList());
            ex.printStackTrace();
        }
    }
}
