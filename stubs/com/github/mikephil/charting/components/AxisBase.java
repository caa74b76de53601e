/*
 * Stand-in for MPAndroidChart (3.0.0-beta1 public names), which is not served: a plain chart that
 * keeps the data it is given and draws no chart. Only the members this app calls.
 */

package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.AxisValueFormatter;

public abstract class AxisBase extends ComponentBase {

    /** The values where labels stand, their count, the values between them and the decimals. */
    public float[] mEntries = new float[]{};
    public int mEntryCount;
    public float[] mCenteredEntries = new float[]{};
    public int mDecimals;

    protected int mLabelCount = 6;
    protected boolean mForceLabels;
    protected boolean mGranularityEnabled;
    protected float mGranularity = 1f;
    protected boolean mCenterAxisLabels;
    protected AxisValueFormatter mAxisValueFormatter;

    public int getLabelCount() {
        return mLabelCount;
    }

    public boolean isForceLabelsEnabled() {
        return mForceLabels;
    }

    public boolean isGranularityEnabled() {
        return mGranularityEnabled;
    }

    public float getGranularity() {
        return mGranularity;
    }

    public boolean isCenterAxisLabelsEnabled() {
        return mCenterAxisLabels;
    }

    public void setValueFormatter(AxisValueFormatter formatter) {
        mAxisValueFormatter = formatter;
    }

    public AxisValueFormatter getValueFormatter() {
        return mAxisValueFormatter;
    }

    public void setGridColor(int color) {
    }

    public void setAxisLineColor(int color) {
    }

    public void setTextColor(int color) {
    }

    public void setTextSize(float size) {
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public void setDrawAxisLine(boolean enabled) {
    }
}
