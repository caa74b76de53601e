package lt.aldeto.libraries.marketui.utils;

import java.text.DecimalFormat;

public class DecimalAxisFormatter implements com.github.mikephil.charting.c.a_2 {
    protected com.github.mikephil.charting.c.f.b formatter;
    protected int decimalPlaces = 0;

    /**
     * The pattern gets decimalPlaces fixed zeros: 2 gives "##########0.00", and 0 gives no decimal
     * point at all.
     */
    public DecimalAxisFormatter(int decimalPlaces) {
        this.decimalPlaces = decimalPlaces;

        StringBuffer p = new StringBuffer();

        for (int i = 0; i < decimalPlaces; i++) {
            if (i == 0)
                p.append(".");
            p.append("0");
        }

        formatter = new com.github.mikephil.charting.c.f.b(new DecimalFormat("##########0"+p.toString()));
    }

    @Override
    public String a(float value, com.github.mikephil.charting.components.a_2 axis) {
        return formatter.a(value);
    }

    @Override
    public int a() {
        return this.decimalPlaces;
    }
}
