/*
 * Runnable whose run method does nothing; it keeps a driver reference but never reads it.
 */
package com.newland.sym.mobjack.inner;

import com.newland.sym.mobjack.AudioDriver;

public class NoopTask implements Runnable {

    final AudioDriver driver;

    public NoopTask(final AudioDriver driver) {
        this.driver = driver;
    }

    @Override
    public void run() {

    }
}
