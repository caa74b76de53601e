/*
 * Saves one batch of global futures contracts as current rows and price history, and turns price
 * alerts into notifications. saveApiCommodities first reads the current rows and the alert map,
 * then empties the current table inside one transaction. For each contract it converts the data,
 * evaluates alerts against the earlier row, and saves the new rows. Alerts whose key never matched
 * a converted contract go to notifyUnmatchedAlerts. collectAlerts and notifyUnmatchedAlerts use
 * the maps and list that saveApiCommodities sets, so they only work during or after such a call.
 */
package lt.aldeto.libraries.marketapi.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import lt.aldeto.libraries.marketapi.api.models.FuturesContract;
import lt.aldeto.libraries.marketapi.core.converters.GlobalCommodityConverter;
import lt.aldeto.libraries.marketapi.core.converters.GlobalPriceConverter;
import lt.aldeto.libraries.marketapi.core.alarms.AlarmEvaluator;
import lt.aldeto.libraries.marketapi.core.alarms.ModelMarketNotification;
import lt.aldeto.libraries.marketapi.database.MarketDatabase;
import lt.aldeto.libraries.marketapi.database.alerts.AlertTable;
import lt.aldeto.libraries.marketapi.database.alerts.GlobalHistoryDao;
import lt.aldeto.libraries.marketapi.database.alerts.GlobalNowDao;
import lt.aldeto.libraries.marketapi.database.models.ModelAlert;
import lt.aldeto.libraries.marketapi.database.models.ModelGlobalCommodity;
import lt.aldeto.libraries.marketapi.database.models.ModelGlobalPrice;

/**
 * Saves prices downloaded from global exchanges.
 */
public class GlobalDataWriter {

    protected Context context;
    protected SQLiteDatabase database;
    protected GlobalCommodityConverter commodityConverter;
    protected GlobalPriceConverter priceConverter;
    /**
     * commodityTable holds the rows that are cleared and rewritten on each save; priceTable only
     * has rows added to it through saveLatest.
     */
    protected GlobalNowDao commodityTable;
    protected GlobalHistoryDao priceTable;
    protected AlertTable alertTable;
    protected AlarmEvaluator alarmEvaluator;

    /**
     * Alerts keyed by commodity key. collectAlerts removes each key it matches, so after the loop
     * only alerts with no converted contract in the batch are left.
     */
    private Map<String, List<ModelAlert>> alertsByCommodity;
    /**
     * Snapshot of the current rows, taken before clearAll. Once the table is emptied, it is the
     * only source of previous prices.
     */
    private Map<String, ModelGlobalCommodity> commodities;
    /**
     * Replaced by a new list on each save with non-null input, so it holds only this batch's
     * notifications.
     */
    private List<ModelMarketNotification> notifications;

    public GlobalDataWriter(Context context) {
        this.context = context;
        commodityConverter = new GlobalCommodityConverter();
        priceConverter = new GlobalPriceConverter();
        // Every DAO wraps this one database handle, so their writes join the transaction opened in
        // saveApiCommodities.
        database = MarketDatabase.getInstance(context).getWritableDatabase();
        commodityTable = new GlobalNowDao(database);
        priceTable = new GlobalHistoryDao(database);
        alertTable = new AlertTable(database);
        alarmEvaluator = new AlarmEvaluator();
    }


    /**
     * Saves data received from API as current price and latest price history.
     *
     * @return list of added futures contracts.
     **/
    public List<FuturesContract> saveApiCommodities(List<FuturesContract> futuresContracts) {
        // Null input returns this empty list and leaves the maps and notifications from any
        // earlier call untouched.
        List<FuturesContract> added = new ArrayList<>();
        if (futuresContracts != null) {
            Log.d("DatabaseWritere in: ", String.valueOf(futuresContracts.size()));

            // Must be read before clearAll below; otherwise the previous prices used for alert
            // comparison would be gone.
            commodities = commodityTable.getCommodityMap();
            alertsByCommodity = alertTable.mapCommodityAlerts(false);
            notifications = new ArrayList<>();
            // If anything throws, setTransactionSuccessful is never reached and endTransaction
            // rolls back the clear, the inserts and the alert deletions together.
            database.beginTransactionNonExclusive();
            try {
                // Emptied so that contracts missing from this batch do not stay as current rows.
                commodityTable.clearAll();
                for (FuturesContract apiCommodity : futuresContracts) {

                    ModelGlobalCommodity mappedCommodity = commodityConverter
                            .convert(apiCommodity);

                    // A contract without a last time converts to null. It is not saved or
                    // returned, and its alerts stay in the map for notifyUnmatchedAlerts.
                    if (mappedCommodity != null) {

                        collectAlerts(mappedCommodity);
                        added.add(apiCommodity);
                        commodityTable.saveCommodity(mappedCommodity);

                        ModelGlobalPrice currentPrice = priceConverter.convert(apiCommodity);

                        // A history row needs a close time. GlobalPriceConverter takes it from the
                        // last trading date when the API close time is empty.
                        if (currentPrice != null && currentPrice.getCloseTime() != null) {
                            priceTable.saveLatest(currentPrice);
                        }

                    }

                }

                // Runs after the loop, once every matched key has been removed from
                // alertsByCommodity.
                notifyUnmatchedAlerts();

                database.setTransactionSuccessful();

            } finally {
                database.endTransaction();
            }
        }

        return added;
    }

    /**
     * The key's alerts are removed whether or not they fire. If the commodity had no earlier row,
     * nothing is evaluated and those alerts are neither notified nor deleted this round.
     */
    public void collectAlerts(ModelGlobalCommodity commodity) {

        //get old record from current prices table
        // and use it to compare and evaluate alerts

        ModelGlobalCommodity old = commodities.get(commodity.getKey());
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

                // A null result means the alert did not fire; that alert is kept and can fire on a
                // later save.
                if (notification != null) {
                    notifications.add(notification);
                }
            }
        }
    }

    /**
     * A leftover alert whose key was in the earlier snapshot means that commodity dropped out of
     * this batch. It gets a type 9 notification and its row is deleted. Leftover keys unknown to
     * the snapshot are ignored.
     */
    public void notifyUnmatchedAlerts() {
        for (String key : alertsByCommodity.keySet()) {
            List<ModelAlert> list = alertsByCommodity.get(key);
            if (list != null) {
                for (ModelAlert alert : list) {
                    ModelGlobalCommodity commodity = commodities.get(key);

                    if (commodity != null) {

                        ModelMarketNotification notification = new ModelMarketNotification();
                        notification.setAlert(alert);
                        notification.setType(9);
                        String label;
                        String year, month;
                        if (commodity.getMaturityYear() != null) {
                            year = String.valueOf(commodity.getMaturityYear());
                        } else {
                            year = "";
                        }
                        if (commodity.getMaturityMonth() != null) {
                            month = String.format(Locale.getDefault(), "%02d", commodity.getMaturityMonth());
                        } else {
                            month = "";
                        }

                        // The label is added only when both parts exist. The month is zero-padded
                        // and there is no space before the year, e.g. month 3 gives name + year +
                        // " - 03".
                        if (year.length() > 0 && month.length() > 0) {
                            label = year + " - " + month;
                        } else {
                            label = "";
                        }
                        notification.setLabel(commodity.getName() + label);
                        notifications.add(notification);
                        // This deletion runs inside the caller's transaction and is rolled back
                        // with it on failure.
                        alertTable.deleteById(alert.getId());

                    }

                }
            }
        }
    }

    /**
     * Null until saveApiCommodities has run with a non-null list.
     */
    public List<ModelMarketNotification> getNotifications() {
        return notifications;
    }

}
