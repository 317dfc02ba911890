/*
 * Implements the box driver interface over the headset audio jack. initDriver stores the context
 * and raises music volume. checkAndOpenDevice sets up the shared packet sender with a blocking
 * login listener and a callback bridge. send frames raw bytes and hands them to the sender, and
 * closeDevice tears everything down. Config.enabled chooses the mode: while it is true, replies go
 * to the blocking listener for the login exchange. After a successful login it is set false, so
 * later replies reach the registered callback, and closing sets it true again.
 */
package com.torderel.sdk.ums;

import android.content.Context;
import android.media.AudioManager;

import com.chinaums.umsbox.api.BoxDrvCallback;
import com.chinaums.umsbox.api.BoxDrvInterface;
import com.torderel.sdk.ums.pack.transport.PacketCallback;
import com.torderel.sdk.ums.pack.transport.PacketSender;
import com.chinaums.umsswipe.util.HexUtil;

public final class UmsDriver implements BoxDrvInterface {

	@Override
	public void initDriver(Context context) {
		this.context = context;

		VolumeUtil.maximizeVolume(this.context);
		new StringBuilder(">>>>>initDriver: ").append(opened);
	}

	@Override
	public void register(BoxDrvCallback callback) {
		this.callback = callback;
	}

	@Override
	public void unregister() {
	}

	@Override
	public boolean checkAndOpenDevice() {
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// With no wired headset reported, this returns false before any sender state is touched.
		if (!audioManager.isWiredHeadsetOn()) {
			return false;
		}

		// release drops the sender singleton, so the getInstance call below builds a fresh sender
		// with new links.
		if (opened) {
			sender.release();
		}
		opened = true;

		sender = PacketSender.getInstance();
		responseListener = new SyncResponseListener(this);
		packetCallback = new CallbackBridge(this);
		sender.setPacketCallback(this.packetCallback);
		sender.setResponseListener(this.responseListener);
		PacketSender.startSending();

		if (Config.enabled) {
			PacketSender.sendLoginCommand();
			// Waits on the listener's own monitor, which its outcome methods lock before notify.
			// The loop re-checks isDone after every wakeup, and an interrupt is printed and
			// waiting continues.
			synchronized (responseListener) {
				while (!responseListener.isDone()) {
					try {
						responseListener.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}

			if (responseListener.isSuccess()) {
				Config.enabled = false;
			}

			return responseListener.isSuccess();
		} else {
			// Once a login has succeeded, reopening skips the login until closeDevice sets the
			// flag back.
			return true;
		}

	}

	@Override
	public void closeDevice() {
		opened = false;
		if (sender != null) {
			sender.release();
		}
		sender = null;
		Config.enabled = true;
		VolumeUtil.minimizeVolume(context);
		responseListener = null;
	}

	@Override
	public boolean send(byte[] dataBytes) {
		byte[] target = VolumeUtil.buildFrame(dataBytes);

		new StringBuilder(">>>data: ").append(HexUtil.bytesToHex(dataBytes));
		
		new StringBuilder(">>>data: ").append(HexUtil.bytesToHex(dataBytes));

		if (!opened) {
			return false;
		}

		Config.lastSendTime = System.currentTimeMillis();

		short[] shortBuffer = new short[target.length];
		for (int i = 0; i < dataBytes.length; i++) {
			shortBuffer[i] = target[i];
		}

		// Each byte is widened with sign extension, so 0xF0 becomes -16.
		short[] shortArray = new short[target.length];
		for (int i = 0; i < target.length; i++) {
			shortArray[i] = target[i];
		}

		sender.send(shortArray);
		return true;
	}

	private ResponseListener responseListener;
	private PacketSender sender;
	private Context context;
	private PacketCallback packetCallback;

	/**
	 * Package-visible so the callback bridge reads it at the moment it forwards.
	 */
	BoxDrvCallback callback;
	/**
	 * Set by checkAndOpenDevice and cleared by closeDevice, or by the login listener on a failed
	 * or unrecognised reply.
	 */
	boolean opened = false;
}
