package lt.aldeto.libraries.marketui.utils;

import android.content.Context;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * The line renderer PriceChartHelper gives the price charts: the library's own, unchanged.
 */
public class PriceChartRenderer extends LineChartRenderer {

    public PriceChartRenderer(LineChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler, Context context) {
        super(chart, animator, viewPortHandler);
    }
}
