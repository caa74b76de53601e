package lt.aldeto.libraries.marketui.loaders;

import android.content.Context;

import java.util.List;

import lt.aldeto.libraries.marketapi.database.alerts.AlertTable;
import lt.aldeto.libraries.marketapi.database.models.ModelAlert;

/**
 * Loads the alerts for one commodity or stock; which key is used depends on type.
 */
public class AlertsLoader extends android.support.v4.content.AsyncTaskLoader {

    protected String commodityId;
    protected String stockId;
    protected int type;

    public AlertsLoader(Context context, String commodityId, int type, String stockId) {
        super(context);

        this.commodityId = commodityId;
        this.type = type;
        this.stockId = stockId;
    }

    @Override
    public Object loadInBackground() {
        return loadAlerts();
    }

    public List<ModelAlert> loadAlerts() {
        // Type 3 is both a stock type and looked up by stock id. Type 2 is a stock type looked up
        // by commodity id. Type 4 is looked up by stock id but is not a stock type.
        boolean stockType = type == 2 || type == 3;
        List<ModelAlert> alerts;
        // types 3 and 4 look alerts up by stock id instead of commodity id
        boolean localStocks = type == 3 ||
                type == 4;

        AlertTable alertTable = new AlertTable(getContext());

        if (localStocks) {
            alerts = alertTable.selectByCommodityAndStock(stockId, stockType);
        } else {
            alerts = alertTable.selectByCommodity(commodityId, stockType);
        }

        return alerts;
    }


}
