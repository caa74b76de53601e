/*
 * Runs one full market refresh on a background thread. It fetches futures contracts and quotes,
 * merges them, saves them, and reports them through the list callback. When a local country code
 * is set, it then fetches, saves and reports company prices through the data callback. Afterwards
 * it records the update time if a fetch succeeded and hands alarm notifications from both writers
 * to the notifier. The listener's finish call comes last. The steps run in this fixed order, and a
 * failure in one does not skip the later ones.
 */
package lt.aldeto.libraries.marketapi.services;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import lt.aldeto.libraries.marketapi.MarketManager;
import lt.aldeto.libraries.marketapi.api.CompaniesApi;
import lt.aldeto.libraries.marketapi.api.ContractsApi;
import lt.aldeto.libraries.marketapi.api.QuoteApi;
import lt.aldeto.libraries.marketapi.api.models.CompanyPrice;
import lt.aldeto.libraries.marketapi.api.models.FuturesContract;
import lt.aldeto.libraries.marketapi.api.models.QuoteEnvelope;
import lt.aldeto.libraries.marketapi.core.GlobalDataWriter;
import lt.aldeto.libraries.marketapi.core.LocalDataWriter;
import lt.aldeto.libraries.marketapi.core.converters.ApiModelMapper;
import lt.aldeto.libraries.marketapi.core.alarms.AlarmNotifier;
import lt.aldeto.libraries.marketapi.core.alarms.ModelMarketNotification;

import retrofit2.Response;

public class MarketRefreshThread extends Thread {
    private static final String TAG = MarketRefreshThread.class.getSimpleName();

    protected GlobalDataWriter globalWriter;
    protected LocalDataWriter localWriter;
    protected AlarmNotifier alarmNotifier;

    protected ContractsApi contractsApi;
    protected CompaniesApi companiesApi;
    protected QuoteApi quoteApi;
    protected Context context;

    /**
     * Both lists start empty, so a fetch that fails or throws adds nothing to the merge.
     */
    private List<FuturesContract> marketList = new ArrayList<>();
    private List<FuturesContract> quoteList = new ArrayList<>();

    protected MarketListCallback listCallback;
    protected MarketDataCallback dataCallback;
    protected MarketRefreshListener listener;

    protected String localCountryCode;

    /**
     * This holds the HTTP status of a failed contract fetch. It stays 0 when that fetch succeeded
     * or threw, and it is reported only when the merge comes out empty.
     */
    private int errorCode = 0;

    public MarketRefreshThread(Context context) {
        super("Agrimo-commodity_refresh");

        contractsApi = new ContractsApi(MarketManager.getInstance().getAgroRodeoUrl(),
                                        MarketManager.getInstance().getProxyUrl());

        companiesApi = new CompaniesApi(MarketManager.getInstance().getSavasukisUrl(),
                                       MarketManager.getInstance().getSavasukisPricesUrl());

        quoteApi = new QuoteApi(MarketManager.getInstance().getYahooFinanceUrl(),
                                       MarketManager.getInstance().getYahooQuoteUrl());

        // A null or empty code turns off the company price step.
        localCountryCode = MarketManager.getInstance().getLocalCountryCode(context);
        this.globalWriter = new GlobalDataWriter(context);
        this.localWriter = new LocalDataWriter(context);
        this.alarmNotifier = new AlarmNotifier(context);
        this.context = context;
    }

    @Override
    public void run() {
        // The thread was built without a Runnable, so Thread.run() does nothing here.
        super.run();

        Long start = System.currentTimeMillis();
        // This becomes true when the contract fetch or the company fetch succeeds. The quote fetch
        // does not count.
        Boolean success = false;

        List<ModelMarketNotification> alerts = new ArrayList<>();

        if (listener != null)
            listener.onRefreshStarted(this);

        try {
            Response<List<FuturesContract>> response = contractsApi.fetchContracts();

            if (response.isSuccessful()) {
                success = true;
                // A successful response with no body leaves marketList null, which the merge check
                // handles.
                marketList = response.body();
            } else {
                // Only the contract fetch records an error code. Quote failures are just logged.
                errorCode = response.code();
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }

        try {
            Response<QuoteEnvelope> quoteResponse = quoteApi.fetchQuote();
            // A failed quote fetch leaves quoteList empty, and contracts are still reported.
            if (!quoteResponse.isSuccessful()) {
                Log.e("Tag", "failed due to code " + quoteResponse.code() + " link: ");
            } else if (quoteResponse.body().getQuoteResponse() != null){
                // Quote records are converted to FuturesContract so they can share one list with
                // the contracts.
                quoteList = ApiModelMapper.convertRecords(quoteResponse.body().getQuoteResponse().getResult());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        List<FuturesContract> dataFull = new ArrayList<>();

        // If marketList is null, the quotes are dropped too. For example, 12 contracts and 3
        // quotes give 15 items, but a null contract body with 3 quotes gives an empty merge.
        if (marketList != null && quoteList != null) {
            dataFull.addAll(marketList);
            dataFull.addAll(quoteList);
        }

        // An empty merge is reported as onError(errorCode, null). For example, a contract response
        // of 503 with no quotes gives onError(503, null). A thrown contract fetch, or an empty
        // successful one, gives onError(0, null).
        if (dataFull.size() != 0) {
            // The data is saved before listCallback runs. The notifications this writer collects
            // are read after both saves.
            globalWriter.saveApiCommodities(dataFull);

            if (listCallback != null)
                listCallback.onData(dataFull);

        } else {
            if (listCallback != null)
                listCallback.onError(errorCode, null);
        }

        if (!TextUtils.isEmpty(localCountryCode)) {
            try {
                Response<List<CompanyPrice>> response = companiesApi.fetchCompanies();

                if (response.isSuccessful()) {
                    success = true;
                    // The client gets the list returned by the local writer, not the raw response
                    // body.
                    List<CompanyPrice> companies = localWriter.saveApiCommodities(response.body());

                    if (dataCallback != null)
                        dataCallback.onData(companies);

                } else {
                    if (dataCallback != null)
                        dataCallback.onError(response.code(), null);
                }
            } catch (Exception ex) {
                // Exceptions thrown by dataCallback.onData are also caught here and reported as
                // onError(0, ex).
                ex.printStackTrace();
                if (dataCallback != null)
                    dataCallback.onError(0, ex);
            }
        }

        // The time is stored if either fetch succeeded, even when the merged list was empty.
        if (success) {
            MarketManager.lastPricesUpdate.setLong(context, System.currentTimeMillis());
        }

        // Notifications from both writers are gathered and processed in one call, which runs even
        // when every fetch failed.
        if (globalWriter.getNotifications() != null)
            alerts.addAll(globalWriter.getNotifications());

        if (localWriter.getNotifications() != null)
            alerts.addAll(localWriter.getNotifications());

        alarmNotifier.processNotifications(alerts);
        Log.e(TAG, "dataFull refresh took: " + (System.currentTimeMillis() - start));

        // This is called after every callback, as the service relies on it to stop itself.
        if (listener != null)
            listener.onRefreshFinished(this);
    }

    public void setListener(MarketRefreshListener listener) {
        this.listener = listener;
    }

    public void setListCallback(MarketListCallback listCallback) {
        this.listCallback = listCallback;
    }

    public void setDataCallback(MarketDataCallback dataCallback) {
        this.dataCallback = dataCallback;
    }

    /**
     * Both hooks run on the refresh thread. MarketRefreshService stops itself in
     * onRefreshFinished.
     */
    public interface MarketRefreshListener {
        void onRefreshStarted(MarketRefreshThread thread);
        void onRefreshFinished(MarketRefreshThread thread);
    }

    /**
     * This carries company prices. On error, the value is null for an HTTP failure or the thrown
     * exception with code 0.
     */
    public interface MarketDataCallback {
        void onError(int error, Throwable value);
        void onData(List<CompanyPrice> markets);
    }

    /**
     * This carries the merged contract list. On error, the value is always null and the code is
     * errorCode.
     */
    public interface MarketListCallback {
        void onError(int error, Throwable value);
        void onData(List<FuturesContract> markets);
    }
}
