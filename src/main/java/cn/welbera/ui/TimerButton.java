package cn.welbera.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.welbera.chinaums.common.util.SMSMessageInfo;

/**
 * 获取短信验证码按钮：倒计时期间不可点击并显示剩余秒数，同时从收件箱读取验证码填入输入框
 */
public class TimerButton extends Button {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private CharSequence oldText;
	private int count;
	private SMSMessageInfo smsInfo;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			count--;
			if (count > 0) {
				setText(count + "秒");
				handler.postDelayed(this, 1000L);
			} else {
				stopCountdown();
			}
		}
	};

	public TimerButton(Context context) {
		super(context);
	}

	public TimerButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TimerButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void startCountdown(Context context, int seconds, EditText codeInput) {
		startCountdown(context, seconds, codeInput, null);
	}

	/**
	 * 开始倒计时，seconds不大于0时立即恢复按钮
	 * 
	 * @param seconds 倒计时秒数
	 * @param codeInput 收到短信后填入验证码的输入框
	 * @param nextView 填入验证码后可用的下一步按钮
	 */
	public void startCountdown(Context context, int seconds, final EditText codeInput,
			final View nextView) {
		handler.removeCallbacks(tick);
		if (oldText == null) {
			oldText = getText();
		}
		if (seconds <= 0) {
			if (smsInfo != null) {
				smsInfo.cancelGetSmsMessage();
			}
			stopCountdown();
			return;
		}
		count = seconds;
		setEnabled(false);
		setText(count + "秒");
		handler.postDelayed(tick, 1000L);

		if (codeInput != null) {
			if (smsInfo != null) {
				smsInfo.cancelGetSmsMessage();
			}
			smsInfo = new SMSMessageInfo(context);
			smsInfo.getSmsMessage(System.currentTimeMillis(), handler,
					new SMSMessageInfo.IGetMessageResult() {
						@Override
						public void onSmsResult(String code) {
							codeInput.setText(code);
							codeInput.setSelection(code.length());
							if (nextView != null) {
								nextView.setEnabled(true);
							}
						}
					});
		}
	}

	/**
	 * 结束倒计时，恢复按钮文字并可点击
	 */
	public void stopCountdown() {
		handler.removeCallbacks(tick);
		count = 0;
		if (oldText != null) {
			setText(oldText);
		}
		setEnabled(true);
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(tick);
		if (smsInfo != null) {
			smsInfo.cancelGetSmsMessage();
		}
		super.onDetachedFromWindow();
	}
}
