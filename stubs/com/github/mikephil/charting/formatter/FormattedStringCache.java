/*
 * Stand-in for MPAndroidChart (3.0.0-beta1 public names), which is not served: a plain chart that
 * keeps the data it is given and draws no chart. Only the members this app calls.
 */

package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class FormattedStringCache {

    /** Formats floats, remembering each text it made. */
    public static class PrimFloat {

        protected final DecimalFormat mFormat;
        protected final Map<Float, String> mCache = new HashMap<>();

        public PrimFloat(DecimalFormat format) {
            mFormat = format;
        }

        public String getFormattedValue(float value) {
            String text = mCache.get(value);
            if (text == null) {
                text = mFormat.format(value);
                mCache.put(value, text);
            }
            return text;
        }
    }
}
