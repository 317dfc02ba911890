/*
 * Stand-in for the Newland audio-jack MSR box driver (com.newland.mobjack.NLMobileMSRBoxDriver), whose SDK
 * is not available: a simulated box, see SimulatedBoxDriver.
 */
package com.newland.mobjack;

import com.chinaums.umsbox.api.SimulatedBoxDriver;

public class NLMobileMSRBoxDriver extends SimulatedBoxDriver {
}
