/*
 * Builds a pull-to-refresh header view entirely in code: an arrow image or a spinner beside a
 * status line and a time line. The header starts collapsed by giving its inner layout a top
 * padding of minus its measured height, and callers grow it through setVisibleHeight. setState
 * moves between normal, release-ready and refreshing, swapping the arrow and spinner, rotating the
 * arrow and updating both texts. The last refresh time is kept in a field and shown on each state
 * change.
 */
package com.chinaums.open.andbase.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chinaums.open.andbase.config.ListViewRefresher;
import com.chinaums.open.andbase.config.TimeUtils;
import com.lanberix.chinaums.R;

public class AbListViewHeader extends LinearLayout {

    private Context context; // 上下文
    private LinearLayout headerLayout; // 控件布局
    private ImageView arrowImage; // 箭头图标
    private ProgressBar progressBar; // 进度条动画
    private TextView statusText; // 刷新状态
    private TextView timeText; // 上次刷新时间
    private Bitmap arrowBitmap = null; // 箭头图标对象
    private int headerHeight; // 模块本身高度

    private Animation rotateUpAnimation; // 向上转动动画
    private Animation rotateDownAnimation; // 向下转动动画
    /**
     * Milliseconds, used by both arrow rotations.
     */
    private final int rotateDuration = 180; // 转动动画画时长

    private String lastUpdateTime = null; // 最后刷新时间

    private static final int STATE_HEADER_NORMAL = 0; // 普通状态
    private static final int STATE_RELEASED = 1; // 刷新准备
    private static final int STATE_REFRESHING = 2; // 刷新中

    /**
     * -1 matches no state, so the setState call at the end of initView is never skipped by the
     * equality check.
     */
    private int state = -1; // 当前状态

    public AbListViewHeader(Context context) {
        super(context);
        initView(context);
    }

    public AbListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;

        headerLayout = new LinearLayout(context);
        headerLayout.setOrientation(LinearLayout.HORIZONTAL);
        headerLayout.setGravity(Gravity.CENTER);
        headerLayout.setPadding(0, 5, 0, 5);

        // 箭头、进度条布局
        FrameLayout arrowLayout = new FrameLayout(context);
        arrowImage = new ImageView(context);
        new BitmapFactory();
        arrowBitmap = BitmapFactory.decodeResource(
                context.getResources(), R.drawable.open_andbase_pulldown_arrow);
        arrowImage.setImageBitmap(arrowBitmap);
        // Starts GONE, but the setState call at the end of initView makes it INVISIBLE, so from
        // then on it keeps its space in the frame.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyle);
        progressBar.setVisibility(View.GONE);

        LinearLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // Arrow and spinner both get a fixed 50 by 50 pixels and sit in the same FrameLayout, so
        // one shows in the place of the other.
        params.width = 50;
        params.height = 50;
        arrowLayout.addView(arrowImage, params);
        arrowLayout.addView(progressBar, params);

        // 刷新状态、时间布局
        LinearLayout tipsLayout = new LinearLayout(context);
        statusText = new TextView(context);
        timeText = new TextView(context);

        tipsLayout.setOrientation(LinearLayout.VERTICAL);
        tipsLayout.setGravity(Gravity.CENTER_VERTICAL);
        // A 12 pixel gap between the icon frame and the text column.
        tipsLayout.setPadding(12, 0, 0, 0);

        LinearLayout.LayoutParams textParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        tipsLayout.addView(statusText, textParams);
        tipsLayout.addView(timeText, textParams);

        statusText.setTextColor(Color.rgb(107, 107, 107));
        timeText.setTextColor(Color.rgb(107, 107, 107));
        statusText.setTextSize(15);
        timeText.setTextSize(14);

        LinearLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.bottomMargin = 5;
        layoutParams.topMargin = 5;

        LinearLayout flipsLayout = new LinearLayout(context);
        flipsLayout.setOrientation(LinearLayout.HORIZONTAL);
        flipsLayout.setGravity(Gravity.CENTER);

        flipsLayout.addView(arrowLayout, layoutParams);
        flipsLayout.addView(tipsLayout, layoutParams);

        LayoutParams mLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mLayoutParams.gravity = Gravity.BOTTOM;

        headerLayout.addView(flipsLayout, mLayoutParams);
        addView(headerLayout, mLayoutParams);

        // 获取头部高度
        ListViewRefresher.attach(this);
        headerHeight = getMeasuredHeight();

        // A negative top padding equal to the header height pushes the content up out of view; for
        // example, a height of 80 gives a padding of -80.
        headerLayout.setPadding(0, headerHeight * (-1), 0, 0);

        // 转动向上动画
        rotateUpAnimation = new RotateAnimation(0f, -180f, 1, 0.5f,
                1, 0.5f);
        rotateUpAnimation.setDuration(rotateDuration);
        rotateUpAnimation.setFillAfter(true);
        // 转动向下动画
        rotateDownAnimation = new RotateAnimation(-180f, 0f, 1, 0.5f,
                1, 0.5f);
        rotateDownAnimation.setDuration(rotateDuration);
        rotateDownAnimation.setFillAfter(true);

        setState(STATE_HEADER_NORMAL);
    }

    /**
     * Reads the height on headerLayout's layout params, which is the value last passed to
     * setVisibleHeight; before any call it is WRAP_CONTENT (-2) from mLayoutParams.
     */
    public final int getVisibleHeight() {
        return ((LayoutParams) headerLayout.getLayoutParams()).height;
    }

    // 设置头部状态
    public final void setState(int s) {
        // Repeated calls with the same state are ignored, so they neither restart animations nor
        // reset the texts.
        if (s == state) {
            return;
        }

        // Arrow and spinner are swapped before the texts are set; only the refreshing state shows
        // the spinner.
        if (s == STATE_REFRESHING) {
            arrowImage.clearAnimation();
            arrowImage.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            arrowImage.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        }

        switch (s) {
            case STATE_HEADER_NORMAL: // 下拉可以刷新
                // The arrow is turned back down only when coming from release-ready, where
                // fill-after left it pointing up; coming from refreshing, the animation is just
                // cleared.
                if (state == STATE_RELEASED) {
                    arrowImage.startAnimation(rotateDownAnimation);
                }
                if (state == STATE_REFRESHING) {
                    arrowImage.clearAnimation();
                }
                statusText.setText("下拉可以刷新");
                // The first normal state stamps the current time and labels it as the refresh
                // time; later entries show the stored time.
                if (lastUpdateTime == null) {
                    lastUpdateTime = TimeUtils.formatTime(TimeUtils.format);
                    timeText.setText("刷新时间：" + lastUpdateTime);
                } else {
                    timeText.setText("最后更新：" + lastUpdateTime);
                }
                break;
            case STATE_REFRESHING: // 正在刷新
                statusText.setText("正在刷新...");
                // Shows the time stored when release-ready was entered, that is, the moment of
                // release.
                timeText.setText("本次更新：" + lastUpdateTime);
                break;
            case STATE_RELEASED: // 松开立刻刷新
                // Shows the previously stored time, then stores the current time, which the
                // refreshing state will display as this update's time.
                if (state != STATE_RELEASED) {
                    arrowImage.clearAnimation();
                    arrowImage.startAnimation(rotateUpAnimation);
                    statusText.setText("松开立刻刷新");
                    timeText.setText("最后更新：" + lastUpdateTime);
                    lastUpdateTime = TimeUtils.formatTime(TimeUtils.format);
                }
                break;
        }
        // Recorded last so that each branch above can compare against the previous state.
        state = s;
    }

    public final int getHeaderHeight() {
        return headerHeight;
    }

    /**
     * Negative heights clamp to 0, so -30 becomes 0 and collapses the layout; larger values are
     * applied as given.
     */
    public final void setVisibleHeight(int height) {
        if (height < 0)
            height = 0;
        LayoutParams lp = (LayoutParams) headerLayout.getLayoutParams();
        lp.height = height;
        headerLayout.setLayoutParams(lp);
    }

    /**
     * Colours only the inner layout, not this outer view.
     */
    @Override
    public void setBackgroundColor(int color) {
        headerLayout.setBackgroundColor(color);
    }

}
