package com.newland.sym.mobjack.inner;

/**
 * One block of recorded samples per call, or null when none could be read.
 */
interface SampleSource {

    short[] read();
}
