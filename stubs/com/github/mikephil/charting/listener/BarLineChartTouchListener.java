/*
 * Stand-in for MPAndroidChart (3.0.0-beta1 public names), which is not served: a plain chart that
 * keeps the data it is given and draws no chart. Only the members this app calls.
 */

package com.github.mikephil.charting.listener;

import android.graphics.Matrix;

import com.github.mikephil.charting.charts.LineChart;

public class BarLineChartTouchListener extends ChartTouchListener {

    public BarLineChartTouchListener(LineChart chart, Matrix touchMatrix, float dragTriggerDistance) {
        super(chart);
    }

    /** Goes on with a fling; the stand-in has none. */
    public void computeScroll() {
    }
}
