/*
 * A ListView that opens a pull-to-refresh header when dragged down from its top row and reports
 * reaching its last row when scrolling stops. Every constructor runs initHeader, which inflates
 * the header, hides it with a negative top padding equal to its measured height and registers the
 * list as its own scroll listener. onScroll keeps firstVisibleItem up to date for onTouchEvent.
 * Touch moves drive the integer state (0 release to refresh, 1 pulling, 2 loading, 3 idle) and the
 * header padding. A release in state 0 enters loading and calls OnRefreshListener.onRefresh, and
 * the header stays in loading until the owner calls resetHeader.
 */
package cn.welbera.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanberix.chinaums.R;

/**
 * 支持下拉刷新的列表
 */
public class RefreshableListView extends ListView implements AbsListView.OnScrollListener {

	private LayoutInflater inflater; // 特殊View动态加载器
	private LinearLayout headerLayout; // header
	private ImageView arrowImage; // 加载动画
	private ProgressBar progressBar; // 进度条
	private TextView tipsText; // 提示文字
	private RotateAnimation flipUpAnimation; // 旋转180度动画
	private RotateAnimation flipDownAnimation;
	private int headerHeight; // header高度
	private int headerWidth; // header宽度
	private int touchStartY; // touch之后初始Y坐标
	private boolean dragging = false; // touch了
	/**
	 * Both gestures stay off until a listener is set, and setting a listener turns on the matching
	 * flag.
	 */
	private boolean refreshEnabled; // 允许刷新
	private OnRefreshListener refreshListener;
	private OnLastLoadListener lastLoadListener;
	private boolean releaseTriggered; // 释放事件触发
	private boolean lastLoadEnabled; // 底部刷新
	private int firstVisibleItem = 0; // 第一个划出的view
	/**
	 * onTouchEvent treats 4 like loading: releases and drags leave it alone.
	 */
	private int state = 3; // 刷新显示状态

	public RefreshableListView(Context context) {
		super(context);
		this.initHeader(context);
	}

	public RefreshableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initHeader(context);

	}

	public RefreshableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.initHeader(context);
	}

	/**
	 * Runs from every constructor, so the refresh header is added before any adapter and occupies
	 * list position 0.
	 */
	private void initHeader(Context context) {

		// 颜色透明
		this.setCacheColorHint(context.getResources().getColor(
				R.color.transparent));

		// 读取刷新状态图片
		inflater = LayoutInflater.from(context);
		headerLayout = (LinearLayout) inflater.inflate(
				R.layout.chinaums_orderlist_head, null);
		arrowImage = (ImageView) headerLayout
				.findViewById(R.id.head_arrowImageView);
		progressBar = (ProgressBar) headerLayout
				.findViewById(R.id.head_progressBar);
		tipsText = (TextView) headerLayout.findViewById(R.id.head_tipsTextView);

		// 直接添加header
		measureView(headerLayout);
		// The header is not attached yet, so these sizes come from measureView's unconstrained
		// specs.
		headerHeight = headerLayout.getMeasuredHeight();// 获取headerLayout高度
		headerWidth = headerLayout.getMeasuredWidth();// 获取headerLayout宽度

		// 调整位置，满足隐藏header的需要
		headerLayout.setPadding(0, -1 * headerHeight, 0, 0);
		// With padding -headerHeight, e.g. -60 for a 60px header, the header content sits above
		// the list's top edge.
		headerLayout.invalidate();

		de.akquinet.android.androlog.Log.v("size", "width:" + headerWidth + " height:" + headerHeight);
		// 增加到刷新头中
		addHeaderView(headerLayout, null, false);
		// 监听滚动消息
		setOnScrollListener(this);

		// touch事件间的刷新过程
		flipUpAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		// The arrow turns to -180 over 250 ms when the pull passes the threshold; fillAfter keeps
		// it turned until clearAnimation.
		flipUpAnimation.setInterpolator(new LinearInterpolator());
		flipUpAnimation.setDuration(250);
		flipUpAnimation.setFillAfter(true);

		// Turns the arrow back over 200 ms when the pull falls below the threshold again.
		flipDownAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnimation.setInterpolator(new LinearInterpolator());
		flipDownAnimation.setDuration(200);
		flipDownAnimation.setFillAfter(true);

		// 刷新准备的状态
		state = 3;
		// 初始不允许刷新
		refreshEnabled = false;
		// 底部刷新
		lastLoadEnabled = false;

	}

	/** 更新headview刷新显示效果 */
	private void updateHeaderView() {
		// Only the views change here, so callers set state first; state 2 sets padding 0 so the
		// header stays fully open while loading, and state 3 hides it again with -headerHeight.
		switch (state) // 0代表即将更新，1代表正在下拉,2代表加载中，3代表初始状态
		{
		case 0: // 若是触发了刷新事件
			arrowImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			tipsText.setVisibility(View.VISIBLE);

			arrowImage.clearAnimation();
			arrowImage.startAnimation(flipUpAnimation);

			tipsText.setText("松开刷新");

			break;
		case 1: // 正在下拉

			progressBar.setVisibility(View.GONE);
			tipsText.setVisibility(View.VISIBLE);

			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.VISIBLE);
			// releaseTriggered is set only on entering state 0, so the reverse flip plays only
			// when coming back from it.
			if (releaseTriggered) {
				releaseTriggered = false;
				arrowImage.clearAnimation();
				arrowImage.startAnimation(flipDownAnimation);

				tipsText.setText("下拉刷新");
			} else {

				tipsText.setText("下拉刷新");

			}
			break;
		case 2:
			headerLayout.setPadding(0, 0, 0, 0);

			progressBar.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.GONE);
			tipsText.setText("努力加载中");

			break;
		case 3:
			headerLayout.setPadding(0, -1 * headerHeight, 0, 0);

			progressBar.setVisibility(View.GONE);
			arrowImage.clearAnimation();
			// clearAnimation drops the turned pose kept by fillAfter, and the arrow image is set
			// again for the next pull.
			arrowImage.setImageResource(R.drawable.arrow);

			tipsText.setText("下拉刷新");

			break;
		}
	}

	/** 设置显示的adapter */
	public final void setBaseAdapter(BaseAdapter baseAdapter) {
		super.setAdapter(baseAdapter);
	}

	/** 设置加载到尽头的监听器 */
	public final void setOnLastLoadListener(OnLastLoadListener listener) {
		lastLoadListener = listener;
		// Turns on the idle-at-bottom check in onScrollStateChanged.
		lastLoadEnabled = true;
	}

	/** 设置刷新监听器 */
	public final void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
		// Turns on pull gestures in onTouchEvent; a null listener still turns them on, but no
		// callback is made.
		refreshEnabled = true;
	}

	/** 判断现在是否处于刷新状态 */
	public final boolean isRefreshing() {
		// True for every state but idle, so a pull in progress (1 or 0) counts as refreshing, as
		// does loading.
		return state != 3;
	}

	/** 重置刷新状态到初始状态 */
	public final void resetHeader() {
		// The owner calls this when refresh work ends; nothing else in this class leaves loading
		// state 2 or closes the open header.
		state = 3;
		updateHeaderView();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Read by onTouchEvent, which starts drags only when this is 0, i.e. the refresh header
		// row is first.
		this.firstVisibleItem = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (this.lastLoadEnabled)
			switch (scrollState) {
			case OnScrollListener.SCROLL_STATE_IDLE:
				// getCount includes the refresh header, e.g. 20 items give a count of 21, and the
				// callback fires when position 20 is the last one visible; it fires again on every
				// idle stop at the bottom.
				if (view.getLastVisiblePosition() == view.getCount() - 1) {
					if (lastLoadListener != null) {
						lastLoadListener.onLastLoad();
					}
				}
				break;
			default:
				break;
			}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Pull handling runs only after setOnRefreshListener; every event is still passed on to
		// ListView.
		if (refreshEnabled) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// ACTION_DOWN arms a drag only at the top row.
				if (firstVisibleItem == 0 && !dragging) {
					dragging = true;
					touchStartY = (int) event.getY();
				}
				break;
			case MotionEvent.ACTION_UP:
				// Releases during loading (2) or 4 change nothing, a pull below the threshold
				// returns to idle, and a pull past it starts loading and calls onRefresh once.
				if (state == 2 || state == 4) {

				} else
				// 若不是加载中
				if (state == 1) {
					state = 3;
					updateHeaderView();
				}
				// Checked separately from the state 1 branch; by this point state 1 has become 3,
				// so only a release from state 0 gets here.
				if (state == 0) {
					state = 2;
					updateHeaderView();
					if (refreshListener != null) {
						refreshListener.onRefresh();
					}

				}
				// Each release ends the drag, so the next gesture records a new start Y.
				dragging = false;
				releaseTriggered = false;
				break;
			case MotionEvent.ACTION_MOVE:

				int touchMoveY = (int) event.getY();

				// A gesture that began below the top can still start a pull once the list scrolls
				// to its first row, with the current Y as the start.
				if (!dragging && firstVisibleItem == 0) {
					dragging = true;
					touchStartY = touchMoveY;
				}
				if (dragging && state != 4) {
					// Distances are divided by 3, so the finger travels three pixels for each
					// pixel of header; with headerHeight 60, state 0 needs a 180px pull.
					if (state == 0) {
						// Keeps the list at its first row while the header is pulled past the
						// threshold.
						setSelection(0);

						if (((touchMoveY - touchStartY) / 3 < headerHeight)
								&& (touchMoveY - touchStartY) > 0) {
							state = 1;
							updateHeaderView();

						} else if (touchMoveY - touchStartY <= 0) {
							state = 3;
							updateHeaderView();

						}
					}

					// Runs after the state 0 block; a state just lowered to 1 is below the
					// threshold, so it stays 1 for this event.
					if (state == 1) {
						if ((touchMoveY - touchStartY) / 3 >= headerHeight) {
							state = 0;
							releaseTriggered = true;
							updateHeaderView();

						} else if (touchMoveY - touchStartY <= 0) {
							state = 3;
							updateHeaderView();
						}
					}

					// Only idle re-enters pulling, so moves during loading leave state 2 and its
					// open header untouched; because this runs after the threshold checks, state 0
					// is reached on a later move.
					if (state == 3
							&& touchMoveY - touchStartY > 0) {
						state = 1;
						updateHeaderView();

					}

					if (state == 1) {
						// The header follows the finger: a 90px pull with headerHeight 60 gives
						// -60 + 30 = -30, so half the header shows.
						headerLayout.setPadding(0, -1 * headerHeight
								+ (touchMoveY - touchStartY) / 3, 0, 0);

					}

					if (state == 0) {
						// Past the threshold the padding becomes positive and adds space above the
						// header content, e.g. a 240px pull gives 80 - 60 = 20.
						headerLayout.setPadding(0, (touchMoveY - touchStartY)
								/ 3 - headerHeight, 0, 0);

					}

				}

				break;
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Measures the header before it has a parent; missing params default to fill-parent width and
	 * wrap-content height.
	 */
	private void measureView(View child) {

		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// A parent spec of 0 means UNSPECIFIED with size 0, so the width is unconstrained.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		// A positive fixed height is measured exactly; otherwise UNSPECIFIED lets the header take
		// its natural height.
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);

	}

	/** 刷新事件监听器接口 */
	public interface OnRefreshListener {
		/**
		 * 刷新方法
		 */
		void onRefresh();
	}

	/** 加载事件监听器接口 */
	public interface OnLastLoadListener {
		/**
		 * 加载到表底
		 */
		void onLastLoad();
	}

}
