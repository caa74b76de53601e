/*
 * Binds global commodity rows showing a display name, symbol, price, date and a notifications
 * indicator driven by secondaryAlerts. Row clicks come only through the base listeners, because
 * getClickTarget returns null and no alert target is wired. The primary alert map starts empty and
 * is never read while binding, so the secondary lookup by stock id is the only alert data shown.
 */
package lt.aldeto.libraries.marketui.adapter;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

import lt.aldeto.libraries.marketapi.database.models.ModelAlert;
import lt.aldeto.libraries.marketapi.database.models.ModelGlobalCommodity;
import lt.aldeto.libraries.marketapi.helpers.DateFormats;
import lt.aldeto.libraries.marketui.CommodityHelper;
import lt.aldeto.libraries.marketui.R;
import lt.aldeto.libraries.marketui.databinding.GlobalCommodityItemBinding;

public class GlobalCommodityAdapter extends BaseAlertAdapter<BindingViewHolder<GlobalCommodityItemBinding>, ModelGlobalCommodity, String> {
    public GlobalCommodityAdapter(List<ModelGlobalCommodity> items) {
        super(items, new HashMap<>());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Only the last row hides its divider. For example, with 5 items the row at position 4 has
     * none.
     */
    protected void updateDivider(BindingViewHolder<GlobalCommodityItemBinding> holder, int position) {
        holder.binding.divider.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
    }

    public BindingViewHolder<GlobalCommodityItemBinding> createHolder(ViewGroup parent, int viewType) {
        GlobalCommodityItemBinding binding = (GlobalCommodityItemBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_global_commodity, parent, false);
        return new BindingViewHolder<>(binding);
    }

    public void bindHolder(BindingViewHolder<GlobalCommodityItemBinding> holder, int position) {
        ModelGlobalCommodity gprice = (ModelGlobalCommodity) this.items.get(position);
        // Both formats are built fresh on each bind, and their exact patterns come from
        // CommodityHelper.
        DecimalFormat priceFormat = CommodityHelper.createPriceFormat();
        DecimalFormat altPriceFormat = CommodityHelper.createAltPriceFormat();
        String displayName = CommodityHelper.getDisplayName(gprice);
        // The currency follows the formatted price after one space.
        String priceStr = priceFormat.format(gprice.getLastPrice()) + " " + gprice.getCurrency();
        // A missing change or percent is left empty.
        String changePriceStr = gprice.getLastChange() == null ? "" : priceFormat.format(gprice.getLastChange()) + " " + gprice.getCurrency();
        String changePercentStr = gprice.getLastPercent() == null ? "" : altPriceFormat.format(gprice.getLastPercent()) + "%";
        // getDate must be non-null, since it is unboxed to a long for formatting.
        String dateStr = DateFormats.formatDate(((GlobalCommodityItemBinding) holder.binding).date.getContext(), gprice.getDate().longValue());
        ((GlobalCommodityItemBinding) holder.binding).itemTextPrimary.setText(displayName);
        ((GlobalCommodityItemBinding) holder.binding).itemTextSecondary.setText(gprice.getSymbol());
        ((GlobalCommodityItemBinding) holder.binding).price.setText(priceStr);
        ((GlobalCommodityItemBinding) holder.binding).changePrice.setText(changePriceStr);
        ((GlobalCommodityItemBinding) holder.binding).changePercent.setText(changePercentStr);
        ((GlobalCommodityItemBinding) holder.binding).date.setText(dateStr);
        // The change amount and percent are filled in above but then hidden, so only the price and
        // date show on these rows.
        holder.binding.changePrice.setVisibility(View.GONE);
        holder.binding.changePercent.setVisibility(View.GONE);
        holder.binding.date.setVisibility(View.VISIBLE);
        // The change amount and the main price both take the color of the change's sign; for
        // example, a change of -1.2 turns both red. With no change, neither color is set.
        if (((ModelGlobalCommodity) this.items.get(position)).getLastChange() != null) {
            setPriceColor(((GlobalCommodityItemBinding) holder.binding).changePrice, gprice.getLastChange());
            setPriceColor(((GlobalCommodityItemBinding) holder.binding).price, gprice.getLastChange());
        }
        // The key is the stock id. The icon is hidden (INVISIBLE, keeping its space) when
        // secondaryAlerts is unset or has no non-empty list for that id.
        List<ModelAlert> secondary = this.secondaryAlerts != null ? this.secondaryAlerts.get(gprice.getStockId()) : null;
        holder.binding.notifications.setVisibility((secondary == null || secondary.size() <= 0) ? View.INVISIBLE : View.VISIBLE);
        // Called last, and with a null click target it only adds the row tag, row listeners and
        // divider.
        super.bindHolder(holder, position);
    }

    public String getKey(ModelGlobalCommodity item) {
        // Returns null for every item, so removeItem removes under the null key.
        return null;
    }

    public View getClickTarget(BindingViewHolder<GlobalCommodityItemBinding> bindingViewHolder, int position) {
        // With no click target, BaseAlertAdapter attaches no alert listeners to these rows.
        return null;
    }
}
