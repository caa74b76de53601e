/*
 * Finds local commodities for one stock id through LocalNowDao and pairs them with the alert map
 * from mapCommodityAlerts(true). Both are returned as a Result on the loader's background thread.
 * It mirrors GlobalCommoditySearchLoader, but uses the local data source and passes true instead
 * of false.
 */
package lt.aldeto.libraries.marketui.loaders;

import android.content.Context;

import java.util.List;
import java.util.Map;

import lt.aldeto.libraries.marketapi.database.alerts.AlertTable;
import lt.aldeto.libraries.marketapi.database.alerts.LocalNowDao;
import lt.aldeto.libraries.marketapi.database.models.ModelAlert;
import lt.aldeto.libraries.marketapi.database.models.ModelLocalCommodity;

public class LocalCommoditySearchLoader extends android.support.v4.content.AsyncTaskLoader {

    /**
     * Set once in the constructor and never changed.
     */
    protected String stockId;

    public LocalCommoditySearchLoader(Context context, String stockId) {
        super(context);

        this.stockId = stockId;
    }

    @Override
    public Object loadInBackground() {
        return loadData();
    }

    public Result loadData() {

        LocalNowDao localNowDao = new LocalNowDao(getContext());
        AlertTable alertTable = new AlertTable(getContext());
        // stockId goes to findByStock unchecked, including null or empty values.
        List<ModelLocalCommodity> commodities = localNowDao.findByStock(stockId);
        // This map does not depend on stockId, so it may cover commodities outside the list.
        Map<String, List<ModelAlert>> alertsMap = alertTable.mapCommodityAlerts(true);

        return new Result(commodities, alertsMap);
    }

    public static class Result {

        public List<ModelLocalCommodity> commodities;
        /**
         * Filled from mapCommodityAlerts(true).
         */
        public Map<String, List<ModelAlert>> alerts;

        public Result(List<ModelLocalCommodity> commodities, Map<String, List<ModelAlert>> alerts) {
            this.commodities = commodities;
            this.alerts = alerts;
        }
    }

}
