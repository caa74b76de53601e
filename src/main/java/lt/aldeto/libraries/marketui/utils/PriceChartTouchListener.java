package lt.aldeto.libraries.marketui.utils;

import android.graphics.Matrix;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;

/**
 * Touch handling of the price charts: drags and zooms move the chart through its touch matrix.
 */
public class PriceChartTouchListener extends BarLineChartTouchListener {

    public PriceChartTouchListener(LineChart chart, Matrix touchMatrix, float dragTriggerDistance) {
        super(chart, touchMatrix, dragTriggerDistance);
    }
}
