/*
 * Checks the prices screens and their chart on an AppHost fed by MarketServerRule. refresh runs
 * MarketRefreshThread on the test thread to store contracts and local prices, and api.item edits
 * change what the next refresh fetches, which gives the chart history rows. Screens are opened
 * with the stored commodity in the "stock" extra, and their points are read from the line chart's
 * first data set. Cases cover selecting a row, a contract with no change, the year range request,
 * recreation, a server error, a company's local history and the date axis labels.
 */
package lt.aldeto.libraries.marketui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import lt.aldeto.apps.farmismarket.AppHost;
import lt.aldeto.apps.grainprices.R;
import lt.aldeto.libraries.marketapi.MarketManager;
import lt.aldeto.libraries.marketapi.api.models.Dataset;
import lt.aldeto.libraries.marketapi.MarketServerRule;
import lt.aldeto.libraries.marketapi.database.alerts.GlobalNowDao;
import lt.aldeto.libraries.marketapi.database.alerts.LocalHighestDao;
import lt.aldeto.libraries.marketapi.database.models.ModelGlobalCommodity;
import lt.aldeto.libraries.marketapi.database.models.ModelLocalCommodity;
import lt.aldeto.libraries.marketapi.services.MarketRefreshThread;
import lt.aldeto.libraries.marketui.utils.CommodityPricesChart;
import lt.aldeto.libraries.marketui.utils.PriceChartHelper;

@RunWith(RobolectricTestRunner.class)
public class PricesTest {

    @Rule
    public MarketServerRule api = new MarketServerRule();

    private AppHost host;

    @Before
    public void createHost() {
        host = new AppHost();
        // Each test sets LT before any refresh; the refresh itself is left to each test, so some
        // can edit the served data first.
        MarketManager.getInstance().setLocalCountryCode(host.app, "LT");
    }

    private void refresh() {
        // Runs on this thread, so the stored data is ready when it returns.
        new MarketRefreshThread(host.app).run();
    }

    private static List<Entry> chartValues(Activity activity) {
        CommodityPricesChart chart = activity.findViewById(R.id.linechart);
        // Reads the points of the chart's first data set, the series every assertion here counts.
        return chart.getData().getDataSetByIndex(0).getValues();
    }

    private Activity openStock(String contract) {
        return host.open(new Intent(host.app, ActivityGlobalPrices.class)
                .putExtra("stock", new GlobalNowDao(host.app).findByCommodityId(contract)), 3000);
    }

    /** Two refreshes with a new price between them, so the first contract has two history points. */
    private void refreshTwice() {
        refresh();
        api.item("contracts", 0).addProperty("last", "230.00");
        // Along with the new price, the close and last times move, and the tests expect the second
        // refresh to add a second point for EBMH27.
        api.item("contracts", 0).addProperty("closeTime", "2026-12-15T18:00:00");
        api.item("contracts", 0).addProperty("lastTime", "2026-12-16T09:30:00");
        refresh();
    }

    @Test
    public void selectedContractShowsItsHistory() {
        refreshTwice();
        Activity prices = openStock("EBMH27");
        // The fab stays hidden until a row is selected.
        assertEquals(View.INVISIBLE, prices.findViewById(R.id.fab).getVisibility());
        ((RecyclerView) prices.findViewById(R.id.recycler)).getChildAt(0).performClick();
        host.run(500);
        assertEquals(View.VISIBLE, prices.findViewById(R.id.fab).getVisibility());
        List<Entry> values = chartValues(prices);
        // The selected contract's two history points come oldest first: 228.5, then 230.
        assertEquals(2, values.size());
        assertEquals(228.5, values.get(0).getY(), 0.001);
        assertEquals(230.0, values.get(1).getY(), 0.001);
    }

    @Test
    public void selectionMadeBeforeTheYearArrivesKeepsItsHistory() {
        refreshTwice();
        ModelGlobalCommodity contract = new GlobalNowDao(host.app).findByCommodityId("EBMH27");
        // selectCommodity is called straight after setup, before any waiting, and the chart must
        // still hold both history points after host.run.
        ActivityGlobalPrices prices = Robolectric.buildActivity(ActivityGlobalPrices.class,
                new Intent(host.app, ActivityGlobalPrices.class).putExtra("stock", contract)).setup().get();
        prices.selectCommodity(0, contract);
        host.run(2000);
        assertEquals(2, chartValues(prices).size());
    }

    @Test
    public void contractWithoutAChangeIsListed() {
        // Without change and percentChange, the contract must still be stored and listed on both
        // screens.
        api.item("contracts", 0).remove("change");
        api.item("contracts", 0).remove("percentChange");
        refresh();
        assertEquals(2, ((RecyclerView) openStock("EBMH27").findViewById(R.id.recycler)).getChildCount());
        Activity list = host.open(new Intent(host.app, ActivityGlobalCommodity.class).putExtra("title", R.string.grains)
                .putStringArrayListExtra("list", new ArrayList<>(Collections.singletonList("EBM"))), 1000);
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.container)).getChildCount());
    }

    @Test
    public void yearButtonDrawsTheRowsOfTheAskedRange() {
        refresh();
        Activity prices = openStock("EBMH27");
        prices.findViewById(R.id.year_btn).performClick();
        host.run(1500);
        // The last service started is the year request; its symbol, start and end extras define
        // the range checked below.
        Intent request = host.startedServices.get(host.startedServices.size() - 1);
        assertEquals("EBM", request.getStringExtra("symbol"));
        int expected = 0;
        // Counts the dataset rows whose date lies within start and end inclusive; yyyy-MM-dd
        // strings compare in date order, so compareTo is enough.
        for (JsonElement row : api.server.getData().getAsJsonObject("datasets").getAsJsonObject("CHRIS/LIFFE_EBM1").getAsJsonArray("data")) {
            String date = row.getAsJsonArray().get(0).getAsString();
            if (date.compareTo(request.getStringExtra("start")) >= 0 && date.compareTo(request.getStringExtra("end")) <= 0) {
                expected++;
            }
        }
        // Guards against an empty range, where zero points would match trivially.
        assertTrue(expected > 0);
        assertEquals(expected, chartValues(prices).size());
    }

    @Test
    public void recreatedScreenKeepsItsChartWithoutAskingAgain() {
        refresh();
        ActivityController<ActivityGlobalPrices> controller = Robolectric.buildActivity(ActivityGlobalPrices.class,
                new Intent(host.app, ActivityGlobalPrices.class).putExtra("stock", new GlobalNowDao(host.app).findByCommodityId("EBMH27"))).setup();
        host.run(2000);
        int points = chartValues(controller.get()).size();
        // Counting the started services before and after recreate shows whether the chart was
        // requested again.
        int requests = host.startedServices.size();
        assertTrue(points > 0);
        controller.recreate();
        host.run(1000);
        // The recreated screen must show the same number of points without a new request.
        assertEquals(points, chartValues(controller.get()).size());
        assertEquals(requests, host.startedServices.size());
    }

    @Test
    public void serverErrorShowsTheEmptyState() {
        refresh();
        // The data request for ECOG27 is expected to fail on the server; the screen must then hide
        // the chart and show the empty layout.
        Activity prices = openStock("ECOG27");
        assertEquals(View.VISIBLE, prices.findViewById(R.id.emptyDataLayout).getVisibility());
        assertEquals(View.GONE, prices.findViewById(R.id.linechart).getVisibility());
    }

    @Test
    public void localPricesDrawACompanysHistory() {
        refresh();
        // The first local price becomes 199, so the second refresh adds a second history point.
        api.item("prices", 0).addProperty("kaina", "199");
        refresh();
        ModelLocalCommodity wheat = null;
        // Keeps the last row among the latest commodities with stock id "5"; that row is charted
        // below.
        for (ModelLocalCommodity crop : new LocalHighestDao(host.app).getLatestCommodities()) {
            if ("5".equals(crop.getStockId())) {
                wheat = crop;
            }
        }
        Activity prices = host.open(new Intent(host.app, ActivityLocalPrices.class).putExtra("stock", wheat), 2000);
        RecyclerView list = prices.findViewById(R.id.recycler);
        // Clicks the company row whose texts contain the expected company name, selecting that
        // company's history.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppHost.texts(list.getChildAt(i)).contains("Grain Trade North")) {
                list.getChildAt(i).performClick();
            }
        }
        host.run(500);
        List<Entry> values = chartValues(prices);
        assertEquals(2, values.size());
        // The company's history reads 195 from the first refresh and 199 from the second.
        assertEquals(195.0, values.get(0).getY(), 0.001);
        assertEquals(199.0, values.get(1).getY(), 0.001);
    }

    @Test
    public void dateAxisLabelsShowTheMonthWhereItChanges() {
        TimeZone zone = TimeZone.getDefault();
        // UTC keeps the parsed dates on their own days while labels are formatted; the zone is
        // restored before the assertion, so a failure cannot leak it.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        Dataset dataset = new Gson().fromJson("{\"column_names\":[\"Date\",\"Value\"],\"data\":[[\"2026-11-27\",\"1.05\"],"
                + "[\"2026-11-30\",\"1.06\"],[\"2026-12-01\",\"1.07\"],[\"2026-12-02\",\"1.06\"],[\"2026-12-03\",\"1.08\"]]}", Dataset.class);
        CommodityPricesChart chart = new CommodityPricesChart(host.app);
        new PriceChartHelper().setDatasetData(chart, dataset, "Remote");
        // The chart is laid out at 400 by 200 so it has room to draw its axis labels.
        chart.layout(0, 0, 400, 200);
        final List<String> labels = new ArrayList<>();
        // This Canvas records every drawText call instead of drawing, so the list collects every
        // text the chart draws.
        chart.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                labels.add(text);
            }
        });
        TimeZone.setDefault(zone);
        // Nov is its own first label before 27, then come day numbers, with Dec joined to 01 where
        // the month changes.
        assertEquals("[Nov, 27, 30, Dec 01, 02, 03]", labels.toString());
    }
}
