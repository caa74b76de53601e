/*
 * Stand-in for MPAndroidChart (3.0.0-beta1 public names), which is not served: a plain chart that
 * keeps the data it is given and draws no chart. Only the members this app calls.
 */

package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    public YAxis(AxisDependency position) {
    }

    public void setDrawZeroLine(boolean enabled) {
    }

    public void setZeroLineColor(int color) {
    }
}
