/*
 * Callbacks the commodity options dialog fires when a commodity is shown or its alerts are
 * deleted.
 */
package lt.aldeto.libraries.marketui.dialogs;

import lt.aldeto.libraries.marketapi.database.models.ModelCommodity;

public interface CommodityAlertListener {

    void onCommodityShown(ModelCommodity commodity, int position, int type);

    void onAlertDeleted(ModelCommodity commodity, int position, int type);

}
