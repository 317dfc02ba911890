/*
 * Stand-in for the android-spinnerwheel library (antistatic.spinnerwheel), an Android library
 * project that Maven Central does not serve. A plain vertical wheel: it draws the visible items
 * with the current one in the middle and moves one item per item height dragged.
 */
package antistatic.spinnerwheel.adapters;

import android.content.Context;

/** A wheel adapter over an array; each item shows its toString(). */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {

	private final T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items == null ? 0 : items.length;
	}

	@Override
	public CharSequence getItemText(int index) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		T item = items[index];
		return item == null ? "" : item.toString();
	}
}
