/*
 * Relays graph refresh results to whichever callback a bound client has set. The refresh thread
 * only ever holds the fixed internal callback, which forwards each call to the client callback and
 * drops the call when none is set.
 */
package lt.aldeto.libraries.marketapi.services;

import android.os.Binder;

import lt.aldeto.libraries.marketapi.api.models.Dataset;

public class GraphRefreshBinder
  extends Binder
{
  protected GraphRefreshService service;

  protected GraphRefreshThread.GraphDataCallback callback;

  /**
   * The service gives this object to every refresh thread it starts. It reads the client callback
   * at the time of each call, so a later setCallback also affects refreshes already running.
   */
  GraphRefreshThread.GraphDataCallback internalCallback = new GraphRefreshThread.GraphDataCallback()
  {
    @Override public void onError(int error, Throwable value)
    {
      if (callback != null) {
        callback.onError(error, value);
      }
    }

    @Override public void onData(Dataset data)
    {
      if (callback != null) {
        callback.onData(data);
      }
    }
  };

  public GraphRefreshBinder(GraphRefreshService svc)
  {
    service = svc;
  }

  public void setCallback(GraphRefreshThread.GraphDataCallback dataCb)
  {
    callback = dataCb;
  }
}
