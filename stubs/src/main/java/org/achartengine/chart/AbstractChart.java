/*
 * Stand-in for AChartEngine's AbstractChart (org.achartengine.chart), a charting library no
 * registry serves. A chart draws itself into a rectangle of a canvas.
 */
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class AbstractChart {

    public abstract void draw(Canvas canvas, int x, int y, int width, int height, Paint paint);
}
