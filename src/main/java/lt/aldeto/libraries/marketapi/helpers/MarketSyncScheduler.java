package lt.aldeto.libraries.marketapi.helpers;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import java.util.concurrent.TimeUnit;

import lt.aldeto.libraries.marketapi.services.MarketJobService;

public class MarketSyncScheduler {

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
