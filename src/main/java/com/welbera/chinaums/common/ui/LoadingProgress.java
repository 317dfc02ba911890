/*
 * Draws an animated filled shape with rounded top corners whose bottom edge rises from the bottom
 * of the view to the top and then starts again. A Timer task fires every 10 ms and posts a message
 * to updateHandler, which runs on the thread that created the view. The handler lowers level by
 * speed and calls invalidate, and onDraw then fills the area above level. The timer is cancelled
 * when the view leaves the window and recreated when it returns. Each layout pass resets level to
 * the full height and restarts the task.
 */
package com.welbera.chinaums.common.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Timer;
import java.util.TimerTask;

public class LoadingProgress extends ImageView {
	int level;
	Timer timer;
	/**
	 * The timer task checks this flag; it is false while the view is detached, so no redraw
	 * messages are sent.
	 */
	boolean isDraw = true;
	private Paint paint;

	public LoadingProgress(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}

	public LoadingProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public LoadingProgress(Context context) {
		super(context);
		initPaint();
	}

	private void initPaint() {
		timer = new Timer();
		paint = new Paint(); // 实例化画笔
		paint.setAntiAlias(true); // 消除锯齿
		paint.setColor(Color.rgb(2, 8, 100)); // 设置颜色
		paint.setAlpha(100);
		paint.setStyle(Paint.Style.FILL); // 实心的
	}

	/**
	 * 开始绘图
	 */
	private void startDraw() {
		if (mTask != null) {
			mTask.cancel();
			mTask = null;
		}
		mTask = new MyTimerTask(updateHandler);
		timer.schedule(mTask, 0, 10); // schedule 方法 这个是用来设置任务的,后两个参数一个是delay
		// 超时时间 一个是 period 周期时间.
	}

	@Override
	protected void onDetachedFromWindow() {
		isDraw = false;
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDetachedFromWindow();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		isDraw = true;
		if (timer == null) {
			timer = new Timer();
		}
		startDraw();
	}

	/**
	 * 计时器
	 */
	MyTimerTask mTask;

	/**
	 * 速度 这个用来控制 渲染速度.
	 */
	int speed = 2;

	boolean isDrawBmp = false;

	Handler updateHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// 这个是继承自Handler 的一个类. 当控制渲染速度.

			level -= speed;
			// Example with height 100 and speed 2: level runs 100, 98, … down to 0 over 50 ticks
			// (about 500 ms), then resets to 100.
			if (level <= 1) {
				level = getHeight();
			}
			invalidate(); // 通知view进行重绘.
		}

	};

	class MyTimerTask extends TimerTask { // 继承自 TimerTask 的一个类, 用来控制定时 消息的发送.

		Handler handler;

		public MyTimerTask(Handler handler) {
			this.handler = handler;
		}

		@Override
		public void run() {
			if (!isDraw) {
				return;
			}
			Message message = handler.obtainMessage();
			handler.sendMessage(message);

		}

	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Within 10 px of full height, a plain rounded rectangle is drawn. Below that, the path
		// closes along level, so only the top corners are rounded, each a radius-10 arc in a 20 px
		// box.
		if (level < getHeight() - 10) {
			Path path = new Path();
			path.moveTo(1, level);
			path.lineTo(1, 6);
			path.arcTo(new RectF(1, 1, 21, 21), 180, 90);
			path.lineTo(getWidth() - 6, 1);
			path.arcTo(
					new RectF(getWidth() - 21, 1, getWidth() - 1, 21),
					-90, 90);

			path.lineTo(getWidth() - 1, level);
			path.lineTo(1, level);
			canvas.drawPath(path, paint);
		} else {
			canvas.drawRoundRect(new RectF(1, 1, getWidth() - 2, level - 1), 10, 10, paint);
		}

	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {

		super.onLayout(changed, left, top, right, bottom);
		level = getHeight();
		startDraw();

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
