/*
 * Fills a line chart with price history and styles it. Each of the three setters turns its source
 * into entries whose x is the list index and whose y is the price, plus a map from each index to a
 * date string. drawLineChart then resets the chart, builds one styled data set, runs
 * configureChart and installs the axis formatters before setting the data. The label map feeds
 * LabelAxisFormatter, whose strings DateAxisRenderer parses as epoch milliseconds, so each label
 * must be a decimal number or empty.
 */
package lt.aldeto.libraries.marketui.utils;

import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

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

public class PriceChartHelper {


    public void setPriceData(LineChart lineChart, List<? extends ModelPrice> list, String label) {

        List<Entry> vals = new ArrayList<Entry>();
        SimpleDateFormat format = new SimpleDateFormat("MMM dd", lineChart.getContext().getResources().getConfiguration().locale);
        SimpleDateFormat dayFormat = new SimpleDateFormat("dd", lineChart.getContext().getResources().getConfiguration().locale);

        Map<Float, String> labels = new HashMap<>();

        Calendar calendar = Calendar.getInstance();

        // Using the index as x spaces points evenly, whatever the gaps between their dates.
        for (int i = 0; i < list.size(); i++) {
            float val = list.get(i).getLastPrice().floatValue();
            vals.add(new Entry(i, val));
            // DateAxisRenderer needs this text to be epoch milliseconds.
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
            // Logs each close time as a yyyy-MM-dd date in the default time zone; the same value,
            // read as epoch milliseconds, becomes the label.
            Log.d("ChartDate", "fillGlobalChartData: "+formatDate.format(new Date(list.get(i).getCloseTime())));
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

        // Datasets with more than two columns take the Settle column and others the Value column;
        // indexOf gives -1 when the name is absent.
        int columnIndex = dataset.getColumnNames().size() > 2 ? dataset.getColumnNames().indexOf("Settle") : dataset.getColumnNames().indexOf("Value");

        // Without data the chart is still cleared and reconfigured, with no entries.
        if (dataset.getData() != null) {
            for (int i = 0; i < dataset.getData().size(); i++) {
                // Rows hold strings: the chosen column is parsed as a float, and column 0 as a
                // yyyy-MM-dd date in UTC.
                float val = Float.valueOf(dataset.getData().get(i).get(columnIndex));
                vals.add(new Entry(i, val));

                final long millis = DateParser.parseDateToMillis("yyyy-MM-dd", dataset.getData().get(i).get(0));
                labels.put(Float.valueOf(i), String.valueOf(millis));
            }
        }

        drawLineChart(lineChart, vals, labels, label);
    }

    protected void drawLineChart(LineChart lineChart, List<Entry> vals, Map<Float, String> labels, String label) {
        // Clearing first drops the previous data before a new renderer and data set are installed.
        lineChart.clear();
        lineChart.setRenderer(new PriceChartRenderer(lineChart, lineChart.getAnimator(),
                lineChart.getViewPortHandler(), lineChart.getContext()));

        // One data set: a white linear line of width 2 with fill, no circles or value text, and
        // only a vertical accent highlight line.
        LineDataSet set1 = new LineDataSet(vals, label);
        set1.setColor(ContextCompat.getColor(lineChart.getContext(), R.color.colorGraphicWhite));
        set1.setCircleColor(ContextCompat.getColor(lineChart.getContext(), R.color.colorGraphicWhite));
        set1.setMode(LineDataSet.Mode.LINEAR);
        set1.setLineWidth(2f);
        set1.setDrawFilled(true);
        set1.setDrawCircles(false);
        set1.setDrawValues(false);
        set1.setDrawCircleHole(false);
        set1.setDrawHorizontalHighlightIndicator(false);
        set1.setHighlightLineWidth(1.5f);
        set1.setHighLightColor(ContextCompat.getColor(lineChart.getContext(), R.color.colorAccent));

        // create the data object with the datasets
        LineData data = new LineData(set1);
        data.setValueTextSize(14f);

        // Runs before setData so the touch listener, x axis renderer and axis styles are in place
        // for the first draw; the formatters below replace any left by an earlier call.
        configureChart(lineChart);

        lineChart.getXAxis().setValueFormatter(new LabelAxisFormatter(labels));
        // Both y axes format with two decimals, though configureChart hides the left one.
        lineChart.getAxisLeft().setValueFormatter(new DecimalAxisFormatter(2));
        lineChart.getAxisRight().setValueFormatter(new DecimalAxisFormatter(2));

        lineChart.setData(data);
        lineChart.invalidate();
    }

    private void configureChart(LineChart lineChart) {
        // Replaces any earlier touch listener with one built from the chart's touch matrix and 3f.
        lineChart.setOnTouchListener(new PriceChartTouchListener(lineChart, lineChart.getViewPortHandler().getMatrixTouch(), 3f));

        lineChart.setDragDecelerationEnabled(true);

        lineChart.setHighlightPerDragEnabled(false);

        // Horizontal zoom is bounded from 1x, the whole series, to 30x; vertical scaling is turned
        // off below.
        lineChart.getViewPortHandler().setMinimumScaleX(1f);
        lineChart.getViewPortHandler().setMaximumScaleX(30f);

        lineChart.setScaleYEnabled(false);

        lineChart.getXAxis().setTextSize(14f);
        lineChart.getXAxis().setTextColor(ContextCompat.getColor(lineChart.getContext(), R.color.colorTextSecondaryLight));
        lineChart.getXAxis().setYOffset(15f);
        // Only the right y axis is shown, without its axis line, zero line or grid lines.
        lineChart.getAxisRight().setEnabled(true);
        lineChart.getAxisLeft().setEnabled(false);
        lineChart.getAxisRight().setDrawAxisLine(false);

        int gridColor = ContextCompat.getColor(lineChart.getContext(), R.color.colorGraphicGridWhite);
        lineChart.getAxisRight().setGridColor(gridColor);
        lineChart.getAxisRight().setAxisLineColor(gridColor);

        lineChart.getAxisRight().setDrawZeroLine(false);
        lineChart.getAxisRight().setZeroLineColor(gridColor);
        lineChart.getAxisRight().setDrawGridLines(false);
        lineChart.getXAxis().setGridColor(gridColor);
        lineChart.getXAxis().setDrawGridLines(false);
        lineChart.getXAxis().setAxisLineColor(gridColor);

        lineChart.setExtraOffsets(0, 5, 0, 0);

        // Uses the right axis transformer, matching the only visible y axis.
        DateAxisRenderer xAxisRenderer = new DateAxisRenderer(lineChart.getViewPortHandler(), lineChart.getXAxis(),
                lineChart.getTransformer(YAxis.AxisDependency.RIGHT));
        // Keeps label steps from falling below one index, since labels exist only at whole
        // indices.
        xAxisRenderer.setMinimumInterval(Double.valueOf(1));
        // Turns on the edge clamping in DateAxisRenderer.drawLabels.
        lineChart.getXAxis().setAvoidFirstLastClipping(true);
        lineChart.setXAxisRenderer(xAxisRenderer);
        lineChart.setDescription("");
        lineChart.getLegend().setEnabled(false);
        lineChart.setMaxHighlightDistance(300);
    }
}
