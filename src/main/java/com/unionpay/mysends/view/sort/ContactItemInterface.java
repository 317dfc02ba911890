package com.unionpay.mysends.view.sort;

/** 可按字母索引的列表项：getItemForIndex 给出索引用的拼音，getDisplayInfo 给出显示的名称。 */
public interface ContactItemInterface {

	String getItemForIndex();

	String getDisplayInfo();
}
