/*
 * Declares an empty public interface with no methods to implement.
 */
package com.unionpay.mysends.view.dialog;

public interface OnDeleteListioner {
	
}
