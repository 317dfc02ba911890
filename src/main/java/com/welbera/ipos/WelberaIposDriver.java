/*
 * Implements BoxDrvInterface on top of an AudioController. send wraps the caller's bytes in Send
 * commands and forwards replies and failures to the registered BoxDrvCallback. open blocks on a
 * shared lock until the open command answers. initDriver must run first because it creates the
 * controller.
 */
package com.welbera.ipos;

import android.content.Context;

import com.chinaums.umsbox.api.BoxDrvCallback;
import com.chinaums.umsbox.api.BoxDrvInterface;
import com.welbera.audio.AudioController;
import com.welbera.util.ByteUtils;
import com.welbera.util.LogUtil;

import java.util.Arrays;

public class WelberaIposDriver implements BoxDrvInterface {
	private static final LogUtil log = new LogUtil(WelberaIposDriver.class.getSimpleName(), false);

	AudioController controller;
	BoxDrvCallback mBoxDrvCallback;
	boolean isOpen = false;
	private boolean isClosing = false;
	Object lock = new Object();

	public WelberaIposDriver() {
		AudioController.SetLibrary("AudioComm");
	}

	public static String GetVersion() {
		AudioController.SetLibrary("AudioComm");
		return "Vi108_UMS_T1.06, using " + AudioController.GetVersion();
	}

	/**
	 * Compares the first two bytes with E1 02. Data shorter than two bytes throws instead of
	 * returning false.
	 */
	private boolean isSwiperComm(byte[] data) {
		byte[] head = { (byte) 0xE1, 0x02 };
		byte[] real = new byte[2];
		System.arraycopy(data, 0, real, 0, 2);
		return Arrays.equals(head, real);
	}

	/**
	 * Blocks the caller until a callback calls notifyAll. The device counts as open only if the
	 * reply payload contains "welbera".
	 */
	final boolean open() {
		// A one-element array lets the anonymous callbacks set a flag that this method reads after
		// waking.
		final boolean[] done = { false };
		controller.run(new OpenDeviceCommand() {
			@Override
			public void onFail(int code) {
				log.info("Open onFail: " + code);
				isOpen = false;
				synchronized (lock) {
					done[0] = true;
					lock.notifyAll();
				}
			}

			@Override
			public void onSuccess(byte[] data) {
				log.info("Open onSuccess: " + ByteUtils.bytesToHex(data));
				String s = data == null ? "" : new String(data);
				isOpen = s.contains("welbera");
				synchronized (lock) {
					done[0] = true;
					lock.notifyAll();
				}
			}
		}, 2);
		synchronized (lock) {
			try {
				// The loop covers a wakeup that comes before the callback has run. If the callback
				// already ran, no wait happens at all.
				while (!done[0]) {
					lock.wait();
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return isOpen;
	}

	@Override
	public boolean checkAndOpenDevice() {
		if (isClosing) {
			return false;
		}
		for (int i = 0; i < 3; i++) {
			if (open()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void closeDevice() {
		if (isOpen) {
			// While the controller is polled every 50 ms until it stops, isClosing makes send and
			// checkAndOpenDevice refuse.
			isClosing = true;
			isOpen = false;
			if (controller.isRunning()) {
				controller.stop();
				while (controller.isRunning()) {
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				isClosing = false;
			} else {
				isClosing = false;
			}
		}
	}

	@Override
	public void initDriver(Context context) {
		controller = new AudioController(context);
	}

	@Override
	public void register(BoxDrvCallback mBoxDrvCallback) {
		this.mBoxDrvCallback = mBoxDrvCallback;
	}

	@Override
	public boolean send(byte[] data) {
		if (isClosing || mBoxDrvCallback == null) {
			return false;
		}
		// Frames starting E1 02 pass 10 to the controller as the timeout, and all others pass 4.
		final int timeoutS = isSwiperComm(data) ? 10 : 4;
		// Second attempt: here -601 is reported as a timeout instead of being retried.
		final Command resendCmd = new Send(data) {
			@Override
			public void onFail(int code) {
				log.info("Send onFail: " + code);
				if (code == -601) {
					mBoxDrvCallback.onTimeout();
				} else {
					mBoxDrvCallback.onError(code, "onError");
				}
			}

			@Override
			public void onSuccess(byte[] data) {
				log.info("Send onSuccess: " + ByteUtils.bytesToHex(data));
				mBoxDrvCallback.onReceive(data);
			}
		};
		Send sendCmd = new Send(data) {
			@Override
			public void onFail(int code) {
				log.info("Send onFail: " + code);
				// A first -601 failure causes exactly one resend of the same data.
				if (code == -601) {
					controller.run(resendCmd, timeoutS);
				} else {
					mBoxDrvCallback.onError(code, "onError");
				}
			}

			@Override
			public void onSuccess(byte[] data) {
				log.info("Send onSuccess: " + ByteUtils.bytesToHex(data));
				// A third payload byte of 0xFE reopens the device and resends. If the reopen
				// fails, an error is reported and the payload still goes to onReceive.
				if ((data[2] & 0xFF) == 0xFE) {
					if (open()) {
						controller.run(resendCmd, timeoutS);
						return;
					} else {
						mBoxDrvCallback.onError(0xFE, "Device Open Fail");
					}
				}
				mBoxDrvCallback.onReceive(data);
			}
		};
		controller.run(sendCmd, timeoutS);
		return true;
	}

	@Override
	public String toString() {
		return "蓝海驱动";
	}

	@Override
	public void unregister() {
		// After this, send returns false until register is called again.
		mBoxDrvCallback = null;
	}
}
