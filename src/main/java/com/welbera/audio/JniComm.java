package com.welbera.audio;

/**
 * Native bridge of the old audio modem model, used by AudioComm when the controller is in old mode.
 * Its natives live in the library AudioComm.LoadLibrary loads.
 */
class JniComm {

	static native void setAudio(Object audioTrack, Object audioRecord);

	static native void freeAudio();

	static native byte[] receive();

	static native int send(byte[] sendData, int timeout_s);

	static native void stop();
}
