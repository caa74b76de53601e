/*
 * Fetches one dataset on a background thread and reports the outcome through a data callback,
 * between the listener's start and finish calls. The service sets the listener and callback before
 * start(), and run() reads them on the worker thread. A successful response goes to onData. An
 * unsuccessful response goes to onError, and so does any exception thrown while fetching or while
 * onData runs. The finish call always comes last.
 */
package lt.aldeto.libraries.marketapi.services;

import android.content.Context;
import android.util.Log;

import lt.aldeto.libraries.marketapi.MarketManager;
import lt.aldeto.libraries.marketapi.api.DatasetApi;
import lt.aldeto.libraries.marketapi.api.models.Dataset;
import lt.aldeto.libraries.marketapi.api.models.DatasetResponse;
import lt.aldeto.libraries.marketapi.core.alarms.AlarmNotifier;

import retrofit2.Response;

public class GraphRefreshThread
  extends Thread
{
  private static final String TAG = GraphRefreshThread.class.getSimpleName();

  protected AlarmNotifier alarmNotifier;

  protected DatasetApi api;

  protected Context context;

  protected GraphRefreshListener listener;

  protected GraphDataCallback callback;

  /**
   * symbol, start and end are used only to build the dataset request URL. Nothing is fetched until
   * run().
   */
  public GraphRefreshThread(Context context, String symbol, String start, String end)
  {
    super("Agrimo-commodity_refresh");

    api =
      new DatasetApi(MarketManager.getInstance().getQuandlUrl(),
                     MarketManager.getInstance().getQuandlDatasetUrl(symbol, start, end));

    alarmNotifier = new AlarmNotifier(context);
    this.context = context;
  }

  /**
   * Both hooks are called on the refresh thread, not the thread that called start().
   */
  public interface GraphRefreshListener
  {
    void onRefreshStarted(GraphRefreshThread thread);
    void onRefreshFinished(GraphRefreshThread thread);
  }

  /**
   * error is the HTTP status of an unsuccessful response, with value null. It is 0, with the
   * thrown exception as value, when the fetch or onData threw.
   */
  public interface GraphDataCallback
  {
    void onError(int error, Throwable value);
    void onData(Dataset data);
  }

  /**
   * When an object implementing interface <code>Runnable</code> is used
   * to create a thread, starting the thread causes the object's
   * <code>run</code> method to be called in that separately executing
   * thread.
   * <p>
   * The general contract of the method <code>run</code> is that it may
   * take any action whatsoever.
   *
   * @see Thread#run()
   */
  @Override public void run()
  {
    // The thread was built without a Runnable, so Thread.run() does nothing here.
    super.run();

    Long start = System.currentTimeMillis();
    Boolean success = false;

    if (listener != null) {
      listener.onRefreshStarted(this);
    }

    try {
      // This is a blocking network call and runs on this worker thread.
      Response<DatasetResponse> response = api.fetchDataset();

      if (response.isSuccessful()) {
        success = true;

        // A successful response with no body throws here, and the catch below reports it as
        // onError(0, ex).
        Dataset dataset = response.body().getDataset();

        if (callback != null ) {
          callback.onData(dataset);
        }

      }
      else {
        if (callback != null) {
          callback.onError(response.code(), null);
        }
      }
    }
    catch (Exception ex) {
      // An exception thrown by callback.onData is caught here as well, so a failing onData is also
      // reported through onError.
      ex.printStackTrace();
      if (callback != null) {
        callback.onError(0, ex);
      }
    }

    Log.i(TAG, "dataFull refresh took: " + (System.currentTimeMillis() - start));

    // This is reached on success, on HTTP error and after an exception alike, always after the
    // data or error callback.
    if (listener != null) {
      listener.onRefreshFinished(this);
    }
  }

  public void setListener(GraphRefreshListener listener)
  {
    this.listener = listener;
  }

  public void setCallback(GraphDataCallback callback)
  {
    this.callback = callback;
  }
}
