/*
 * Declares an empty public interface with no methods or constants.
 */
package com.torderel.sdk.ums.pack.io;

public interface SignalListener {

}
