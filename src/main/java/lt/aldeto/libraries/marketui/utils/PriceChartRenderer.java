package lt.aldeto.libraries.marketui.utils;

import android.content.Context;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws the price line of the app's charts.
 */
public class PriceChartRenderer extends LineChartRenderer {

    protected final Context context;

    public PriceChartRenderer(LineChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler, Context context) {
        super(chart, animator, viewPortHandler);
        this.context = context;
    }
}
