/*
 * Saves one batch of local company prices in two passes, each in its own transaction.
 * persistApiCommodities replaces the current rows and adds price rows. writeHistory then rebuilds
 * the highest table from commodityTable.getLatestByStock(). Each pass reads the old rows and an
 * alert map before clearing, sets change values with computeChange, evaluates alerts against the
 * old rows, then handles alerts that found no commodity. Both passes add to the notifications list
 * that saveApiCommodities creates. The other public methods depend on the fields it sets, so they
 * must run through it or after it.
 */
package lt.aldeto.libraries.marketapi.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lt.aldeto.libraries.marketapi.MarketManager;
import lt.aldeto.libraries.marketapi.api.models.CompanyPrice;
import lt.aldeto.libraries.marketapi.core.converters.LocalCommodityConverter;
import lt.aldeto.libraries.marketapi.core.converters.LocalPriceMapper;
import lt.aldeto.libraries.marketapi.core.alarms.AlarmEvaluator;
import lt.aldeto.libraries.marketapi.core.alarms.ModelMarketNotification;
import lt.aldeto.libraries.marketapi.database.MarketDatabase;
import lt.aldeto.libraries.marketapi.database.alerts.AlertTable;
import lt.aldeto.libraries.marketapi.database.alerts.LocalHighestDao;
import lt.aldeto.libraries.marketapi.database.alerts.LocalHistoryDao;
import lt.aldeto.libraries.marketapi.database.alerts.LocalNowDao;
import lt.aldeto.libraries.marketapi.database.models.ModelAlert;
import lt.aldeto.libraries.marketapi.database.models.ModelLocalCommodity;
import lt.aldeto.libraries.marketapi.database.models.ModelLocalPrice;

/**
 * Saves prices downloaded from local exchanges.
 */
public class LocalDataWriter {

    protected Context context;
    protected SQLiteDatabase database;
    protected LocalCommodityConverter commodityConverter;
    protected LocalPriceMapper priceConverter;
    protected LocalNowDao commodityTable;
    protected LocalHistoryDao priceTable;
    protected LocalHighestDao historyTable;
    protected AlertTable alertTable;
    protected AlarmEvaluator alarmEvaluator;

    /**
     * Alerts keyed by getKey() for the current-price pass; collectAlerts removes matched keys and
     * notifyUnmatchedAlerts handles the rest.
     */
    private Map<String, List<ModelAlert>> alertsByCommodity;
    /**
     * Current rows read before persistApiCommodities clears the table; the source of previous
     * prices for that pass.
     */
    private Map<String, ModelLocalCommodity> commodities;
    /**
     * Alerts for the history pass, keyed by getCommodityKey(), loaded fresh by each writeHistory
     * call.
     */
    private Map<String, List<ModelAlert>> historyAlerts;
    /**
     * Rows of the highest table read before writeHistory clears it.
     */
    private Map<String, ModelLocalCommodity> historyCommodities;
    /**
     * One list shared by both passes of a save.
     */
    private List<ModelMarketNotification> notifications;


    public LocalDataWriter(Context context) {
        this.context = context;
        commodityConverter = new LocalCommodityConverter();
        priceConverter = new LocalPriceMapper();
        // All DAOs share this handle, so each pass's writes and alert deletions commit or roll
        // back together.
        database = MarketDatabase.getInstance(context).getWritableDatabase();
        commodityTable = new LocalNowDao(database);
        priceTable = new LocalHistoryDao(database);
        alertTable = new AlertTable(database);
        historyTable = new LocalHighestDao(database);
        alarmEvaluator = new AlarmEvaluator();
    }

    /**
     * Saves data received from API as current price and latest price history.
     *
     * @return list of added local commodities.
     **/
    public List<CompanyPrice> saveApiCommodities(List<CompanyPrice> localCommodities) {

        // Null input writes nothing, leaves notifications as they were, and returns null.
        if (localCommodities != null) {
            notifications = new ArrayList<>();
            commodities = commodityTable.getCommodityMap();
            alertsByCommodity = alertTable.mapCommodityAlerts(true);
            persistApiCommodities(localCommodities);
            // Runs only after the first transaction has ended. If the first pass throws, the
            // exception propagates and the history pass never starts.
            writeHistory(commodityTable.getLatestByStock());
        }
        // The input list is returned as is. LocalCommodityConverter never returns null, so every
        // entry was saved.
        return localCommodities;
    }

    public void persistApiCommodities(List<CompanyPrice> localCommodities) {
        database.beginTransactionNonExclusive();
        try {
            // Emptied so that companies missing from this batch do not stay as current rows.
            commodityTable.clearAll();
            for (CompanyPrice localCommodity : localCommodities) {

                ModelLocalCommodity mappedCommodity = commodityConverter
                        .convert(localCommodity);

                // LocalCommodityConverter sets exchange name and currency to null, so these
                // MarketManager defaults fill them for each row.
                if (mappedCommodity.getExchangeName() == null) {
                    mappedCommodity.setExchangeName(MarketManager.getInstance().getLocalCountryCode(context));
                }
                if (mappedCommodity.getCurrency() == null) {
                    mappedCommodity.setCurrency(MarketManager.getInstance().getLocalDefaultCurrency(context));
                }

                // Change is recomputed against the previously saved row, replacing the converter's
                // value. With no earlier row, computeChange returns zeros, so change and percent
                // are stored as 0.
                ModelLocalCommodity oldCommodity = commodities.get(mappedCommodity.getKey());
                double[] change = computeChange(mappedCommodity, oldCommodity);
                // A zero difference keeps the earlier change and percent, so an unchanged price
                // does not wipe them. For example, old 10.0 with change 0.5 and new 10.0 keeps
                // 0.5. A missing price on either side also gives zero.
                if (change[0] == 0 && oldCommodity != null) {
                    mappedCommodity.setLastChange(oldCommodity.getLastChange());
                    mappedCommodity.setLastPercent(oldCommodity.getLastPercent());
                } else {
                    mappedCommodity.setLastChange(change[0]);
                    mappedCommodity.setLastPercent(change[1]);
                }

                // Evaluated after the change fields are set, so alerts see the recomputed change.
                collectAlerts(mappedCommodity);
                commodityTable.saveCommodity(mappedCommodity);

                // A price row is added only when a last price parsed. A missing exchange code or
                // currency gets the same defaults as the commodity row.
                ModelLocalPrice currentPrice = priceConverter.toLocalPrice(localCommodity);
                if (currentPrice != null && currentPrice.getLastPrice() != null) {
                    if (currentPrice.getExchangeCode() == null) {
                        currentPrice.setExchangeCode(MarketManager.getInstance()
                                .getLocalCountryCode(context));
                    }
                    if (currentPrice.getCurrency() == null) {
                        currentPrice.setCurrency(MarketManager.getInstance().getLocalDefaultCurrency(context));
                    }
                    priceTable.savePrice(currentPrice);
                }
            }

            // Runs after the loop, once every matched key has been removed from alertsByCommodity.
            notifyUnmatchedAlerts();
            database.setTransactionSuccessful();

        } finally {
            database.endTransaction();
        }
    }

    /**
     * Matches rows by getCommodityKey() instead of getKey(). If getCommodityMap returns null, the
     * whole pass is skipped, including alert handling and the clear.
     */
    public void writeHistory(List<ModelLocalCommodity> latestCommodities) {
        historyCommodities = historyTable.getCommodityMap();
        historyAlerts = alertTable.mapStockAlerts(true);
        if (historyCommodities != null) {
            database.beginTransactionNonExclusive();
            try {
                historyTable.clearAll();
                // latestCommodities must not be null.
                for (ModelLocalCommodity commodity : latestCommodities) {
                    ModelLocalCommodity oldCommodity = historyCommodities
                            .get(commodity.getCommodityKey());
                    double[] change = computeChange(commodity, oldCommodity);
                    if (change[0] == 0 && oldCommodity != null) {
                        // With the price unchanged, the earlier date is kept as well, so the
                        // stored date stays that of the row the price was first saved in.
                        commodity.setDate(oldCommodity.getDate());
                        commodity.setLastChange(oldCommodity.getLastChange());
                        commodity.setLastPercent(oldCommodity.getLastPercent());
                    } else {
                        commodity.setLastChange(change[0]);
                        commodity.setLastPercent(change[1]);
                    }

                    // Evaluated before the row is saved, using the change values set just above.
                    collectHistoryAlerts(commodity);
                    historyTable.saveCommodity(commodity);

                }
                notifyUnmatchedHistoryAlerts();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }
    }

    /**
     * Returns {change, percent}, or {0, 0} when either commodity or either last price is null. For
     * example, new 12.0 and old 10.0 give 2.0 and (2.0 / 10.0) * 100 = 20.0.
     */
    public double[] computeChange(ModelLocalCommodity commodity, ModelLocalCommodity oldCommodity) {

        double percentChange = 0;
        double change = 0;

        if (commodity != null && oldCommodity != null) {

            if (commodity.getLastPrice() != null && oldCommodity.getLastPrice() != null) {
                Double lastPrice = commodity.getLastPrice();
                Double oldPrice = oldCommodity.getLastPrice();

                change = lastPrice - oldPrice;
                percentChange = (change / oldPrice) * 100;
            }
        }

        return new double[]{change, percentChange};
    }


    /**
     * Removes the key's alerts so notifyUnmatchedAlerts skips them, and evaluates them only when
     * an earlier row existed. A firing alert is labelled with the name and company, separated by a
     * space.
     */
    public void collectAlerts(ModelLocalCommodity commodity) {
        ModelLocalCommodity old = commodities.get(commodity.getKey());
        List<ModelAlert> commAlerts = alertsByCommodity.remove(commodity.getKey());
        if (commAlerts != null && old != null) {
            for (ModelAlert alert : commAlerts) {

                ModelMarketNotification notification = alarmEvaluator.evaluate(
                        alert,
                        commodity.getLastPrice(),
                        commodity.getLastChange(),
                        old.getLastPrice(),
                        old.getLastChange(),
                        commodity.getDate());

                if (notification != null) {
                    String name = commodity.getName() + " " + commodity.getCompany();
                    notification.setLabel(name);
                    notifications.add(notification);
                }
            }
        }
    }

    /**
     * Works like collectAlerts, but against the highest-table snapshot, keyed by
     * getCommodityKey(), and labelled with the name only.
     */
    public void collectHistoryAlerts(ModelLocalCommodity commodity) {
        ModelLocalCommodity old = historyCommodities.get(commodity.getCommodityKey());
        List<ModelAlert> commAlerts = historyAlerts.remove(commodity.getCommodityKey());
        if (commAlerts != null && old != null) {
            for (ModelAlert alert : commAlerts) {
                ModelMarketNotification notification = alarmEvaluator.evaluate(
                        alert,
                        commodity.getLastPrice(),
                        commodity.getLastChange(),
                        old.getLastPrice(),
                        old.getLastChange(),
                        commodity.getDate());

                if (notification != null) {
                    notification.setLabel(commodity.getName());
                    notifications.add(notification);
                }
            }
        }
    }


    /**
     * A leftover alert whose key existed in the earlier snapshot gets a type 9 notification
     * labelled "name company", and its row is deleted in the current transaction. Keys absent from
     * the snapshot are ignored.
     */
    public void notifyUnmatchedAlerts() {
        for (String key : alertsByCommodity.keySet()) {
            List<ModelAlert> list = alertsByCommodity.get(key);
            if (list != null) {
                for (ModelAlert alert : list) {
                    ModelLocalCommodity commodity = commodities.get(key);
                    if (commodity != null) {
                        ModelMarketNotification notification = new ModelMarketNotification();
                        notification.setAlert(alert);
                        notification.setType(9);
                        String name = commodity.getName() + " " + commodity.getCompany();
                        notification.setLabel(name);
                        notifications.add(notification);
                        alertTable.deleteById(alert.getId());
                    }
                }
            }
        }
    }

    /**
     * Does the same for the history pass, labelling with the name only. Deleted alerts are removed
     * in writeHistory's transaction.
     */
    public void notifyUnmatchedHistoryAlerts() {
        for (String key : historyAlerts.keySet()) {
            List<ModelAlert> list = historyAlerts.get(key);
            if (list != null) {
                for (ModelAlert alert : list) {
                    ModelLocalCommodity commodity = historyCommodities.get(key);
                    if (commodity != null) {
                        ModelMarketNotification notification = new ModelMarketNotification();
                        notification.setAlert(alert);
                        notification.setType(9);
                        String name = commodity.getName();
                        notification.setLabel(name);
                        notifications.add(notification);
                        alertTable.deleteById(alert.getId());
                    }
                }
            }
        }
    }

    /**
     * Holds notifications from both passes of the last non-null save; null before any such save.
     */
    public List<ModelMarketNotification> getNotifications() {
        return notifications;
    }

}
