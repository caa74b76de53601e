package lt.aldeto.libraries.marketui.utils;

import android.graphics.Matrix;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;

/**
 * The touch listener PriceChartHelper gives the price charts: the library's own, unchanged.
 */
public class PriceChartTouchListener extends BarLineChartTouchListener {

    public PriceChartTouchListener(LineChart chart, Matrix touchMatrix, float dragTriggerDistance) {
        super(chart, touchMatrix, dragTriggerDistance);
    }
}
