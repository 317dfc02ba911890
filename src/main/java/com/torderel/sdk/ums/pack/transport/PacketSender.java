/*
 * Owns the audio link used to send frames and receive replies, as a lazily built singleton. Its
 * fields hold the pending frame, retry settings, timers and listeners. send accepts a frame unless
 * the shared state is sending, waiting or track error; it stores the frame, resets the decoder and
 * transmits. The transmit result reaches StateListener, which on 0 arms a TimeoutTask and sets the
 * waiting state. Replies flow from the decoder into IoCallback, and the timeout task retransmits
 * up to maxRetries times. release stops both links, cancels timers and drops the singleton.
 */
package com.torderel.sdk.ums.pack.transport;

import android.os.AsyncTask;

import com.torderel.sdk.ums.ResponseListener;
import com.torderel.sdk.ums.pack.config.ModelConfig;
import com.torderel.sdk.ums.pack.config.StateCallback;
import com.torderel.sdk.ums.pack.io.AudioSender;
import com.torderel.sdk.ums.pack.io.AudioSignalDecoder;
import com.torderel.sdk.ums.pack.io.DataCallback;
import com.torderel.sdk.ums.pack.parser.DeviceInfoParser;
import com.torderel.util.frame.FrameUtil;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class PacketSender {

	/**
	 * These are values of state and of send's return; 0 and 99 are also used as idle values that
	 * send accepts.
	 */
	static final int STATE_WAIT_RESPONSE = 1;
	static final int STATE_SENDING_DATA = 2;
	static final int STATE_EMPTY_DATA = 3;
	static final int STATE_TRACK_ERRO = 4;

	/**
	 * The decoder gets dataListener here, which is already built because field initialisers run
	 * before the constructor body. Since link and transportLink are static, each new instance
	 * replaces them.
	 */
	private PacketSender() {
		link = new AudioSignalDecoder(dataListener);
		transportLink = new AudioSender();
	}

	public static PacketSender getInstance() {
		// Builds a new sender after release has set instance to null.
		if (instance == null) {
			instance = new PacketSender();
		}
		return instance;
	}

	public static void startSending() {
		if (instance != null) {
			sending.set(true);
			// The compare-and-set starts the decoder only on a false-to-true change, so repeated
			// calls do not start it twice; resetLink and release clear the flag.
			if (ackPending.compareAndSet(false, true)) {
				link.start();
			}
		}
	}

	public static void resetLink() {
		ackPending.set(false);
		link.stop();
	}

	/**
	 * Requires getInstance to have run since the last release, because it sends through instance.
	 */
	public static void sendLoginCommand() {
		new DefaultCommand();
		byte[] frame = FrameUtil.buildFrame(new DeviceInfoParser().getHeader());

		short[] frameShorts = FrameUtil.toShortArray(frame);

		instance.send(frameShorts);
	}

	final void clearTimers() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timeoutTask != null) {
			timeoutTask.cancel();
			timeoutTask = null;
		}
		// 99 is an idle value that send accepts.
		state = 99;
	}

	public final int send(short[] dataShorts) {
		int sendState = STATE_SENDING_DATA;

		if (dataShorts == null) {
			System.out.println(">>>STATE_EMPTY_DATA");
			return STATE_EMPTY_DATA;
		}

		// Refuses while a frame is in flight or the track failed, returning the blocking state's
		// code without transmitting.
		if (state == STATE_SENDING_DATA) {
			System.out.println(">>>STATE_SENDING_DATA");
			return STATE_SENDING_DATA;
		}


		if (state == STATE_TRACK_ERRO) {
			System.out.println(">>>STATE_TRACK_ERRO");
			return STATE_TRACK_ERRO;
		}

		if (state == STATE_WAIT_RESPONSE) {
			System.out.println(">>>STATE_WAIT_RESPONSE");
			return STATE_WAIT_RESPONSE;
		}

		// Clearing lastResponse lets the timeout task treat the new frame as unanswered, and
		// retries count again from 0.
		lastResponse = null;
		retryCount.set(0);
		pendingData = dataShorts;
		// Example: 3000 ms per wait and 2 retransmits give three waits, about 9000 ms, before the
		// timeout is reported.
		timeoutMs = 3000;
		maxRetries = 2;
		if (instance != null) {
			pendingData = dataShorts;
			link.reset();
			transportLink.transmit(dataShorts, stateListener);
		}

		return sendState;
	}

	/**
	 * Background sequence: it applies model overrides, sleeps the two configured delays, starts
	 * sending, waits 2000 ms and then reports onUnstable to the packet callback.
	 */
	private final class SendTask extends AsyncTask<Object, Object, Object> {

		@Override
		protected final void onPreExecute() {

		}

		@Override
		protected final Object doInBackground(Object... params) {
			return runSendSequence();
		}

		@Override
		protected final void onProgressUpdate(Object... values) {
		}

		@Override
		protected final void onCancelled() {
			super.onCancelled();
		}

		private Integer runSendSequence() {

			ModelConfig.applyModelOverrides();

			try {
				Thread.sleep(ModelConfig.timeoutA);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			PacketSender.getInstance();
			try {
				Thread.sleep(ModelConfig.timeoutB);
			} catch (Exception e) {
			}

			PacketSender.startSending();

			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			// Called after the fixed 2000 ms wait whether or not a reply arrived.
			packetCallback.onUnstable();

			return 1;
		}
	}

	public final void setResponseListener(ResponseListener responseListener) {
		this.responseListener = responseListener;
	}

	public final void setPacketCallback(PacketCallback packetCallback) {
		this.packetCallback = packetCallback;
	}

	/**
	 * Flags are cleared before the links are released, and instance is dropped last so the next
	 * getInstance rebuilds both links.
	 */
	public final void release() {
		sending.set(false);
		ackPending.set(false);
		link.release();
		transportLink.audioTrack.release();

		clearTimers();
		instance = null;
	}

	private static AudioSignalDecoder link;
	static AudioSender transportLink;
	private SendTask sendTask = null;

	static AtomicBoolean sending = new AtomicBoolean(false);
	private static AtomicBoolean ackPending = new AtomicBoolean(false);

	/**
	 * Per-exchange fields set by send and read by StateListener, TimeoutTask and IoCallback;
	 * pendingData is what a timeout retransmits.
	 */
	AtomicInteger retryCount = new AtomicInteger(0);
	int timeoutMs;
	int maxRetries;
	short[] pendingData;
	String lastResponse;
	PacketCallback packetCallback;
	ResponseListener responseListener;
	Timer timer;
	TimerTask timeoutTask;
	StateCallback stateListener = new StateListener(this);
	DataCallback dataListener = new IoCallback(this);
	/**
	 * Shared send state: 1 waiting, 2 sending, 3 empty, 4 track error, and 0 or 99 idle. It is
	 * written by send's listeners, the timeout task and IoCallback.
	 */
	public static int state = 99;
	static PacketSender instance;
}
