/*
 * Drives the price refresh against MarketServerRule's local server. MarketRefreshService and
 * MarketJobService run the refresh on their refreshThread, which stores global contracts, local
 * prices and their history in the DAOs read back here. Other cases cover the alarm scheduler's job
 * registration, GraphRefreshThread's error callback, and the list error raised when the server is
 * down. Edits made through api.item change what the next refresh fetches. Tests that stop the
 * server start it again on a free port at their end.
 */
package lt.aldeto.libraries.marketapi.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import lt.aldeto.libraries.marketapi.MarketManager;
import lt.aldeto.libraries.marketapi.MarketServerRule;
import lt.aldeto.libraries.marketapi.api.models.Dataset;
import lt.aldeto.libraries.marketapi.database.alerts.GlobalHistoryDao;
import lt.aldeto.libraries.marketapi.database.alerts.GlobalNowDao;
import lt.aldeto.libraries.marketapi.database.alerts.LocalHighestDao;
import lt.aldeto.libraries.marketapi.database.alerts.LocalHistoryDao;
import lt.aldeto.libraries.marketapi.database.alerts.LocalNowDao;
import lt.aldeto.libraries.marketapi.database.models.ModelGlobalCommodity;

@RunWith(RobolectricTestRunner.class)
public class MarketRefreshTest {

    @Rule
    public MarketServerRule api = new MarketServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    private void refresh() throws InterruptedException {
        // The service is built and created first so onStartCommand runs on a live instance;
        // refreshThread is joined afterwards, so onStartCommand is expected to have started it.
        MarketRefreshService service = Robolectric.buildService(MarketRefreshService.class, new Intent()).create().get();
        service.onStartCommand(new Intent(app, MarketRefreshService.class), 0, 1);
        // The join waits at most 20 s, so a hung refresh makes the assertions fail instead of
        // blocking the run.
        service.refreshThread.join(20000);
    }

    @Test
    public void refreshStoresPricesAndSecondRefreshWritesHistory() throws Exception {
        MarketManager.getInstance().setLocalCountryCode(app, "LT");
        MarketManager.getInstance().setLocalDefaultCurrency(app, "EUR");
        refresh();

        GlobalNowDao globalNow = new GlobalNowDao(app);
        ModelGlobalCommodity wheat = globalNow.findByCommodityId("EBMH27");
        assertEquals("EBM", wheat.getStockId());
        assertEquals("Euronext", wheat.getMarketCompanyId());
        assertEquals(228.5, wheat.getLastPrice(), 0.001);
        assertTrue(wheat.getDate() > 0);
        ModelGlobalCommodity corn = globalNow.findByCommodityId("C=F");
        assertEquals("C", corn.getStockId());
        assertEquals(445.25, corn.getLastPrice(), 0.001);
        // The first refresh writes one history row per contract.
        assertEquals(1, new GlobalHistoryDao(app).findByCommodity("EBMH27").size());
        assertEquals(1, new GlobalHistoryDao(app).findByCommodity("C=F").size());
        // Three local rows are expected, two of them in the highest-price table, and the price row
        // "12-5" gets one history row.
        assertEquals(3, new LocalNowDao(app).getCommodityMap().size());
        assertEquals(2, new LocalHighestDao(app).getLatestCommodities().size());
        assertEquals(1, new LocalHistoryDao(app).findByCommodity("12-5").size());
        // A successful refresh stamps lastPricesUpdate with a positive time.
        assertTrue(MarketManager.lastPricesUpdate.getLong(app) > 0);

        // Item 0 of contracts is EBMH27. Changing its last price, change and close time, plus the
        // first local price, makes the second refresh add history rows.
        api.item("contracts", 0).addProperty("last", "230.00");
        api.item("contracts", 0).addProperty("change", "2.75");
        api.item("contracts", 0).addProperty("closeTime", "2026-12-15T18:00:00");
        api.item("prices", 0).addProperty("kaina", "199");
        refresh();

        assertEquals(230.0, globalNow.findByCommodityId("EBMH27").getLastPrice(), 0.001);
        // The changed contract and the changed local price each gain a second history row, while
        // the current row now reads 230.
        assertEquals(2, new GlobalHistoryDao(app).findByCommodity("EBMH27").size());
        assertEquals(2, new LocalHistoryDao(app).findByCommodity("12-5").size());
    }

    @Test
    public void schedulerRegistersTheSyncJobAndRefreshesOnlyStalePrices() {
        // An interval of 90000 ms is set, yet the registered job is expected to repeat every 30
        // minutes.
        MarketManager.getInstance().getAlarmScheduler().setInterval(app, 90000L);
        MarketManager.getInstance().getAlarmScheduler().schedule(app);
        JobInfo job = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs().get(0);
        assertEquals(0, job.getId());
        assertEquals(30 * 60 * 1000L, job.getIntervalMillis());
        // lastPricesUpdate has not been set in this test, so schedule is expected to start
        // MarketRefreshService at once.
        assertEquals(MarketRefreshService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // With a fresh update time, scheduling again must start no service.
        MarketManager.lastPricesUpdate.setLong(app, System.currentTimeMillis());
        MarketManager.getInstance().getAlarmScheduler().schedule(app);
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void syncJobKeepsRunningWhileItsRefreshStoresPricesAndFinishesEitherWay() throws Exception {
        MarketJobService job = Robolectric.buildService(MarketJobService.class).create().get();
        // onStartJob returns true because the work goes on in refreshThread after it returns; the
        // job must then be marked finished once the prices are stored.
        assertTrue(job.onStartJob(null));
        job.refreshThread.join(20000);
        assertEquals(228.5, new GlobalNowDao(app).findByCommodityId("EBMH27").getLastPrice(), 0.001);
        assertTrue(shadowOf(job).getIsJobFinished());

        // With the server stopped the refresh fails, yet the job must still be marked finished.
        api.server.stop();
        job = Robolectric.buildService(MarketJobService.class).create().get();
        assertTrue(job.onStartJob(null));
        job.refreshThread.join(20000);
        assertTrue(shadowOf(job).getIsJobFinished());
        api.server.start(0);
    }

    @Test
    public void graphRefreshReportsAMissingDatasetToOnError() throws Exception {
        // Holds Object because onError adds an Integer and onData a Dataset.
        final List<Object> results = new ArrayList<>();
        GraphRefreshThread thread = new GraphRefreshThread(app, "UNKNOWN", "2026-12-01", "2026-12-10");
        thread.setCallback(new GraphRefreshThread.GraphDataCallback() {
            @Override public void onError(int error, Throwable value) {
                results.add(error);
            }

            @Override public void onData(Dataset data) {
                results.add(data);
            }
        });
        // run is called directly, not start, so the callback has fired on this thread before the
        // assertion.
        thread.run();
        // A dataset the server does not know must come back as error 404.
        assertEquals(404, results.get(0));
    }

    @Test
    public void failedContractsAndQuotesReachTheListError() throws Exception {
        // The server is stopped before the thread runs, so both the contract and the quote
        // requests fail.
        api.server.stop();
        final List<Integer> errors = new ArrayList<>();
        MarketRefreshThread thread = new MarketRefreshThread(app);
        thread.setListCallback(new MarketRefreshThread.MarketListCallback() {
            @Override public void onError(int error, Throwable value) {
                errors.add(error);
            }

            @Override public void onData(List list) {
            }
        });
        thread.run();
        // The two failures must produce exactly one onError call between them, and no contract may
        // be stored.
        assertEquals(1, errors.size());
        assertNull(new GlobalNowDao(app).findByCommodityId("EBMH27"));
        api.server.start(0);
    }
}
