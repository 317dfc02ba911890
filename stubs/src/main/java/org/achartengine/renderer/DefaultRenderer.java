/*
 * Stand-in for AChartEngine's DefaultRenderer (org.achartengine.renderer), a charting library no
 * registry serves. Keeps the settings the app makes; the stand-in chart reads a few of them.
 */
package org.achartengine.renderer;

import java.util.ArrayList;
import java.util.List;

public class DefaultRenderer {

    private final List<XYSeriesRenderer> renderers = new ArrayList<XYSeriesRenderer>();
    private float chartTitleTextSize = 15;
    private float labelsTextSize = 10;
    private float legendTextSize = 12;
    private boolean showLegend = true;
    private boolean showGridX;
    private boolean showAxes = true;
    private boolean applyBackgroundColor;
    private boolean clickEnabled = true;
    private boolean externalZoomEnabled = true;
    private boolean zoomButtonsVisible;
    private int[] margins = new int[] { 20, 30, 10, 20 };

    public void addSeriesRenderer(XYSeriesRenderer renderer) {
        renderers.add(renderer);
    }

    public int getSeriesRendererCount() {
        return renderers.size();
    }

    public XYSeriesRenderer getSeriesRendererAt(int index) {
        return renderers.get(index);
    }

    public void setChartTitleTextSize(float size) {
        chartTitleTextSize = size;
    }

    public void setLabelsTextSize(float size) {
        labelsTextSize = size;
    }

    public float getLabelsTextSize() {
        return labelsTextSize;
    }

    public void setLegendTextSize(float size) {
        legendTextSize = size;
    }

    public void setShowLegend(boolean show) {
        showLegend = show;
    }

    public void setShowGridX(boolean show) {
        showGridX = show;
    }

    public void setShowAxes(boolean show) {
        showAxes = show;
    }

    public void setApplyBackgroundColor(boolean apply) {
        applyBackgroundColor = apply;
    }

    public void setClickEnabled(boolean enabled) {
        clickEnabled = enabled;
    }

    public void setExternalZoomEnabled(boolean enabled) {
        externalZoomEnabled = enabled;
    }

    public void setZoomButtonsVisible(boolean visible) {
        zoomButtonsVisible = visible;
    }

    public void setMargins(int[] margins) {
        this.margins = margins;
    }

    public int[] getMargins() {
        return margins;
    }
}
