package lt.aldeto.libraries.marketui.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.charts.LineChart;

public class CommodityPricesChart extends LineChart {

    public CommodityPricesChart(Context context) {
        super(context);
    }

    public CommodityPricesChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommodityPricesChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void handleTouch(MotionEvent event) {
    }

    /**
     * Does not call super. Scrolling is advanced only through the two listener types checked
     * below, and both run if O matches both.
     */
    @Override
    public void computeScroll() {

        if (O instanceof com.github.mikephil.charting.f.a_2) {
            ((com.github.mikephil.charting.f.a_2) O).b();
        }

        if (O instanceof PricesChartTouchListener) {
            ((PricesChartTouchListener) O).computeScroll();
        }
    }

}
