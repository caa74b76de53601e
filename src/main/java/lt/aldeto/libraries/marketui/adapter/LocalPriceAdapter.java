/*
 * Binds rows of local commodity prices showing the market company name, price, change and percent,
 * with an alarm icon whose state comes from the alerts map. Each bind fills the row here first.
 * The base row binding then adds row listeners and the divider, and the alert binding wires the
 * alert view to the alert listeners. Clearing an entry through removeItem, keyed by getKey, flips
 * that row's icon to inactive on rebind.
 */
package lt.aldeto.libraries.marketui.adapter;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

import lt.aldeto.libraries.marketapi.database.models.ModelAlert;
import lt.aldeto.libraries.marketapi.database.models.ModelLocalCommodity;
import lt.aldeto.libraries.marketui.CommodityHelper;
import lt.aldeto.libraries.marketui.R;
import lt.aldeto.libraries.marketui.databinding.LocalPriceItemBinding;

/**
 * Local price rows titled by price name, with alerts keyed by commodity id and an alert view as
 * the click target.
 */
public class LocalPriceAdapter extends BaseAlertAdapter<BindingViewHolder<LocalPriceItemBinding>, ModelLocalCommodity, String> {
    public LocalPriceAdapter(List<ModelLocalCommodity> items, Map<String, List<ModelAlert>> alerts) {
        super(items, alerts);
        // Reassigns the map the base constructor already stored, so alerts is the caller's map
        // either way and is read on every bind.
        this.alerts = alerts;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void bindHolder(BindingViewHolder<LocalPriceItemBinding> holder, int position) {
        ModelLocalCommodity item = (ModelLocalCommodity) this.items.get(position);
        // The formats are created per bind, and their patterns come from CommodityHelper.
        DecimalFormat priceFormat = CommodityHelper.createPriceFormat();
        DecimalFormat altPriceFormat = CommodityHelper.createAltPriceFormat();
        // The change and price strings both end with the item's unit after a space.
        // A missing change or percent is left empty.
        String changePriceStr = item.getLastChange() == null ? "" : priceFormat.format(item.getLastChange()) + " " + item.getCurrency();
        // The percent sign is appended directly, with no space.
        String changePercentStr = item.getLastPercent() == null ? "" : altPriceFormat.format(item.getLastPercent()) + "%";
        // The price has no null branch and is always shown with its unit.
        String priceStr = priceFormat.format(((ModelLocalCommodity) this.items.get(position)).getLastPrice()) + " " + ((ModelLocalCommodity) this.items.get(position)).getCurrency();
        ((LocalPriceItemBinding) holder.binding).itemTextPrimary.setText(((ModelLocalCommodity) this.items.get(position)).getMarketCompanyName());
        ((LocalPriceItemBinding) holder.binding).changePrice.setText(changePriceStr);
        ((LocalPriceItemBinding) holder.binding).changePercent.setText(changePercentStr);
        ((LocalPriceItemBinding) holder.binding).price.setText(priceStr);
        // The change and the price are both colored by the change's sign, so -2 makes both red.
        // When the change is null, no color is set.
        if (((ModelLocalCommodity) this.items.get(position)).getLastChange() != null) {
            setPriceColor(((LocalPriceItemBinding) holder.binding).changePrice, item.getLastChange());
            setPriceColor(((LocalPriceItemBinding) holder.binding).price, item.getLastChange());
        }
        // Any non-null list under the commodity id, even an empty one, shows the active alarm.
        // alerts must be non-null.
        if (this.alerts.get(((ModelLocalCommodity) this.items.get(position)).getCommodityId()) != null) {
            ((LocalPriceItemBinding) holder.binding).alarmIcon.setImageResource(R.drawable.ic_alarm_active_36dp);
        } else {
            ((LocalPriceItemBinding) holder.binding).alarmIcon.setImageResource(R.drawable.ic_alarm_inactive_36dp);
        }
        // Runs last, so the base adds the row and alert-view listeners for this position and sets
        // the divider.
        super.bindHolder(holder, position);
    }

    public View getClickTarget(BindingViewHolder<LocalPriceItemBinding> holder, int position) {
        // Alert clicks come from the alert view, which is separate from the alarm icon that shows
        // the state.
        return ((LocalPriceItemBinding) holder.binding).alert;
    }

    protected void updateDivider(BindingViewHolder<LocalPriceItemBinding> holder, int position) {
        // Only the last row loses its divider; with 4 items that is position 3.
        holder.binding.divider.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
    }

    public BindingViewHolder<LocalPriceItemBinding> createHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to parent, since RecyclerView attaches the root itself.
        LocalPriceItemBinding binding = (LocalPriceItemBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_local_price, parent, false);
        return new BindingViewHolder<>(binding);
    }

    /**
     * Keyed by commodity id, matching the alarm lookup in bindHolder.
     */
    public String getKey(ModelLocalCommodity item) {
        return item.getCommodityId();
    }
}
