/*
 * Checked exception that carries an AudioComm reference; StartThread reports it as error -101.
 */
package com.welbera.audio;

class AudioInitException extends Exception {

    final AudioComm comm;

    AudioInitException(AudioComm comm) {
        this.comm = comm;
    }
}
