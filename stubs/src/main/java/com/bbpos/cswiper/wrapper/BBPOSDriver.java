/*
 * Stand-in for the BBPOS audio-jack swiper box driver (com.bbpos.cswiper.wrapper.BBPOSDriver), whose SDK
 * is not available: a simulated box, see SimulatedBoxDriver.
 */
package com.bbpos.cswiper.wrapper;

import com.chinaums.umsbox.api.SimulatedBoxDriver;

public class BBPOSDriver extends SimulatedBoxDriver {
}
