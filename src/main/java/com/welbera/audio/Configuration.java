/*
 * Pushes per-device tuning values into the native audio layer, once per process. Each map is a
 * flat array of model-substring and value pairs. Every setting falls back to its own default when
 * no pair matches Build.MODEL.
 */
package com.welbera.audio;

import android.os.Build;

class Configuration
{
	private static Configuration configuration;
	
	// each map holds pairs of model substring and value
	private static String FrequencyMap[] = {"MI 2", "5",
		"V889", "9"};
	
	private static String AmplitudeMap[] = {"TY6699", "32767"};
	
	private static String PreRecordMap[] = {
		"YK810", "1000"};
	
	private static String EmptyMap[] = {
					"ME811", "0",
					"GT-I9508", "0",
					"SM-N9005", "0"};

	private static String RubbisheMap[] = { 
					"GT-I9508", "0",
					"SM-N9005", "0"};
		
	private static String EmptyLastMap[] = {
					"GT-I9508", "200",
					"SM-N9005", "200"
	};
				
				
	private boolean isConfigured = false;
	
	private Configuration(){}
	
	static Configuration getInstance()
	{
		if (configuration == null) configuration = new Configuration();
		return configuration;
	}
	
	/**
	 * Matching is case-insensitive and the first match wins. For example, a model "MI 2S" contains
	 * "MI 2", so FrequencyMap gives 5; a model with no match gets the default 4.
	 */
	private int findByMap(String map[], int def)
	{
		String model = Build.MODEL.toUpperCase();
		for (int nIndex=0; nIndex<map.length; nIndex+=2)
			if (model.contains(map[nIndex].toUpperCase()))
			{
				def = Integer.parseInt(map[nIndex+1]);
				break;
			}

		return def;
	}

	void config()
	{
		if (!isConfigured)
		{
			AudioComm.LoadLibrary();
			AudioComm.SetCommFrequency(findByMap(FrequencyMap, 4));
			// The value is cast to short; 24576 and 32767 both fit.
			AudioComm.SetCommAmplitude((short) findByMap(AmplitudeMap, 24576));
			AudioComm.SetPreRecordTime(findByMap(PreRecordMap, 0));
			AudioComm.SetEmptyLength(findByMap(EmptyMap, 400));
			AudioComm.SetRubbishLength(findByMap(RubbisheMap, 250));
			AudioComm.SetEmptyLastLength(findByMap(EmptyLastMap, 0));
			isConfigured = true;
			System.out.println("isConfigured = true;");
		}
	}
}
