/*
 * Declares an interface with no methods, so implementing it adds no obligations.
 */
package com.chinaums.open.andbase.ui;

public interface AbOnListViewListener {
}
