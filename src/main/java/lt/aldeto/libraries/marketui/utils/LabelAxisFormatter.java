package lt.aldeto.libraries.marketui.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Labels are looked up by exact float key. Any position missing from the map gets an empty label.
 */
public class LabelAxisFormatter implements com.github.mikephil.charting.c.a_2 {
    Map<Float, String> labels = new HashMap<>();

    public LabelAxisFormatter(Map<Float, String> labels) {
        this.labels = labels;
    }

    @Override
    public String a(float value, com.github.mikephil.charting.components.a_2 axis) {
        return labels.containsKey(value) ? labels.get(value) : "";
    }

    @Override
    public int a() {
        return 0;
    }
}
