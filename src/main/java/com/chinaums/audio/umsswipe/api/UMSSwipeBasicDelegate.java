/*
 * Callback interface for a card-swipe device: an implementer receives device presence, plug and
 * unplug events, card-check results with decoded fields as string pairs, authentication info,
 * errors and display prompts.
 */
package com.chinaums.audio.umsswipe.api;

import java.util.Hashtable;

public interface UMSSwipeBasicDelegate {
	
	abstract void onReturnCheckDeviceResult(boolean isDevicePresent);
	
	abstract void onReturnCheckCardResult(int checkCardResult, Hashtable<String, String> decodeData);
	
	abstract void onReturnAuthenticateDeviceResult(String machineInfo, String machineOutInfo);
	
	abstract void onDevicePlugged();
	
	abstract void onDeviceUnplugged();
	
	abstract void onError(int errorCode, String errorMessage);
	
	abstract void onDisplayText(String text);

	abstract void onWaitingForCard();
	
	abstract void onNoDeviceDetected();
}
