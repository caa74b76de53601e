/*
 * Formats axis values with a fixed count of decimal places given at construction and reports that
 * count to the axis through getDecimalDigits.
 */
package lt.aldeto.libraries.marketui.utils;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.AxisValueFormatter;
import com.github.mikephil.charting.formatter.FormattedStringCache;

import java.text.DecimalFormat;

public class DecimalAxisFormatter implements AxisValueFormatter {
    protected FormattedStringCache.PrimFloat formatter;
    protected int decimalPlaces = 0;

    public DecimalAxisFormatter(int decimalPlaces) {
        this.decimalPlaces = decimalPlaces;

        StringBuffer p = new StringBuffer();

        // Builds the fraction part: 2 gives ".00", so the pattern is "##########0.00"; 0 adds no
        // point, so values show as whole numbers with at least one digit.
        for (int i = 0; i < decimalPlaces; i++) {
            if (i == 0)
                p.append(".");
            p.append("0");
        }

        // The DecimalFormat is wrapped in the library's per-value string cache.
        formatter = new FormattedStringCache.PrimFloat(new DecimalFormat("##########0"+p.toString()));
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return formatter.getFormattedValue(value);
    }

    @Override
    public int getDecimalDigits() {
        return this.decimalPlaces;
    }
}
