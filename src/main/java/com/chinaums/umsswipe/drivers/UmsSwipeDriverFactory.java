/*
 * Builds a UMSSwipeICC driver for a type code and gives it a fresh UMSSwipeDelegateAdaptor as its
 * delegate before returning it.
 */
package com.chinaums.umsswipe.drivers;

import android.content.Context;

import com.chinaums.umsswipe.api.UMSSwipeICC;
import com.newland.sym.mobjack.NLMobileMSRBoxSymDriver;
import com.newland.umsswipe.impl.NewlandMe30Pos;

public class UmsSwipeDriverFactory {

	public static final int tordeRel = 0;
	public static final int Welbera = 1;
	public static final int NewLand = 2;
	public static final int GJack = 3;
	public static final int NewLand2 = 4;
	public static final int NewLand2BlueTooth = 5;
	public static final int LandiumBlueTooth = 6;
	public static final int BaifuBlueTooth = 7;
	public static final int NewLand2IC = 8;
	public static final int WelberaBlueTooth = 9;
	public static final int NativeService = 10;
	public static final int Dummy = -1;
	
	/**
	 * Only NewLand2, NativeService and NewLand2BlueTooth get a specific driver, and the last two
	 * both produce NewlandMe30Pos. Any other code, such as Dummy, 0 or 7, keeps the DummyDriver
	 * created first, so the result is never null.
	 */
	public static UMSSwipeICC newDriverInstance(int type, Context context) {
		UMSSwipeICC driver= new DummyDriver();
		switch(type){
		case NewLand2:
			driver=new NLMobileMSRBoxSymDriver(context);
			break;
		case NativeService:
			driver=new NewlandMe30Pos(context);
			break;
		case NewLand2BlueTooth:
			driver = new NewlandMe30Pos(context);
			break;
		}
		driver.setUMSSwipeDelegate(new UMSSwipeDelegateAdaptor());
        return driver;
	}

}
