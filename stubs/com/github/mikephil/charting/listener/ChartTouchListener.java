/*
 * Stand-in for MPAndroidChart (3.0.0-beta1 public names), which is not served: a plain chart that
 * keeps the data it is given and draws no chart. Only the members this app calls.
 */

package com.github.mikephil.charting.listener;

import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.LineChart;

public abstract class ChartTouchListener implements View.OnTouchListener {

    public ChartTouchListener(LineChart chart) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
