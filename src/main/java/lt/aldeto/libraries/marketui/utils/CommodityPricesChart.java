/*
 * A LineChart whose scroll step delegates to its touch listener, which may be the library's
 * BarLineChartTouchListener or a PriceChartTouchListener. Touch events forwarded from an activity
 * are accepted but have no effect.
 */
package lt.aldeto.libraries.marketui.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;

public class CommodityPricesChart extends LineChart {

    /**
     * These three constructors match the standard View constructors; the two-argument form is the
     * one used when the chart is inflated from XML.
     */
    public CommodityPricesChart(Context context) {
        super(context);
    }

    public CommodityPricesChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommodityPricesChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Events passed here never reach mChartTouchListener.
     */
    public void onActivityTouchEvent(MotionEvent event) {
    }

    /**
     * Does not call super. Scrolling is advanced only through the two listener types checked
     * below, and both run if mChartTouchListener matches both.
     */
    @Override
    public void computeScroll() {

        if (mChartTouchListener instanceof BarLineChartTouchListener) {
            ((BarLineChartTouchListener) mChartTouchListener).computeScroll();
        }

        if (mChartTouchListener instanceof PriceChartTouchListener) {
            ((PriceChartTouchListener) mChartTouchListener).computeScroll();
        }
    }

}
