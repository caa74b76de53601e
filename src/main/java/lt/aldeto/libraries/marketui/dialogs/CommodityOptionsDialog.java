/*
 * Shows a list dialog of actions for one commodity row: show it, create or edit an alert, or
 * delete its alerts. newInstance packs the commodity, type, row position and alert flag into the
 * fragment arguments. onCreate reads them back before onCreateDialog builds the list from them.
 * Showing and deleting are reported to the host activity through CommodityAlertListener. Creating
 * or editing starts ActivityCreateAlert from that activity. Deletion writes to AlertTable first
 * and only then tells the listener.
 */
package lt.aldeto.libraries.marketui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import lt.aldeto.libraries.marketapi.database.alerts.AlertTable;
import lt.aldeto.libraries.marketapi.database.models.ModelAlert;
import lt.aldeto.libraries.marketapi.database.models.ModelCommodity;
import lt.aldeto.libraries.marketapi.database.models.ModelGlobalCommodity;
import lt.aldeto.libraries.marketui.CommodityHelper;
import lt.aldeto.libraries.marketui.R;
import lt.aldeto.libraries.marketui.activities.ActivityCreateAlert;

/**
 * Option list for one commodity row. Results reach getActivity() only if it implements
 * CommodityAlertListener.
 */
public class CommodityOptionsDialog extends AppCompatDialogFragment {

    /**
     * Restored from arguments in onCreate and handed back unchanged to the listener callbacks,
     * together with position and type.
     */
    protected ModelCommodity commodity;
    /**
     * Type code: 2 and 3 count as stock types, and 3 also switches alert deletion from commodity
     * id to stock id.
     */
    protected int type;
    /**
     * Row position; it is only echoed back through the listener.
     */
    protected int position;
    /**
     * True selects the three-option list that includes delete.
     */
    protected boolean alertsExist;
    /**
     * Derived in onCreate and passed to both AlertTable delete calls.
     */
    protected boolean stockType;
    protected List<ModelAlert> alerts = new ArrayList<>();

    /**
     * The "alertsExists" key must match the key read in onCreate(). The flag picks between the two-option
     * and three-option lists.
     */
    public static CommodityOptionsDialog newInstance(ModelCommodity commodity, int type, int position, boolean alertsExist) {

        // Arguments survive fragment recreation, unlike constructor fields, so all state travels
        // in this Bundle under the same keys onCreate reads.
        Bundle args = new Bundle();
        args.putParcelable("commodity", commodity);
        args.putInt("type", type);
        args.putInt("position", position);
        args.putBoolean("alertsExists", alertsExist);

        CommodityOptionsDialog fragment = new CommodityOptionsDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Assumes arguments were set, as newInstance does; without them getArguments() returns
        // null and these reads throw.
        commodity = getArguments().getParcelable("commodity");
        type = getArguments().getInt("type");
        position = getArguments().getInt("position");
        alertsExist = getArguments().getBoolean("alertsExists");
        // Types 2 and 3 give true; for example, type 1 or 4 gives false.
        stockType = type == 2 || type == 3;

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        CharSequence[] options;

        // The click handler works by index: 0 is show, 1 opens the alert editor and 2 deletes.
        // Both arrays therefore keep show first and an alert action second.
        final CharSequence[] withoutAlerts = {getString(R.string.market_show), getString(R.string.market_create_alert)};
        final CharSequence[] withAlerts = {getString(R.string.market_show), getString(R.string.market_edit_alert), getString(R.string.market_delete_alert)};

        if (!alertsExist) {
            options = withoutAlerts;
        } else {
            options = withAlerts;
        }

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
        alertBuilder.setItems(options, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Index 0 only notifies the listener; as with any AlertDialog list item, the tap
                // also dismisses the dialog.
                if (which == 0) {
                    notifyCommodityShown();
                }

                // Index 1 means create in one list and edit in the other; both open
                // ActivityCreateAlert with the same extras.
                if (which == 1) {
                    Intent intent = new Intent(getContext(), ActivityCreateAlert.class);
                    String date = "";

                    // Only global commodities carry a maturity, and it is used only if both year
                    // and month are non-null. Month 7 is zero-padded to "07", so the date reads as
                    // the year, a dash and 07.
                    if (commodity instanceof ModelGlobalCommodity) {
                        ModelGlobalCommodity commodityGlobal = (ModelGlobalCommodity) commodity;
                        String stockYear = commodityGlobal.getMaturityYear() != null ? String.valueOf(commodityGlobal.getMaturityYear()) : "";
                        String stockMonth = commodityGlobal.getMaturityMonth() != null ? String.format(Locale.getDefault(), "%02d", commodityGlobal.getMaturityMonth()) : "";
                        date = (!TextUtils.isEmpty(stockYear) && !TextUtils.isEmpty(stockMonth)) ? stockYear + "-" + stockMonth : "";
                    }

                    intent.putExtra("title", commodity.getStockName());
                    // With an empty date, the subtitle still ends in a space after the company
                    // name.
                    intent.putExtra("subtitle", commodity.getMarketCompanyName() + " " + date);
                    intent.putExtra("commodityId", commodity.getCommodityId());
                    intent.putExtra("stockId", commodity.getStockId());
                    // A null last price makes the doubleValue() call throw NullPointerException.
                    intent.putExtra("price", commodity.getLastPrice().doubleValue());
                    intent.putExtra("marketCompanyId", commodity.getMarketCompanyId());
                    intent.putExtra("type", type);

                    if (getActivity() != null) {
                        // Nothing is started when getActivity() returns null. The request code is derived
                        // from type, so results can be told apart per type.
                        getActivity().startActivityForResult(intent, CommodityHelper.getTypeCode(type));
                    }

                }

                // Index 2 exists only in the with-alerts list. Type 3 deletes by stock id and
                // every other type by commodity id.
                if (which == 2) {

                    if (type == 3) {
                        AlertTable alertTable = new AlertTable(getContext());
                        alertTable.deleteByCommodityAndStock(commodity.getStockId(), stockType);
                    } else {
                        AlertTable alertTable = new AlertTable(getContext());
                        alertTable.deleteByCommodity(commodity.getCommodityId(), stockType);
                    }


                    // The listener hears of the deletion only after the table call returns.
                    notifyAlertDeleted();
                }
            }
        });

        // The dialog has list items and no buttons, so dismissing it by back or an outside tap
        // fires no callback.
        return alertBuilder.create();
    }

    /**
     * Returns null when getActivity() is null or does not implement the interface; both notify methods then
     * do nothing.
     */
    public CommodityAlertListener getListener() {

        if (getActivity() != null && getActivity() instanceof CommodityAlertListener) {
            return (CommodityAlertListener) getActivity();
        }

        return null;
    }

    /**
     * Reports the fields restored in onCreate; nothing happens without a listener.
     */
    public void notifyAlertDeleted() {

        CommodityAlertListener listener = getListener();
        if (listener != null) {
            listener.onAlertDeleted(commodity, position, type);
        }
    }

    /**
     * Same contract as notifyAlertDeleted, but for the show action.
     */
    public void notifyCommodityShown() {

        CommodityAlertListener listener = getListener();
        if (listener != null) {
            listener.onCommodityShown(commodity, position, type);
        }
    }

}
