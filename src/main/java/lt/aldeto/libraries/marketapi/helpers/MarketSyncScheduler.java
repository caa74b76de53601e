package lt.aldeto.libraries.marketapi.helpers;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.concurrent.TimeUnit;

import lt.aldeto.libraries.marketapi.MarketManager;
import lt.aldeto.libraries.marketapi.services.GraphRefreshService;
import lt.aldeto.libraries.marketapi.services.MarketJobService;
import lt.aldeto.libraries.marketapi.services.MarketRefreshService;
import lt.calveto.LongPref;

/**
 * Starts the market services: the periodic sync job, a refresh when the prices are older than
 * the interval, and chart data requests.
 */
public class MarketSyncScheduler {

    protected static final LongPref interval = new LongPref("lt.aldeto.libraries.marketapi", "refresh_interval", TimeUnit.MINUTES.toMillis(30));

    public void setInterval(Context context, long millis) {
        interval.setLong(context, millis);
    }

    public void schedule(Context context) {
        scheduleAlarms(context);
        checkAlarms(context);
    }

    /**
     * Alerts are evaluated by every refresh, which the sync job runs.
     */
    public void scheduleAlarms(Context context) {
        scheduleSync(context);
    }

    /**
     * Refreshes now, and so evaluates the alerts, when the last update is older than the interval.
     */
    public void checkAlarms(Context context) {
        if (System.currentTimeMillis() - MarketManager.lastPricesUpdate.getLong(context) > interval.getLong(context)) {
            refreshGlobalPrices(context);
        }
    }

    public void refreshGlobalPrices(Context context) {
        context.startService(new Intent(context, MarketRefreshService.class));
    }

    /**
     * Dates are "yyyy-MM-dd", as the dataset API takes them.
     */
    public void requestPrices(Context context, String symbol, String start, String end) {
        Intent intent = new Intent(context, GraphRefreshService.class);
        intent.putExtra("symbol", symbol);
        intent.putExtra("start", start);
        intent.putExtra("end", end);
        context.startService(intent);
    }

    /**
     * Context.getSystemService(Class) exists only from API 23, which this annotation targets.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static void scheduleSync(Context context) {
        final ComponentName serviceName = new ComponentName(context, MarketJobService.class);
        // The job id is fixed at 0, so each call replaces the job already scheduled under that id
        // instead of adding a second one.
        JobInfo.Builder builder = new JobInfo.Builder(0 , serviceName);

        builder.setPeriodic(TimeUnit.MINUTES.toMillis(30));
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        builder.setRequiresCharging(false);

        final JobScheduler scheduler = context.getSystemService(JobScheduler.class);

        // If no scheduler is available, nothing is scheduled and no error is raised.
        if (null != scheduler) {
            scheduler.schedule(builder.build());
        }
    }

}
