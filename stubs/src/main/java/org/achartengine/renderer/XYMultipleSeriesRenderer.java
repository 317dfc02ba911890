/*
 * Stand-in for AChartEngine's XYMultipleSeriesRenderer (org.achartengine.renderer), a charting
 * library no registry serves. Axis range, label and grid settings of an XY chart.
 */
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint.Align;

import java.util.Map;
import java.util.TreeMap;

public class XYMultipleSeriesRenderer extends DefaultRenderer {

    private float axisTitleTextSize = 12;
    private float pointSize = 3;
    private int xLabels = 5;
    private int yLabels = 5;
    private Align yLabelsAlign = Align.CENTER;
    private boolean zoomX = true, zoomY = true, panX = true, panY = true;
    private boolean showCustomTextGrid;
    private boolean showTickMarks = true;
    private int gridColor = Color.LTGRAY;
    private int marginsColor = Color.TRANSPARENT;
    private int xLabelsColor = Color.LTGRAY;
    private int yLabelsColor = Color.LTGRAY;
    private float yLabelsPadding;
    private double yAxisMin, yAxisMax;
    private final Map<Double, String> xTextLabels = new TreeMap<Double, String>();
    private final Map<Double, String> yTextLabels = new TreeMap<Double, String>();

    public void setAxisTitleTextSize(float size) {
        axisTitleTextSize = size;
    }

    public void setPointSize(float size) {
        pointSize = size;
    }

    public void setXLabels(int labels) {
        xLabels = labels;
    }

    public void setYLabels(int labels) {
        yLabels = labels;
    }

    public void setYLabelsAlign(Align align) {
        yLabelsAlign = align;
    }

    public void setZoomEnabled(boolean x, boolean y) {
        zoomX = x;
        zoomY = y;
    }

    public void setPanEnabled(boolean x, boolean y) {
        panX = x;
        panY = y;
    }

    public void setShowCustomTextGrid(boolean show) {
        showCustomTextGrid = show;
    }

    public void setShowTickMarks(boolean show) {
        showTickMarks = show;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setMarginsColor(int color) {
        marginsColor = color;
    }

    public int getMarginsColor() {
        return marginsColor;
    }

    public void setXLabelsColor(int color) {
        xLabelsColor = color;
    }

    public int getXLabelsColor() {
        return xLabelsColor;
    }

    public void setYLabelsColor(int scale, int color) {
        yLabelsColor = color;
    }

    public int getYLabelsColor() {
        return yLabelsColor;
    }

    public void setYLabelsPadding(float padding) {
        yLabelsPadding = padding;
    }

    public void setYAxisMin(double min, int scale) {
        yAxisMin = min;
    }

    public double getYAxisMin() {
        return yAxisMin;
    }

    public void setYAxisMax(double max, int scale) {
        yAxisMax = max;
    }

    public double getYAxisMax() {
        return yAxisMax;
    }

    public void addXTextLabel(double x, String text) {
        xTextLabels.put(x, text);
    }

    public Map<Double, String> getXTextLabels() {
        return xTextLabels;
    }

    public void addYTextLabel(double y, String text) {
        yTextLabels.put(y, text);
    }

    public Map<Double, String> getYTextLabels() {
        return yTextLabels;
    }
}
