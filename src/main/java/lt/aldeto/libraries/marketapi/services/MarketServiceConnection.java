/*
 * Client-side end of the market service binding. It keeps a list callback and a data callback and
 * pushes both to the binder on connect. It clears both on disconnect so late results are dropped.
 * Each setter stores its callback and, when already connected, passes it straight on, so callers
 * may set callbacks before or after binding.
 */
package lt.aldeto.libraries.marketapi.services;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class MarketServiceConnection
  implements ServiceConnection
{
  protected MarketRefreshBinder binder;

  protected MarketRefreshThread.MarketListCallback listListener;

  protected MarketRefreshThread.MarketDataCallback dataCallback;

  @Override
  public void onServiceConnected(ComponentName name, IBinder service)
  {
    // The cast expects the local binder that MarketRefreshService returns from onBind.
    binder = (MarketRefreshBinder) service;
    binder.setListListener(listListener);
    binder.setDataCallback(dataCallback);
  }

  @Override
  public void onServiceDisconnected(ComponentName name)
  {
    // Both callbacks are cleared so a refresh still running after disconnect no longer reaches
    // this client.
    binder.setListListener(null);
    binder.setDataCallback(null);
    binder = null;
  }

  public void setListListener(MarketRefreshThread.MarketListCallback listCb)
  {
    listListener = listCb;

    // Before connection the callback is only stored. onServiceConnected hands it over later.
    if (binder != null) {
      binder.setListListener(listListener);
    }
  }

  public void setDataCallback(MarketRefreshThread.MarketDataCallback dataCb)
  {
    dataCallback = dataCb;

    if (binder != null) {
      binder.setDataCallback(dataCallback);
    }
  }
}
