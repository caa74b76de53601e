/*
 * Stand-in for MPAndroidChart (3.0.0-beta1 public names), which is not served: a plain chart that
 * keeps the data it is given and draws no chart. Only the members this app calls.
 */

package com.github.mikephil.charting.data;

public class Entry {

    protected final float x;
    protected final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
