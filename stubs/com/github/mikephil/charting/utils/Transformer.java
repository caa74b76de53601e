/*
 * Stand-in for MPAndroidChart (3.0.0-beta1 public names), which is not served: a plain chart that
 * keeps the data it is given and draws no chart. Only the members this app calls.
 */

package com.github.mikephil.charting.utils;

import android.graphics.Matrix;

public class Transformer {

    protected final ViewPortHandler mViewPortHandler;
    protected final Matrix mMatrixValueToPx = new Matrix();

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    /** Maps x values from 0 to range onto the content width. */
    public void prepareMatrixValuePx(float xMin, float xRange) {
        mMatrixValueToPx.setTranslate(-xMin, 0);
        mMatrixValueToPx.postScale(xRange == 0 ? 1 : (mViewPortHandler.getChartWidth() - mViewPortHandler.offsetRight()
                - mViewPortHandler.contentLeft()) / xRange, 1);
        mMatrixValueToPx.postTranslate(mViewPortHandler.contentLeft(), 0);
    }

    /** Turns (x, y) value pairs into pixel positions in place. */
    public void pointValuesToPixel(float[] pts) {
        mMatrixValueToPx.mapPoints(pts);
        mViewPortHandler.getMatrixTouch().mapPoints(pts);
    }
}
