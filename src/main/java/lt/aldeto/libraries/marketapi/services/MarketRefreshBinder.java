/*
 * Relays market refresh results to the client over two channels: the merged contract list and
 * company prices. The service gives its thread listInternal and dataInternal. Each one forwards to
 * the matching client callback, read at call time, so clients can swap or clear callbacks while a
 * refresh runs. Calls with no client callback set are dropped.
 */
package lt.aldeto.libraries.marketapi.services;

import android.os.Binder;

import java.util.List;

import lt.aldeto.libraries.marketapi.api.models.CompanyPrice;
import lt.aldeto.libraries.marketapi.api.models.FuturesContract;

public class MarketRefreshBinder
  extends Binder
{
  protected MarketRefreshService service;

  /**
   * This receives the merged contract list, or an error when that list is empty.
   */
  protected MarketRefreshThread.MarketListCallback listListener;

  /**
   * This receives company prices, which the thread fetches only when a local country code is set.
   */
  protected MarketRefreshThread.MarketDataCallback dataCallback;

  /**
   * The thread calls this on its own thread, and it passes each call straight to listListener.
   */
  MarketRefreshThread.MarketListCallback listInternal = new MarketRefreshThread.MarketListCallback() {
    @Override public void onError(int error, Throwable value)
    {
      if (listListener != null) {
        listListener.onError(error, value);
      }
    }

    @Override public void onData(List<FuturesContract> markets)
    {
      if (listListener != null) {
        listListener.onData(markets);
      }
    }
  };

  /**
   * This is the same relay as listInternal but for the company price channel.
   */
  MarketRefreshThread.MarketDataCallback dataInternal = new MarketRefreshThread.MarketDataCallback() {
    @Override public void onError(int error, Throwable value)
    {
      if (dataCallback != null) {
        dataCallback.onError(error, value);
      }
    }

    @Override public void onData(List<CompanyPrice> markets)
    {
      if (dataCallback != null) {
        dataCallback.onData(markets);
      }
    }
  };

  public MarketRefreshBinder(MarketRefreshService svc)
  {
    service = svc;
  }

  public void setListListener(MarketRefreshThread.MarketListCallback listCb)
  {
    listListener = listCb;
  }

  public void setDataCallback(MarketRefreshThread.MarketDataCallback dataCb)
  {
    dataCallback = dataCb;
  }
}
