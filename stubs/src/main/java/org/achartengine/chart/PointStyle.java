/*
 * Stand-in for AChartEngine's PointStyle (org.achartengine.chart), a charting library no registry
 * serves.
 */
package org.achartengine.chart;

public enum PointStyle {
    CIRCLE
}
