/*
 * A ListView with a pull-to-refresh header and bookkeeping for grouped order rows, driven by a
 * scroll listener registered on itself and by onTouchEvent. The refresh header is inflated,
 * measured up front and hidden with a negative top padding equal to its height. Touch moves change
 * that padding and the integer state, and updateHeaderState redraws the arrow, progress bar and
 * text for the new state. onScroll records the first visible position, which onTouchEvent uses to
 * start a drag only at the top, and compares adjacent orderTime values to track a group header
 * offset. Refresh handling runs only while enabled is true.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.adapter.OrderPayAdapter;

public class PinnedRefreshList extends ListView implements AbsListView.OnScrollListener {

	private OrderPayAdapter orderAdapter;// 列表数据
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
	private boolean enabled; // 允许刷新
	private boolean releaseTriggered; // 释放事件触发
	private boolean scrollStateEnabled; // 底部刷新
	/**
	 * Written by onScroll; a drag may start only while it is 0, i.e. the refresh header row is
	 * first.
	 */
	private int firstVisibleItem = 0; // 第一个划出的view
	/**
	 * 0 means release to refresh, 1 pulling, 2 loading and 3 idle; onTouchEvent treats 4 like
	 * loading.
	 */
	private int state = 3; // 刷新显示状态
	/**
	 * Top of the first visible child, recorded when the next row starts a new orderTime group.
	 */
	private int headerOffset;
	private boolean flagT = false;
	private View currentHeader;
	private View previousHeader;

	public PinnedRefreshList(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setOnScrollListener(this);

		// 颜色透明
		this.setCacheColorHint(context.getResources().getColor(
				R.color.transparent));

		// 读取刷新状态图片
		inflater = LayoutInflater.from(context);
		// Inflated without a parent, so it has no layout params until measureView supplies
		// defaults.
		headerLayout = (LinearLayout) inflater.inflate(
				R.layout.chinaums_orderlist_head, null);
		arrowImage = (ImageView) headerLayout
				.findViewById(R.id.head_arrowImageView);
		progressBar = (ProgressBar) headerLayout
				.findViewById(R.id.head_progressBar);
		tipsText = (TextView) headerLayout.findViewById(R.id.head_tipsTextView);

		// 直接添加header
		measureView(headerLayout);
		// The header is measured before it is attached, so these sizes come from measureView's
		// unconstrained specs.
		headerHeight = headerLayout.getMeasuredHeight();// 获取headerLayout高度
		headerWidth = headerLayout.getMeasuredWidth();// 获取headerLayout宽度

		// 调整位置，满足隐藏header的需要
		headerLayout.setPadding(0, -1 * headerHeight, 0, 0);
		// A top padding of minus the header height, e.g. -60 for a 60px header, moves its content
		// out of view; the refresh states later move it between that value and 0 or beyond.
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
		// Flip-up turns the arrow 180 degrees over 250 ms when the pull passes the threshold, and
		// fillAfter keeps it turned.
		flipUpAnimation.setInterpolator(new LinearInterpolator());
		flipUpAnimation.setDuration(250);
		flipUpAnimation.setFillAfter(true);

		// Flip-down turns the arrow back over 200 ms when the pull drops under the threshold
		// again.
		flipDownAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnimation.setInterpolator(new LinearInterpolator());
		flipDownAnimation.setDuration(200);
		flipDownAnimation.setFillAfter(true);

		// 刷新准备的状态
		state = 3;
		// 初始不允许刷新
		enabled = false;
		// 底部刷新
		scrollStateEnabled = false;

	}

	/**
	 * Only redraws the header for the current state, so callers set state first; state 2 holds the
	 * header fully open with zero padding and state 3 hides it again.
	 */
	private void updateHeaderState() {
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
			// releaseTriggered marks a return from state 0, so the arrow is animated back down
			// only in that case.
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

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Stored before the adapter check, so pull detection works even without order data.
		this.firstVisibleItem = firstVisibleItem;
		if (orderAdapter == null) {
			return;
		}
		// 分组头的代码
		// 如果下一个是新分组标题，即当前分组结束
		String nextGroupFirstItemSectionText = orderAdapter.getItem(
				firstVisibleItem).orderTime;
		String currentGroupLastItemSectionText = orderAdapter.getItem(
				firstVisibleItem + 1).orderTime;

		// The rows at firstVisibleItem and the one after it belong to different groups when their
		// orderTime strings differ, so the first row is the last of its group.
		if (!nextGroupFirstItemSectionText
				.equals(currentGroupLastItemSectionText)) {
			// 开始推动
			View childView = view.getChildAt(0);

			if (childView != null) {

				// The child's top, zero or negative while it scrolls off, is saved as the push
				// offset.
				headerOffset = childView.getTop();// 第一个view的距离高度
				previousHeader = currentHeader;// 保留当前分组头
			}
		} else {
			// Within one group, the previous header is restored and the offset cleared only when
			// flagT is set; otherwise the current header is remembered as previous.
			if (this.currentHeader != null && flagT) {
				currentHeader = previousHeader;// 恢复上一个分组头
				headerOffset = 0;
			} else {
				previousHeader = currentHeader;
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// Acts only when scrollStateEnabled is set, and the constructor sets it to false.
		if (scrollStateEnabled) {
			switch (scrollState) {
			case OnScrollListener.SCROLL_STATE_IDLE:
				view.getLastVisiblePosition();
				view.getCount();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Refresh gestures are handled only while enabled; every event still goes on to ListView
		// for normal scrolling.
		if (enabled) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A drag is armed only at the top row, and the start Y is recorded.
				if (firstVisibleItem == 0 && !dragging) {
					dragging = true;
					touchStartY = (int) event.getY();
				}
				break;
			case MotionEvent.ACTION_UP:
				// Releases in loading (2) or 4 change nothing; a pull below the threshold (1)
				// snaps back to idle, and a pull past it (0) enters loading.
				if (state == 2 || state == 4) {

				} else
				// 若不是加载中
				if (state == 1) {
					state = 3;
					updateHeaderState();
				}
				if (state == 0) {
					state = 2;
					updateHeaderState();

				}
				// Every release ends the drag, so the next gesture records a fresh start point.
				dragging = false;
				releaseTriggered = false;
				break;
			case MotionEvent.ACTION_MOVE:

				int touchMoveY = (int) event.getY();

				// A drag can also begin mid-gesture once the list reaches its top row, taking the
				// current Y as the start.
				if (!dragging && firstVisibleItem == 0) {
					dragging = true;
					touchStartY = touchMoveY;
				}
				if (dragging && state != 4) {
					// The pull distance is divided by 3 everywhere. Example with headerHeight 60:
					// a 180px drag gives 60, enough for state 0, and a 90px drag gives 30, which
					// is state 1.
					if (state == 0) {
						// setSelection(0) holds the list at its top row while the header is pulled
						// past the threshold.
						setSelection(0);

						if (((touchMoveY - touchStartY) / 3 < headerHeight)
								&& (touchMoveY - touchStartY) > 0) {
							state = 1;
							updateHeaderState();

						} else if (touchMoveY - touchStartY <= 0) {
							state = 3;
							updateHeaderState();

						}
					}

					// Checked after the state 0 block; a state lowered to 1 there is already below
					// the threshold, so it is not raised again in the same event.
					if (state == 1) {
						if ((touchMoveY - touchStartY) / 3 >= headerHeight) {
							state = 0;
							releaseTriggered = true;
							updateHeaderState();

						} else if (touchMoveY - touchStartY <= 0) {
							state = 3;
							updateHeaderState();
						}
					}

					// A downward move from idle or loading re-enters pulling; because this runs
					// after the threshold checks, state 0 is reached on a later move at the
					// earliest.
					if ((state == 3 || state == 2)
							&& touchMoveY - touchStartY > 0) {
						state = 1;
						updateHeaderState();

					}

					if (state == 1) {
						// Example: headerHeight 60 and a 90px drag give padding -60 + 30 = -30, so
						// half the header shows.
						headerLayout.setPadding(0, -1 * headerHeight
								+ (touchMoveY - touchStartY) / 3, 0, 0);

					}

					if (state == 0) {
						// Past the threshold the padding rises above zero, e.g. a 240px drag gives
						// 80 - 60 = 20.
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
	 * Measures a view that has no parent yet; missing params default to fill-parent width and
	 * wrap-content height.
	 */
	private void measureView(View child) {

		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// A parent spec of 0 is UNSPECIFIED with size 0, so no parent width constrains the view.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		// A positive fixed height is measured exactly; wrap or match heights get UNSPECIFIED, so
		// the header takes its natural height.
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);

	}

	// 加载事件接口
	public interface OnLastLoadListener {
	}

	// 刷新事件接口
	public interface OnRefreshListener {
	}

}
