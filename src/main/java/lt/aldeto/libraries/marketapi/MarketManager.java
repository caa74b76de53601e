package lt.aldeto.libraries.marketapi;

import android.content.Context;
import android.content.Intent;

import lt.aldeto.libraries.marketapi.helpers.MarketSymbols;
import lt.aldeto.libraries.marketapi.helpers.MarketSyncScheduler;
import lt.aldeto.libraries.marketapi.services.GraphRefreshService;
import lt.aldeto.libraries.marketapi.services.GraphServiceConnection;
import lt.aldeto.libraries.marketapi.services.MarketRefreshService;
import lt.aldeto.libraries.marketapi.services.MarketServiceConnection;
import lt.calveto.LongPref;
import lt.calveto.StringPref;

/**
 * Entry point of the market library: where its APIs are, the local market settings, the
 * connections to its services and the scheduler that starts them.
 */
public class MarketManager {

    protected static final String PREFS = "lt.aldeto.libraries.marketapi";

    /**
     * Base URL of the market APIs when the system property "marketapi.url" is not set: the
     * server on this machine.
     */
    public static final String DEFAULT_API_URL = "http://localhost:8089/";

    /**
     * Time of the last refresh that fetched contracts or company prices, in ms.
     */
    public static final LongPref lastPricesUpdate = new LongPref(PREFS, "last_prices_update", 0L);

    protected static final StringPref localCountryCode = new StringPref(PREFS, "local_country_code", "");

    protected static final StringPref localDefaultCurrency = new StringPref(PREFS, "local_default_currency", "");

    private static MarketManager instance;

    protected final MarketSyncScheduler alarmScheduler = new MarketSyncScheduler();

    protected final MarketServiceConnection marketRefreshConnection = new MarketServiceConnection();

    protected GraphServiceConnection graphRefreshConnection = new GraphServiceConnection();

    public static synchronized MarketManager getInstance() {
        if (instance == null) {
            instance = new MarketManager();
        }
        return instance;
    }

    /**
     * Read on every call, so a changed setting takes effect for the next request.
     */
    protected String getApiUrl() {
        return System.getProperty("marketapi.url", DEFAULT_API_URL);
    }

    public String getAgroRodeoUrl() {
        return getApiUrl();
    }

    public String getProxyUrl() {
        return "contracts";
    }

    public String getSavasukisUrl() {
        return getApiUrl();
    }

    public String getSavasukisPricesUrl() {
        return "prices";
    }

    public String getYahooFinanceUrl() {
        return getApiUrl();
    }

    public String getYahooQuoteUrl() {
        return "v7/finance/quote?" + MarketSymbols.buildSymbolsQuery();
    }

    public String getQuandlUrl() {
        return getApiUrl();
    }

    public String getQuandlDatasetUrl(String symbol, String start, String end) {
        return "api/v3/datasets/" + MarketSymbols.buildDatasetUrl(symbol, start, end);
    }

    /**
     * An empty or null code turns the local company prices off. A changed code makes the stored
     * prices stale, so the next scheduled check refreshes them with this country's company prices.
     */
    public void setLocalCountryCode(Context context, String countryCode) {
        if (!getLocalCountryCode(context).equals(countryCode == null ? "" : countryCode)) {
            lastPricesUpdate.setLong(context, 0L);
        }
        localCountryCode.setString(context, countryCode);
    }

    public String getLocalCountryCode(Context context) {
        return localCountryCode.getString(context);
    }

    public void setLocalDefaultCurrency(Context context, String currency) {
        localDefaultCurrency.setString(context, currency);
    }

    public String getLocalDefaultCurrency(Context context) {
        return localDefaultCurrency.getString(context);
    }

    public MarketSyncScheduler getAlarmScheduler() {
        return alarmScheduler;
    }

    public MarketServiceConnection getMarketRefreshConnection() {
        return marketRefreshConnection;
    }

    /**
     * The connection broadcasts through this context once the service is bound.
     */
    public void initGraphRefreshConnection(Context context) {
        graphRefreshConnection = new GraphServiceConnection(context);
    }

    public GraphServiceConnection getGraphRefreshConnection() {
        return graphRefreshConnection;
    }

    public void bindMarketService(Context context) {
        context.bindService(new Intent(context, MarketRefreshService.class), marketRefreshConnection, Context.BIND_AUTO_CREATE);
    }

    public void unbindMarketService(Context context) {
        context.unbindService(marketRefreshConnection);
    }

    public void bindGraphService(Context context) {
        context.bindService(new Intent(context, GraphRefreshService.class), graphRefreshConnection, Context.BIND_AUTO_CREATE);
    }

    public void unbindGraphService(Context context) {
        context.unbindService(graphRefreshConnection);
    }
}
