/*
 * Runs two independent queries on the loader's background thread and returns them together. The
 * first is a stock-id lookup through GlobalNowDao. The second is the commodity alert map from
 * AlertTable with false. loadInBackground hands the Result out typed as Object, so a callback must
 * cast it.
 */
package lt.aldeto.libraries.marketui.loaders;

import android.content.Context;

import java.util.List;
import java.util.Map;

import lt.aldeto.libraries.marketapi.database.alerts.AlertTable;
import lt.aldeto.libraries.marketapi.database.alerts.GlobalNowDao;
import lt.aldeto.libraries.marketapi.database.models.ModelAlert;
import lt.aldeto.libraries.marketapi.database.models.ModelGlobalCommodity;

/**
 * Finds global commodities whose stock matches stockId and pairs them with the commodity
 * alert map.
 */
public class GlobalCommoditySearchLoader extends android.support.v4.content.AsyncTaskLoader {

    /**
     * Passed to findByStock exactly as given, with no check for null or empty.
     */
    protected String stockId;

    public GlobalCommoditySearchLoader(Context context, String stockId) {
        super(context);

        this.stockId = stockId;
    }

    @Override
    public Object loadInBackground() {
        return loadData();
    }

    public Result loadData() {

        GlobalNowDao globalNowDao = new GlobalNowDao(getContext());
        AlertTable alertTable = new AlertTable(getContext());
        // This lookup is by stock id, unlike GlobalCommoditiesLoader, which looks up by names.
        List<ModelGlobalCommodity> commodities = globalNowDao.findByStock(stockId);
        // The map is built without reference to stockId, so it can hold alerts for commodities
        // absent from the list.
        Map<String, List<ModelAlert>> alertsMap = alertTable.mapCommodityAlerts(false);

        return new Result(commodities, alertsMap);
    }

    public static class Result {

        public List<ModelGlobalCommodity> commodities;
        /**
         * Filled from mapCommodityAlerts(false).
         */
        public Map<String, List<ModelAlert>> alerts;

        public Result(List<ModelGlobalCommodity> commodities, Map<String, List<ModelAlert>> alerts) {
            this.commodities = commodities;
            this.alerts = alerts;
        }
    }

}
