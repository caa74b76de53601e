/*
 * Loads, on the loader's background thread, the global commodities named in commodityIds, together
 * with the alert map from mapAlertsByStock(false). Both are returned as one Result.
 * loadInBackground returns it typed as Object, so consumers cast it back to Result.
 */
package lt.aldeto.libraries.marketui.loaders;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lt.aldeto.libraries.marketapi.database.alerts.AlertTable;
import lt.aldeto.libraries.marketapi.database.alerts.GlobalNowDao;
import lt.aldeto.libraries.marketapi.database.models.ModelAlert;
import lt.aldeto.libraries.marketapi.database.models.ModelGlobalCommodity;

public class GlobalCommoditiesLoader extends android.support.v4.content.AsyncTaskLoader {

    /**
     * The constructor replaces this with the caller's list itself, not a copy, so later changes by
     * the caller reach the query.
     */
    protected List<String> commodityIds = new ArrayList<>();

    public GlobalCommoditiesLoader(Context context, List<String> commodityIds) {
        super(context);

        this.commodityIds = commodityIds;
    }

    @Override
    public Object loadInBackground() {
        return loadData();
    }

    public Result loadData() {

        GlobalNowDao globalNowDao = new GlobalNowDao(getContext());
        AlertTable alertsTable = new AlertTable(getContext());

        List<ModelGlobalCommodity> commodities = globalNowDao.getByNames(commodityIds);
        // This map is fetched without any filtering by commodityIds; callers match its entries to
        // the commodities.
        Map<String, List<ModelAlert>> alerts = alertsTable.mapAlertsByStock(false);

        return new Result(commodities, alerts);
    }

    public static class Result {

        public List<ModelGlobalCommodity> commodities;
        /**
         * Filled from mapAlertsByStock(false) in loadData.
         */
        public Map<String, List<ModelAlert>> alertsByName;

        public Result(List<ModelGlobalCommodity> commodities, Map<String, List<ModelAlert>> alertsByName) {
            this.commodities = commodities;
            this.alertsByName = alertsByName;
        }
    }

}
