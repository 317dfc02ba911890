/*
 * Stand-in for the android-spinnerwheel library (antistatic.spinnerwheel), an Android library
 * project that Maven Central does not serve. A plain vertical wheel: it draws the visible items
 * with the current one in the middle and moves one item per item height dragged.
 */
package antistatic.spinnerwheel.adapters;

/** The items a wheel shows. */
public interface WheelViewAdapter {

	int getItemsCount();

	/**
	 * The library's adapter returns item Views instead.
	 */
	CharSequence getItemText(int index);
}
