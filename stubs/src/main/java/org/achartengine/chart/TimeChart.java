/*
 * Stand-in for AChartEngine's TimeChart (org.achartengine.chart), a charting library no registry
 * serves. Draws each series as a plain line in the renderer's y range, with the custom x and y
 * text labels; nothing fancier.
 */
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Map;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class TimeChart extends AbstractChart {

    private final XYMultipleSeriesDataset dataset;
    private final XYMultipleSeriesRenderer renderer;
    private String dateFormat;

    public TimeChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        this.dataset = dataset;
        this.renderer = renderer;
    }

    public void setDateFormat(String format) {
        dateFormat = format;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    @Override
    public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
        int[] m = renderer.getMargins();
        int left = x + m[1], top = y + m[0], right = x + width - m[3], bottom = y + height - m[2];
        if (right <= left || bottom <= top) {
            return;
        }
        paint.setColor(renderer.getMarginsColor());
        canvas.drawRect(x, y, x + width, y + height, paint);
        double yMin = renderer.getYAxisMin(), yMax = renderer.getYAxisMax();
        double ySpan = yMax > yMin ? yMax - yMin : 1;
        double xMax = 1;
        for (int s = 0; s < dataset.getSeriesCount(); s++) {
            XYSeries series = dataset.getSeriesAt(s);
            for (int i = 0; i < series.getItemCount(); i++) {
                xMax = Math.max(xMax, series.getX(i));
            }
        }
        paint.setTextSize(renderer.getLabelsTextSize());
        for (Map.Entry<Double, String> e : renderer.getYTextLabels().entrySet()) {
            float py = (float) (bottom - (e.getKey() - yMin) / ySpan * (bottom - top));
            paint.setColor(renderer.getGridColor());
            canvas.drawLine(left, py, right, py, paint);
            paint.setColor(renderer.getYLabelsColor());
            canvas.drawText(e.getValue(), x + 2, py, paint);
        }
        paint.setColor(renderer.getXLabelsColor());
        for (Map.Entry<Double, String> e : renderer.getXTextLabels().entrySet()) {
            float px = (float) (left + e.getKey() / xMax * (right - left));
            canvas.drawText(e.getValue(), px, y + height - 2, paint);
        }
        for (int s = 0; s < dataset.getSeriesCount(); s++) {
            XYSeries series = dataset.getSeriesAt(s);
            paint.setColor(renderer.getSeriesRendererAt(s).getColor());
            for (int i = 1; i < series.getItemCount(); i++) {
                canvas.drawLine((float) (left + series.getX(i - 1) / xMax * (right - left)),
                        (float) (bottom - (series.getY(i - 1) - yMin) / ySpan * (bottom - top)),
                        (float) (left + series.getX(i) / xMax * (right - left)),
                        (float) (bottom - (series.getY(i) - yMin) / ySpan * (bottom - top)), paint);
            }
        }
    }
}
