package lt.aldeto.libraries.marketui.utils;

import android.util.Log;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.k;
import com.github.mikephil.charting.data.l;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import lt.aldeto.libraries.marketapi.api.models.Dataset;
import lt.aldeto.libraries.marketapi.database.models.ModelGlobalPrice;
import lt.aldeto.libraries.marketapi.database.models.ModelPrice;
import lt.aldeto.libraries.marketui.R;

/**
 * Fills a LineChart where x is the list index and each index's label is its date as an
 * epoch-millis string. DateAxisRenderer parses these strings back into dates.
 */
public class PriceChartHelper {


    /**
     * List order decides x order. An empty list gives a chart with no entries.
     */
    public void setPriceData(LineChart lineChart, List<? extends ModelPrice> list, String label) {

        List<Entry> vals = new ArrayList<Entry>();
        SimpleDateFormat format = new SimpleDateFormat("MMM dd", lineChart.getContext().getResources().getConfiguration().locale);
        SimpleDateFormat dayFormat = new SimpleDateFormat("dd", lineChart.getContext().getResources().getConfiguration().locale);

        Map<Float, String> labels = new HashMap<>();

        Calendar calendar = Calendar.getInstance();

        for (int i = 0; i < list.size(); i++) {
            float val = list.get(i).getLastPrice().floatValue();
            vals.add(new Entry(i, val));
            // The key equals the Entry x, so the exact-match lookup in LabelAxisFormatter finds
            // it. The value must be a plain number string for Long.parseLong in DateAxisRenderer.
            labels.put(Float.valueOf(i), String.valueOf(list.get(i).getDate()));
        }

        drawLineChart(lineChart, vals, labels, label);
    }

    public void setGlobalPriceData(LineChart lineChart, List<? extends ModelGlobalPrice> list, String label) {

        List<Entry> vals = new ArrayList<Entry>();
        SimpleDateFormat format = new SimpleDateFormat("MMM dd", lineChart.getContext().getResources().getConfiguration().locale);
        SimpleDateFormat dayFormat = new SimpleDateFormat("dd", lineChart.getContext().getResources().getConfiguration().locale);

        Map<Float, String> labels = new HashMap<>();

        Calendar calendar = Calendar.getInstance();

        for (int i = 0; i < list.size(); i++) {
            float val = list.get(i).getLastPrice().floatValue();
            vals.add(new Entry(i, val));
            SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd");
            Log.d("ChartDate", "fillGlobalChartData: "+formatDate.format(new Date(list.get(i).getCloseTime())));
            // The same key and number-string rule applies as for setPriceData.
            labels.put(Float.valueOf(i), String.valueOf(list.get(i).getCloseTime()));
        }

        drawLineChart(lineChart, vals, labels, label);
    }


    public void setDatasetData(LineChart lineChart, Dataset dataset, String label) {

        List<Entry> vals = new ArrayList<Entry>();
        SimpleDateFormat format = new SimpleDateFormat("MMM dd", Locale.getDefault());
        SimpleDateFormat dayFormat = new SimpleDateFormat("dd", Locale.getDefault());

        Map<Float, String> labels = new HashMap<>();

        Calendar calendar = Calendar.getInstance();

        // With more than two columns the "Settle" column is used, otherwise "Value". If the chosen
        // name is absent, indexOf gives -1 and the get below throws.
        int columnIndex = dataset.getColumnNames().size() > 2 ? dataset.getColumnNames().indexOf("Settle") : dataset.getColumnNames().indexOf("Value");

        if (dataset.getData() != null) {
            for (int i = 0; i < dataset.getData().size(); i++) {
                // A non-numeric cell throws NumberFormatException.
                float val = Float.valueOf(dataset.getData().get(i).get(columnIndex));
                vals.add(new Entry(i, val));

                // Column 0 holds a yyyy-MM-dd date, read as UTC midnight. Storing into a primitive
                // long unboxes the result, so a null from a missing or unparseable date throws
                // NullPointerException.
                final long millis = DateParser.parseDateToMillis("yyyy-MM-dd", dataset.getData().get(i).get(0));
                labels.put(Float.valueOf(i), String.valueOf(millis));
            }
        }

        drawLineChart(lineChart, vals, labels, label);
    }

    protected void drawLineChart(LineChart lineChart, List<Entry> vals, Map<Float, String> labels, String label) {
        lineChart.s();
        lineChart.setRenderer(new PriceChartRenderer(lineChart, lineChart.getAnimator(),
                lineChart.getViewPortHandler(), lineChart.getContext()));

        l set1 = new l(vals, label);
        set1.c(android.support.v4.a.b.c(lineChart.getContext(), R.color.colorGraphicWhite));
        set1.g(android.support.v4.a.b.c(lineChart.getContext(), R.color.colorGraphicWhite));
        set1.a(l.a_2.LINEAR);
        set1.d(2f);
        set1.a(true);
        set1.e(false);
        set1.d(false);
        set1.c(false);
        set1.b(false);
        set1.e(1.5f);
        set1.a(android.support.v4.a.b.c(lineChart.getContext(), R.color.colorAccent));

        // create the data object with the datasets
        k data = new k(set1);
        data.a(14f);

        configureChart(lineChart);

        lineChart.getXAxis().a(new LabelAxisFormatter(labels));
        // Both y axes show prices with two decimals.
        lineChart.getAxisLeft().a(new DecimalAxisFormatter(2));
        lineChart.getAxisRight().a(new DecimalAxisFormatter(2));

        lineChart.setData(data);
        lineChart.invalidate();
    }

    private void configureChart(LineChart lineChart) {
        lineChart.setOnTouchListener(new PriceChartTouchListener(lineChart, lineChart.getViewPortHandler().p(), 3f));

        lineChart.setDragDecelerationEnabled(true);

        lineChart.setHighlightPerDragEnabled(false);

        lineChart.getViewPortHandler().a(1f);
        lineChart.getViewPortHandler().b(30f);

        lineChart.setScaleYEnabled(false);

        lineChart.getXAxis().b(14f);
        lineChart.getXAxis().d(android.support.v4.a.b.c(lineChart.getContext(), R.color.colorTextSecondaryLight));
        lineChart.getXAxis().a(15f);
        lineChart.getAxisRight().c(true);
        lineChart.getAxisLeft().c(false);
        lineChart.getAxisRight().b(false);

        int gridColor = android.support.v4.a.b.c(lineChart.getContext(), R.color.colorGraphicGridWhite);
        lineChart.getAxisRight().a(gridColor);
        lineChart.getAxisRight().b(gridColor);

        lineChart.getAxisRight().d(false);
        lineChart.getAxisRight().e(gridColor);
        lineChart.getAxisRight().a(false);
        lineChart.getXAxis().a(gridColor);
        lineChart.getXAxis().a(false);
        lineChart.getXAxis().b(gridColor);

        lineChart.setExtraOffsets(0, 5, 0, 0);

        DateAxisRenderer xAxisRenderer = new DateAxisRenderer(lineChart.getViewPortHandler(), lineChart.getXAxis(),
                lineChart.a(com.github.mikephil.charting.components.f.a_2.RIGHT));
        // A minimum of 1 turns any smaller interval into 1. The x stops then land on whole
        // indices, matching the integer keys in the label map.
        xAxisRenderer.setMinimumInterval(Double.valueOf(1));
        lineChart.getXAxis().d(true);
        lineChart.setXAxisRenderer(xAxisRenderer);
        lineChart.setDescription("");
        lineChart.getLegend().c(false);
        lineChart.setMaxHighlightDistance(300);
    }
}
