package cn.welbera.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one a page, the current page's dot filled. The page given as special (an overflow
 * page) is drawn as a ring.
 */
public class ScreenIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int special = -1;
    private int current;

    public ScreenIndicator(Context context) {
        super(context);
    }

    public ScreenIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param count   number of dots
     * @param special index of the page drawn as a ring, -1 for none
     */
    public void setItemCount(int count, int special) {
        this.count = count;
        this.special = special;
        invalidate();
    }

    public void setCurrentItem(int current) {
        this.current = current;
        invalidate();
    }

    public int getCurrentItem() {
        return current;
    }

    public int getItemCount() {
        return count;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count <= 0) {
            return;
        }
        float radius = getHeight() / 4f;
        float step = radius * 4;
        float left = (getWidth() - step * (count - 1)) / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setStyle(i == special ? Paint.Style.STROKE : Paint.Style.FILL);
            paint.setColor(i == current ? 0xFF3D8FE8 : 0xFFBBBBBB);
            canvas.drawCircle(left + i * step, cy, radius, paint);
        }
    }
}
