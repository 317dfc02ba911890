/*
 * Lets a host activity be told which fragment is currently selected.
 */
package com.chinaums.open.ui.fragment;

public interface BackHandledInferface{
	public abstract void setSelectedFragment(BaseFragment selectedFragment);
}
