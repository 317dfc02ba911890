package com.unionpay.mysends.adapter;

/**
 * Wheel adapter.
 */
public interface WheelAdapter {

	/**
	 * Gets items from wheel by position.
	 *
	 * @param index
	 *            the item position
	 * @return the item
	 */
	public String getItem(int index);

	/**
	 * Gets the items count.
	 *
	 * @return the items count
	 */
	public int getItemsCount();

	/**
	 * Gets maximum length of the items.
	 *
	 * @return the maximum item length
	 */
	public int getMaximumLength();
}
