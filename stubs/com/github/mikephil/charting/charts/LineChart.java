/*
 * Stand-in for MPAndroidChart (3.0.0-beta1 public names), which is not served: a plain chart that
 * keeps the data it is given and draws no chart. Only the members this app calls.
 * Of the chart it draws only the x axis labels, through the x axis renderer it is given.
 */

package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * setData and each size change map the first data set's x range onto the view through both
 * transformers, and each draw has the given x axis renderer compute and draw labels over that
 * range; an empty first data set skips both.
 */
public class LineChart extends View {

    protected LineData mData;
    protected ChartTouchListener mChartTouchListener;
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected final ChartAnimator mAnimator = new ChartAnimator();
    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected final Legend mLegend = new Legend();
    protected final Transformer mLeftAxisTransformer = new Transformer(mViewPortHandler);
    protected final Transformer mRightAxisTransformer = new Transformer(mViewPortHandler);
    protected XAxisRenderer mXAxisRenderer;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(LineData data) {
        mData = data;
        prepareTransformers();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewPortHandler.setChartDimens(w, h, 0, 0);
        prepareTransformers();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData != null && mXAxisRenderer != null && !mData.getDataSetByIndex(0).getValues().isEmpty()) {
            mXAxisRenderer.computeAxis(getXMin(), getXMax(), false);
            mXAxisRenderer.renderAxisLabels(canvas);
        }
    }

    /** Maps the data's x range onto the chart's width. */
    protected void prepareTransformers() {
        if (mData != null && !mData.getDataSetByIndex(0).getValues().isEmpty()) {
            mLeftAxisTransformer.prepareMatrixValuePx(getXMin(), getXMax() - getXMin());
            mRightAxisTransformer.prepareMatrixValuePx(getXMin(), getXMax() - getXMin());
        }
    }

    protected float getXMin() {
        float min = Float.MAX_VALUE;
        for (Entry entry : mData.getDataSetByIndex(0).getValues()) {
            min = Math.min(min, entry.getX());
        }
        return min;
    }

    protected float getXMax() {
        float max = -Float.MAX_VALUE;
        for (Entry entry : mData.getDataSetByIndex(0).getValues()) {
            max = Math.max(max, entry.getX());
        }
        return max;
    }

    public LineData getData() {
        return mData;
    }

    /** Drops the data. */
    public void clear() {
        // Unlike the library's clear, this does not call invalidate, so the view is not redrawn by
        // it.
        mData = null;
    }

    public void setOnTouchListener(ChartTouchListener listener) {
        mChartTouchListener = listener;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public ChartAnimator getAnimator() {
        return mAnimator;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }

    /**
     * The renderer is ignored here, so no data lines are drawn; the library keeps it and draws
     * with it.
     */
    public void setRenderer(LineChartRenderer renderer) {
    }

    public void setXAxisRenderer(XAxisRenderer renderer) {
        mXAxisRenderer = renderer;
    }

    public void setDescription(String description) {
    }

    public void setNoDataText(String text) {
    }

    public void setDragDecelerationEnabled(boolean enabled) {
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setMaxHighlightDistance(float distance) {
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
    }
}
