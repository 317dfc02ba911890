/*
 * Dialog action that reads the city key and name held by ResourceManager. The key becomes the
 * screen's selected city, and the name is shown and saved together with the key.
 */
package com.lanberix.chinaums.home;

import com.lanberix.chinaums.home.resourcepack.control.ResourceManager;
import com.welbera.chinaums.common.util.HandleDialogData;

class ConvenienceRefreshDialogAction implements HandleDialogData {

	final ActivityConvenienceServices services;

	ConvenienceRefreshDialogAction(ActivityConvenienceServices services) {
		this.services = services;
	}

	@Override
	public void handle() {
		// The sign key serves as the city code, and the sign as the name shown to the user.
		String cityCode = ResourceManager.getInstance().getSignKey();
		String cityName = ResourceManager.getInstance().getSign();
		services.selectedCity = cityCode;
		services.showCity(cityName);
		services.saveCity(cityName, cityCode);
	}
}
