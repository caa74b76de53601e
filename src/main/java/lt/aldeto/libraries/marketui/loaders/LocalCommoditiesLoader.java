/*
 * Loads the latest local commodities from LocalHighestDao and two alert maps from the same
 * AlertTable, one by name and one by stock. All three are packed into one Result. This runs on the
 * loader's background thread. The alert queries take no input from the commodity query, so each
 * map can hold entries without a matching commodity.
 */
package lt.aldeto.libraries.marketui.loaders;

import android.content.Context;

import java.util.List;
import java.util.Map;

import lt.aldeto.libraries.marketapi.database.alerts.AlertTable;
import lt.aldeto.libraries.marketapi.database.alerts.LocalHighestDao;
import lt.aldeto.libraries.marketapi.database.models.ModelAlert;
import lt.aldeto.libraries.marketapi.database.models.ModelLocalCommodity;

public class LocalCommoditiesLoader extends android.support.v4.content.AsyncTaskLoader {

    public LocalCommoditiesLoader(Context context) {
        super(context);
    }

    @Override
    public Object loadInBackground() {
        return loadData();
    }

    public Result loadData() {

        // Both data objects are created per load from the loader's context.
        LocalHighestDao localHighestDao = new LocalHighestDao(getContext());
        AlertTable alertsTable = new AlertTable(getContext());

        List<ModelLocalCommodity> commodities = localHighestDao.getLatestCommodities();
        // Both maps are requested with true, unlike the global loaders, which pass false.
        Map<String, List<ModelAlert>> alertsByName = alertsTable.mapStockAlerts(true);
        Map<String, List<ModelAlert>> alertsById = alertsTable.mapAlertsByStock(true);

        return new Result(commodities, alertsByName, alertsById);
    }

    public static class Result {

        public List<ModelLocalCommodity> commodities;
        /**
         * Built by mapStockAlerts(true).
         */
        public Map<String, List<ModelAlert>> alertsByName;
        /**
         * Built by mapAlertsByStock(true), the same call GlobalCommoditiesLoader makes with false.
         */
        public Map<String, List<ModelAlert>> alertsById;

        public Result(List<ModelLocalCommodity> commodities, Map<String, List<ModelAlert>> alertsByName, Map<String, List<ModelAlert>> alertsById) {
            this.commodities = commodities;
            this.alertsByName = alertsByName;
            this.alertsById = alertsById;
        }
    }

}
