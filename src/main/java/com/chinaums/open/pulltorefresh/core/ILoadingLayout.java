package com.chinaums.open.pulltorefresh.core;

/**
 * The refresh indicator's texts.
 */
public interface ILoadingLayout {

    void setLastUpdatedLabel(CharSequence label);
}
