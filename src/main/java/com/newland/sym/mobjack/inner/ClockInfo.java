package com.newland.sym.mobjack.inner;

/**
 * Bit timing measured on a preamble, in samples.
 */
class ClockInfo {
    int clockType;
    int startIndex;
    int cycle;
    int roundedCycle;
    int min;
    int max;
    int minHalf;
    int maxHalf;
}
