/*
 * Stand-in for AChartEngine's XYSeriesRenderer (org.achartengine.renderer), a charting library no
 * registry serves. Colour, point style and fills of one series.
 */
package org.achartengine.renderer;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.chart.PointStyle;

public class XYSeriesRenderer {

    private int color;
    private PointStyle pointStyle;
    private final List<FillOutsideLine> fills = new ArrayList<FillOutsideLine>();

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setPointStyle(PointStyle style) {
        pointStyle = style;
    }

    public PointStyle getPointStyle() {
        return pointStyle;
    }

    public void addFillOutsideLine(FillOutsideLine fill) {
        fills.add(fill);
    }

    public FillOutsideLine[] getFillOutsideLine() {
        return fills.toArray(new FillOutsideLine[fills.size()]);
    }

    public static class FillOutsideLine {

        public enum Type {
            BOUNDS_ALL
        }

        private final Type type;
        private int color;

        public FillOutsideLine(Type type) {
            this.type = type;
        }

        public Type getType() {
            return type;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public int getColor() {
            return color;
        }
    }
}
