/*
 * Started service that runs one market refresh per start command on a new thread. It stops itself
 * when a refresh finishes. Bound clients get results through the binder's relay callbacks. A null
 * intent, which START_STICKY restarts deliver, starts no refresh and stops the service instead.
 */
package lt.aldeto.libraries.marketapi.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class MarketRefreshService
  extends Service
  implements MarketRefreshThread.MarketRefreshListener
{
  private static final String TAG = MarketRefreshService.class.getSimpleName();

  protected final MarketRefreshBinder binder = new MarketRefreshBinder(this);

  protected MarketRefreshThread refreshThread = null;

  protected boolean running = false;

  @Override
  public void onCreate()
  {
    super.onCreate();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId)
  {
    // START_STICKY asks the system to recreate the service after it is killed, and the restart
    // arrives here with a null intent.
    int result = START_STICKY;

    if (intent != null) {
      // Each start command makes a new thread. refreshThread keeps only the latest, and earlier
      // threads still run to their end.
      refreshThread = new MarketRefreshThread(this);
      refreshThread.setListener(this);
      refreshThread.setListCallback(binder.listInternal);
      // Both callbacks and the listener are set before start(), so run() sees them from its first
      // step.
      refreshThread.setDataCallback(binder.dataInternal);
      refreshThread.start();
      running = true;
    }
    else {
      stopSelf();
      result = super.onStartCommand(intent, flags, startId);
    }

    return result;
  }

  @Override
  public IBinder onBind(Intent intent)
  {
    return binder;
  }

  @Override
  public void onRefreshStarted(MarketRefreshThread thread)
  {
    Log.d(TAG, "Market refresh started at " + (System.currentTimeMillis()));
  }

  @Override
  public void onRefreshFinished(MarketRefreshThread thread)
  {
    // This runs on the refresh thread after all of its callbacks. Any thread that finishes stops
    // the service, because stopSelf() with no start id does not wait for later start commands.
    running = false;
    stopSelf();
  }
}
