/*
 * Stand-in for the Newland ME-series SDK (com.newland.mtype), which is not available. Called members only;
 * the simulated reader is com.newland.me.MESeriesDriver.
 */
package com.newland.mtype.module.common.swiper;

import com.newland.mtype.Module;

public interface Swiper extends Module {

    ReadUmsSwiperResult readSwiperTrack(SwiperReadModel[] models, TrackSecurityPaddingType padding, int keyIndex,
            byte[] authRandom, byte[] flow, String mode, byte[] extra);
}
