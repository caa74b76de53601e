/*
 * Maps axis values to label strings by exact float key, giving an empty string for any value
 * without an entry.
 */
package lt.aldeto.libraries.marketui.utils;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.AxisValueFormatter;

import java.util.HashMap;
import java.util.Map;

public class LabelAxisFormatter implements AxisValueFormatter {
    Map<Float, String> labels = new HashMap<>();

    public LabelAxisFormatter(Map<Float, String> labels) {
        // Keeps the caller's map itself, so later changes to it show in the labels.
        this.labels = labels;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // A value such as 2.5 matches no whole-index key and comes out empty.
        return labels.containsKey(value) ? labels.get(value) : "";
    }

    @Override
    public int getDecimalDigits() {
        return 0;
    }
}
