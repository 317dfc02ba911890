package com.newland.sym.mobjack.inner;

/**
 * Where the reader's answers come from: started with a transaction, stopped with it.
 */
public interface AudioSource {

    void start();

    void stop();
}
