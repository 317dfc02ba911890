/*
 * Passes each down, move and up touch on the keyboard surface to the native engine and acts on the
 * code it returns. A result of -2 or -4 closes the keyboard, and -4 also sends the touch point
 * back. A result of -1, -3 or -5 consumes the event with no broadcast. Any other code becomes the
 * last key and triggers a kbdchanged broadcast with the new plaintext length, so PEEditText
 * redraws its mask.
 */
package com.melvitix.powerenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

final class KbdTouchListener implements View.OnTouchListener {
	final PEKbdActivity activity;

	KbdTouchListener(PEKbdActivity activity) {
		this.activity = activity;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// When whenMaxClose is on and lastKey equals maxLength, every touch is consumed without
		// reaching the engine.
		if (activity.whenMaxClose && (activity.lastKey == activity.maxLength)) {
			return true;
		}

		if ((event.getAction() == MotionEvent.ACTION_DOWN)
				|| (event.getAction() == MotionEvent.ACTION_UP)
				|| (event.getAction() == MotionEvent.ACTION_MOVE)) {
			float x = event.getX();
			float y = event.getY();
			// 告诉渲染引擎按键事件
			int touchKey = activity.jni
					.touchEvent(event.getAction(), x, y);
			// 判断是否需要振动,如果需要则调用振动器进行一次震动
			if (activity.vibrateOnTouch) {
				// Vibration fires only for a -1 result on ACTION_DOWN, and only if the kbdVibrator
				// extra was set.
				if ((touchKey == -1)
						&& (event.getAction() == MotionEvent.ACTION_DOWN)) {
					activity.vibrator = (Vibrator) activity
							.getSystemService(Context.VIBRATOR_SERVICE);
					activity.vibrator.vibrate(50);
				}
			}

			if (touchKey == -1) {
				return true;
			}

			if (touchKey == -3) {
				return true;
			}
			if (touchKey == -5) {
				return true;

			}
			if (touchKey == -2) {
				// 关闭键盘
				activity.active = false;
				Intent intent = new Intent();
				intent.setAction("com.melvitix.powerenter.action.Send_msg");
				intent.setPackage(activity.getPackageName());
				intent.putExtra("PEKbdName", activity.editTextName);
				intent.putExtra("PEKbdInfo", "CloseInfo");
				intent.putExtra("PEKbdTouch", false);
				activity.sendBroadcast(intent);
				activity.finish();
			} else if (touchKey == -4) {
				// 关闭键盘,并把点击位置传给PEEditText
				activity.active = false;
				Intent intent = new Intent();
				intent.setAction("com.melvitix.powerenter.action.Send_msg");
				intent.setPackage(activity.getPackageName());
				intent.putExtra("PEKbdName", activity.editTextName);
				intent.putExtra("PEKbdInfo", "CloseInfo");
				intent.putExtra("PEKbdTouch", true);
				// The raw coordinates let PEEditText replay the tap on its own activity after the
				// keyboard closes.
				intent.putExtra("X", x);
				intent.putExtra("Y", y);
				activity.sendBroadcast(intent);
				activity.finish();
			} else {
				activity.lastKey = touchKey;
				// 适配Android 2.3.x版本安卓设备
				if (PEKbdActivity.getSdkVersion() == 10) {
					// The display view is refilled with one space per plaintext character.
					activity.displayView.setText("");
					for (int i = 0; i < activity.jni.getPlaintextLength(); i += 1) {
						activity.displayView.append(" ", 0, 1);
					}
				}
				// At full length the length broadcast still goes out first. The close is then
				// posted 100 ms later, so kbdchanged is sent before CloseInfo.
				if (activity.whenMaxClose
						&& (activity.maxLength == activity.jni
								.getPlaintextLength())) {
					// 输入满后通知PEEditText更新输入内容
					Intent intent = new Intent();
					intent.setAction("com.melvitix.powerenter.action.Send_msg");
					intent.setPackage(activity.getPackageName());
					intent.putExtra("PEKbdInfo", "kbdchanged");
					intent.putExtra("PEKbdName", activity.editTextName);
					intent.putExtra("length", activity.jni.getPlaintextLength());
					activity.sendBroadcast(intent);
					// 输入满后关闭键盘
					new Handler().postDelayed(new DelayedCloseTask(this), 100);
				} else {
					// 通知PEEditText更新输入内容
					Intent intent = new Intent();
					intent.setAction("com.melvitix.powerenter.action.Send_msg");
					intent.setPackage(activity.getPackageName());
					intent.putExtra("PEKbdInfo", "kbdchanged");
					intent.putExtra("PEKbdName", activity.editTextName);
					intent.putExtra("length", activity.jni.getPlaintextLength());
					activity.sendBroadcast(intent);
				}
			}
		}
		// Reached by -2, -4 and regular keys, and by actions other than down, up and move.
		return false;
	}
}
