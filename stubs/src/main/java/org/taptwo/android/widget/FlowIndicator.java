/*
 * Stand-in for the ViewFlow library (org.taptwo.android.widget), an Android library project that
 * Maven Central does not serve. A horizontal pager over an Adapter that shows one item at a time,
 * moves on a horizontal swipe, and can move on by itself every timeSpan ms.
 */
package org.taptwo.android.widget;

/** Told which item a ViewFlow shows. */
public interface FlowIndicator {

	void setViewFlow(ViewFlow view);

	void onSwitched(int position);
}
