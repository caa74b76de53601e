/*
 * Client-side end of the graph service binding. It stores a data callback and hands it to the
 * binder on connect and whenever it changes, so a callback set before or after binding reaches
 * running refreshes. On connect it also sends a broadcast with a fixed action, telling other
 * components the binding is ready.
 */
package lt.aldeto.libraries.marketapi.services;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

public class GraphServiceConnection
  implements ServiceConnection
{
  protected Context context;

  protected GraphRefreshBinder binder;

  protected GraphRefreshThread.GraphDataCallback callback;

  public GraphServiceConnection() {
  }

  public GraphServiceConnection(Context context) {
    this.context = context;
  }
  @Override
  public void onServiceConnected(ComponentName name, IBinder service)
  {
    // The cast expects the local binder that GraphRefreshService returns from onBind.
    binder = (GraphRefreshBinder) service;
    binder.setCallback(callback);

    Intent broadcastIntent = new Intent();
    broadcastIntent.setAction("lt.aldeto.libraries.marketapi.BroadcastServiceBindReceiver");
    // The broadcast uses the context from the one-argument constructor.
    context.sendBroadcast(broadcastIntent);
  }

  @Override
  public void onServiceDisconnected(ComponentName name)
  {
    // Clearing the binder's callback drops results of a refresh still running after the service
    // goes away.
    binder.setCallback(null);
    binder = null;
  }

  public void setCallback(GraphRefreshThread.GraphDataCallback dataCb)
  {
    callback = dataCb;

    // Before connection the callback is only stored. onServiceConnected passes it on later.
    if (binder != null) {
      binder.setCallback(callback);
    }
  }
}
