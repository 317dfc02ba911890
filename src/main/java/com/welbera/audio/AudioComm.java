/*
 * Sends one data frame out through the phone's speaker and microphone by way of a native library,
 * then hands the reply or an error code to a Communicatable. The constructor opens a 44100 Hz mono
 * 16-bit AudioTrack and AudioRecord and gives both to the native side. run then sends, releases
 * the audio objects, tells the AudioController the run has ended, and reads the received bytes
 * only when the send returned zero. Each native step goes through an "Ex" wrapper that calls
 * JniComm's static methods when isOld is set and this class's own native methods otherwise.
 * LoadLibrary must have run before any native call.
 */
package com.welbera.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;

import com.welbera.util.LogUtil;

class AudioComm
{
	class InitException extends Exception {}
	
	private static final LogUtil log = new LogUtil(AudioComm.class.getSimpleName(), false);
	
	boolean isOld = false;
	
	private AudioController controller;
	private Communicatable communicatable;
	private AudioTrack audioTrack;
	private AudioRecord audioRecord;
	private int timeout_s;
	static final int AUDIO_COMM_SUCCESS = 0;
	
	AudioComm(AudioController controller, Communicatable communicatable, int timeout_s, boolean isOld) throws InitException
	{
		// isOld has to be set before initializeAudio, because setAudioEx reads it to choose which
		// native side receives the audio objects.
		this.isOld = isOld;
		initializeAudio();
		this.controller = controller;
		this.communicatable = communicatable;
		this.timeout_s = timeout_s;
	}
	
	private void initializeAudio() throws InitException {
		int SamplingRate = 44100;
		// The playback buffer is 16 times the minimum size the platform reports for this rate and
		// format; the recorder below is sized the same way.
		audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, SamplingRate, AudioFormat.CHANNEL_CONFIGURATION_MONO,
				AudioFormat.ENCODING_PCM_16BIT, AudioTrack.getMinBufferSize(SamplingRate, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT) * 16, AudioTrack.MODE_STREAM);
		audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SamplingRate, AudioFormat.CHANNEL_CONFIGURATION_MONO,
				AudioFormat.ENCODING_PCM_16BIT, AudioRecord.getMinBufferSize(SamplingRate, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT) * 16);
		
		// If either object fails to initialize, InitException is thrown before anything is handed
		// to the native side.
		if (audioTrack == null || audioTrack.getState() == AudioTrack.STATE_UNINITIALIZED ||
			audioRecord == null || audioRecord.getState() == AudioRecord.STATE_UNINITIALIZED)
			throw new InitException();
		
		// If the native side throws while taking the objects, its state is freed first and the
		// failure is rethrown as InitException, so callers only ever see that one type.
		try {
			setAudioEx(audioTrack, audioRecord);
		}
		catch (Exception e) {
			freeAudioEx();
			throw new InitException();
		}
	}
	
	/**
	 * Frees the native side before stopping and releasing both Android objects; neither object can
	 * be used again afterwards.
	 */
	private void finalizeAudio()
	{
		freeAudioEx();
		audioTrack.stop();
		audioTrack.release();
		audioRecord.stop();
		audioRecord.release();
	}
	
	private void setAudioEx(Object audioTrack, Object audioRecord)
	{
		log.info("isOld " + isOld);
		if (isOld)
			JniComm.setAudio(audioTrack, audioRecord);
		else
			setAudio(audioTrack, audioRecord);
	}
	
	private void freeAudioEx()
	{
		log.info("isOld " + isOld);
		if (isOld)
			JniComm.freeAudio();
		else
			freeAudio();
	}
	
	private byte[] receiveEx()
	{
		log.info("isOld " + isOld);
		return isOld ? JniComm.receive() : receive();
	}
	
	private int sendEx(byte[] data, int timeout_s)
	{
		log.info("isOld " + isOld);
		return isOld ? JniComm.send(data, timeout_s) : send(data, timeout_s);
	}
	
	void stopEx()
	{
		log.info("isOld " + isOld);
		if(isOld)
			JniComm.stop();
		else
			stop();
	}
	
	void run()
	{
		// The frame is sent with the timeout in seconds given to the constructor;
		// AUDIO_COMM_SUCCESS (0) means the exchange went through.
		int nResult = sendEx(communicatable.toFrame(), timeout_s);
		
		// Audio is released and the controller is reset before the callback, so the controller
		// already reports not running while onError or onReceive executes.
		finalizeAudio();
		controller.onStopRun();
		
		if (nResult != AUDIO_COMM_SUCCESS)
			communicatable.onError(nResult);
		else
		{
			byte[] receiveData = receiveEx();
			communicatable.onReceive(receiveData);
		}
	}
	
	/**
	 * Uses "AudioComm" as the library name unless SetLibrary supplied another one first.
	 */
	static void LoadLibrary()
	{
		if(library == null)
			SetLibrary("AudioComm");
		System.loadLibrary(library);
	}
	
	static void SetLibrary(String lib)
	{
		library = lib;
	}
	
	private static String library;
	
	private native void setAudio(Object audioTrack, Object audioRecord);
	private native void freeAudio();
	private native byte[] receive();
	private native int send(byte[] sendData, int timeout_s);//0基本通过，非0失败
	native void stop();
	static native String GetVersion();
	static native void SetCommFrequency(int frequency);
	static native void SetCommAmplitude(short amplitude);
	static native void SetPreRecordTime(int millisecond);
	static native void SetEmptyLength(int millisecond);
	static native void SetRubbishLength(int millisecond);
	static native void SetEmptyLastLength(int millisecond);
	static native void SetSaveDataFlag(boolean save);
}
