package lt.aldeto.libraries.marketapi.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

/**
 * Started service that runs one graph refresh per start command. It stops itself when the latest
 * refresh finishes, and bound clients get results through the binder.
 */
public class GraphRefreshService
  extends Service
  implements GraphRefreshThread.GraphRefreshListener
{
  private static final String TAG = GraphRefreshService.class.getSimpleName();

  protected final GraphRefreshBinder binder = new GraphRefreshBinder(this);

  protected GraphRefreshThread refreshThread = null;

  protected boolean running = false;

  @Override
  public void onCreate()
  {
    super.onCreate();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId)
  {
    int result = START_STICKY;

    // A null intent arrives when the system restarts this sticky service with no request, so there
    // are no extras to refresh and the service stops.
    if (intent != null) {
      String symbol = intent.getStringExtra("symbol");
      String start = intent.getStringExtra("start");
      String end = intent.getStringExtra("end");
      refreshThread = new GraphRefreshThread(this, symbol, start, end);
      refreshThread.setListener(this);
      refreshThread.setCallback(binder.internalCallback);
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
  public void onRefreshStarted(GraphRefreshThread thread)
  {
    Log.d(TAG, "Market refresh started at " + (System.currentTimeMillis()));
  }

  @Override
  public void onRefreshFinished(GraphRefreshThread thread)
  {
    // Called on the refresh thread, after the data or error callback has run. A refresh started
    // later keeps the service running until it finishes too.
    if (thread == refreshThread) {
      running = false;
      stopSelf();
    }
  }
}
