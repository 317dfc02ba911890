/*
 * Public entry point that allows one audio exchange at a time. The constructor loads the native
 * library and applies per-device tuning once through Configuration. run checks the frame and the
 * timeout and refuses to start while another run is active. Otherwise it raises the music volume
 * to maximum and builds and runs an AudioComm on a new thread. AudioComm later calls onStopRun,
 * which restores the volume and clears isRunning. Every error reaches communicatable.onError on a
 * separate thread as a negative code.
 */
package com.welbera.audio;

import android.content.Context;
import android.media.AudioManager;

import com.welbera.util.LogUtil;

public class AudioController
{
	private static final LogUtil log = new LogUtil(AudioController.class.getSimpleName(), false);
	
	private boolean isOld = false;
	private AudioManager audioManager;
	private boolean isRunning = false;
	private int volume;
	AudioComm audioComm;
	
	public AudioController(Context context)
	{
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		AudioComm.LoadLibrary();
		Configuration.getInstance().config();
	}
	
	public static String GetVersion()
	{
		final String SDKVersionNO = "AudioSDK_Android_Static_V1.02.03";
		final String SDKVersionAI = "AudioSDK_jar_V1.02.03";
		AudioComm.LoadLibrary();
		return SDKVersionNO + ": " + SDKVersionAI + ", " + AudioComm.GetVersion();
	}
	
	public static void SetLibrary(String lib)
	{
		AudioComm.SetLibrary(lib);
	}
	
	private void maximizeVolume()
	{
		audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
		// The current level is saved so restoreVolume can put it back when the run ends.
		volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, max, 0);
	}
	
	private void restoreVolume()
	{
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
	}
	
	public boolean isRunning()
	{
		return isRunning;
	}
	
	void onStartRun()
	{
		isRunning = true;
		maximizeVolume();
	}
	
	void onStopRun()
	{
		restoreVolume();
		isRunning = false;
		log.info("isRunning reset");
	}
	
	public void setOldMode()
	{
		isOld = true;
	}
	
	public void resetOldMode()
	{
		isOld = false;
	}
	
	public void run(final Communicatable communicatable)
	{
		// Uses a default timeout of 6 seconds.
		run(communicatable, 6);
	}
	
	public void run(final Communicatable communicatable, final int timeout)
	{
		// The mode is captured when run is called, so calling setOldMode or resetOldMode
		// afterwards does not change a run that has already started.
		final boolean isOld = this.isOld;
		// Only timeouts from 1 to 29 are accepted; for example, 30 or 0 produces error -201, as
		// does a null or empty frame.
		if (communicatable.toFrame() == null || communicatable.toFrame().length <= 0 || timeout <= 0 || timeout >= 30)
		{
			new Thread()
			{
		    	public void run()
		    	{
		    		communicatable.onError(-201);
		    	}
			}.start();
			return;
		}
		
		// A run that is already in progress produces -102.
		if (isRunning())
		{
			new Thread()
			{
		    	public void run()
		    	{
		        	communicatable.onError(-102);
		    	}
			}.start();
			return;
		}
		
		// isRunning is set on the caller's thread before the worker starts, so a second run call
		// made right away is rejected.
		onStartRun();
		new Thread()
		{
	    	public void run()
	    	{
	    		super.run();
	    		
	    		try {
	    			audioComm = new AudioComm(AudioController.this, communicatable, timeout, isOld);
	    		}
	    		catch (AudioComm.InitException e) {
		    		communicatable.onError(-101);
		    		onStopRun();
					return;
	    		}
	    		catch (Exception e) {
		    		communicatable.onError(-301);
		    		onStopRun();
					return;
	    		}

	    		audioComm.run();
	    	}
		}.start();
	}
	
	/**
	 * Exceptions are swallowed here; for example, audioComm may still be null if the worker thread
	 * has not built it yet.
	 */
	public void stop()
	{
		if(isRunning) {
			try{ audioComm.stopEx();} catch (Exception e){}
		}
	}
}
