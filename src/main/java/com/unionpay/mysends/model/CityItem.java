package com.unionpay.mysends.model;

import com.unionpay.mysends.view.sort.ContactItemInterface;

/** 地区列表的一项：显示的名称和索引用的拼音。 */
public class CityItem implements ContactItemInterface {

	private final String nickName;
	private final String fullName;

	public CityItem(String nickName, String fullName) {
		this.nickName = nickName;
		this.fullName = fullName;
	}

	@Override
	public String getItemForIndex() {
		return fullName;
	}

	@Override
	public String getDisplayInfo() {
		return nickName;
	}
}
