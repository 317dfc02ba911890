/*
 * Draws a row of fixed-size page markers, centred horizontally and placed near the bottom of the
 * view, with one marker per page. The marker at the current index uses the selected drawable and
 * the others use the normal one. setCurrentPage and setTotalPage keep the index inside the page
 * count, but only setCurrentPage triggers a redraw.
 */
package cn.welbera.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.lanberix.chinaums.R;

public class PageIndicatorView extends View
{
    /**
     * A currentPage of -1 means no marker is highlighted until setCurrentPage is called.
     */
    private int currentPage = -1, totalPage = 2;
    
    private static final int INDICATOR_WIDTH = 17, INDICATOR_HEIGHT = 4, INDICATOR_GAP = 12;
    
    public PageIndicatorView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public int getCurrentPage()
    {
        return currentPage;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        Rect parentRect = new Rect();
        getDrawingRect(parentRect);
        // Centres the whole row: with 2 pages the row is 2*17+12 = 46 pixels wide, so on a
        // 100-pixel-wide view it starts at left 27.
        int left = (parentRect.width() - (totalPage * INDICATOR_WIDTH + INDICATOR_GAP * (totalPage - 1)))/2;
        // Places the marker bar 34 pixels above the bottom edge of the drawing rect.
        int top = parentRect.height() - 4 - 30;
        for (int i = 0; i < totalPage; i++)
        {
            int resId = R.drawable.player_indicator_normal;
            if (i == currentPage)
                resId = R.drawable.player_indicator_selected;
            Rect rect = new Rect();
            rect.left = left;
            rect.top = top;
            rect.right = rect.left + INDICATOR_WIDTH;
            rect.bottom = rect.top + INDICATOR_HEIGHT;
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
            canvas.drawBitmap(bitmap, null, rect, paint);
            bitmap.recycle();
            left = rect.right + INDICATOR_GAP;
        }
    }

    public void setCurrentPage(int currentPage)
    {
        // Negative indexes are ignored, and so is any call while the page count is zero or less;
        // that count check also keeps the modulo below from dividing by zero.
        if (currentPage < 0 || totalPage <= 0)
            return;
        if (this.currentPage != currentPage)
        {
            // Wraps out-of-range indexes; with 2 pages, an index of 3 becomes 1.
            this.currentPage = currentPage % totalPage;
            invalidate();
        }
    }

    public void setTotalPage(int totalPage)
    {
        this.totalPage = totalPage;
        // Shrinking the count clamps the selection to the last page, but nothing is invalidated
        // here, so the change shows on the next redraw.
        if (currentPage >= this.totalPage)
            currentPage = this.totalPage - 1;
    }
}
