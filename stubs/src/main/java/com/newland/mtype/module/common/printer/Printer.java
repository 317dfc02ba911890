/*
 * Stand-in for the Newland ME-series SDK (com.newland.mtype), which is not available. Called members only;
 * the simulated reader is com.newland.me.MESeriesDriver.
 */
package com.newland.mtype.module.common.printer;

import com.newland.mtype.Module;

public interface Printer extends Module {

    void init();

    PrinterResult print();

    void drawAlignString(String text, int font, int align, int xScale, int yScale, int style);
}
