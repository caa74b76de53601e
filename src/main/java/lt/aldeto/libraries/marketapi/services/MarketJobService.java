package lt.aldeto.libraries.marketapi.services;

import android.app.job.JobParameters;
import android.app.job.JobService;

import java.util.List;

import lt.aldeto.libraries.marketapi.api.models.FuturesContract;

/**
 * Job entry point that runs one market refresh on its own thread. The list result or its error
 * reports the job as finished.
 */
public class MarketJobService
  extends JobService
  implements MarketRefreshThread.MarketRefreshListener
{
  protected MarketRefreshThread refreshThread = null;

  @Override
  public boolean onStartJob(final JobParameters params) {
    refreshThread = new MarketRefreshThread(MarketJobService.this);
    refreshThread.setListener(this);
    refreshThread.setListCallback(new MarketRefreshThread.MarketListCallback() {
      @Override
      public void onData(List<FuturesContract> list) {
        // Passing true asks the scheduler to run this job again later.
        jobFinished(params, true);
      }

      @Override
      public void onError(int error, Throwable value) {
        jobFinished(params, true);
      }
    });
    refreshThread.start();
    // The refresh goes on in its own thread, so the job is still running.
    return true;
  }

  @Override
  public boolean onStopJob(JobParameters params) {
    return false;
  }

  @Override
  public void onRefreshStarted(MarketRefreshThread thread) {

  }

  @Override
  public void onRefreshFinished(MarketRefreshThread thread) {

  }
}
