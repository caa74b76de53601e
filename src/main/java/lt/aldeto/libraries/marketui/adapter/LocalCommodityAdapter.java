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
import lt.aldeto.libraries.marketui.databinding.LocalCommodityItemBinding;

/**
 * Local commodity rows, where the alarm icon itself is the click target and both alert maps are
 * keyed by stock id.
 */
public class LocalCommodityAdapter extends BaseAlertAdapter<BindingViewHolder<LocalCommodityItemBinding>, ModelLocalCommodity, String> {
    public LocalCommodityAdapter(List<ModelLocalCommodity> items, Map<String, List<ModelAlert>> alerts) {
        super(items, alerts);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public BindingViewHolder<LocalCommodityItemBinding> createHolder(ViewGroup parent, int viewType) {
        LocalCommodityItemBinding binding = (LocalCommodityItemBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_local_commodity, parent, false);
        return new BindingViewHolder<>(binding);
    }

    public void bindHolder(BindingViewHolder<LocalCommodityItemBinding> holder, int position) {
        ModelLocalCommodity lprice = (ModelLocalCommodity) this.items.get(position);
        DecimalFormat priceFormat = CommodityHelper.createPriceFormat();
        DecimalFormat altPriceFormat = CommodityHelper.createAltPriceFormat();
        // The price strings append the unit after a space, as in "12.5 kg". The exact digits
        // depend on the formats from CommodityHelper.
        // A missing change or percent is left empty.
        String changePriceStr = lprice.getLastChange() == null ? "" : priceFormat.format(lprice.getLastChange()) + " " + lprice.getCurrency();
        String changePercentStr = lprice.getLastPercent() == null ? "" : altPriceFormat.format(lprice.getLastPercent()) + "%";
        String priceStr = priceFormat.format(((ModelLocalCommodity) this.items.get(position)).getLastPrice()) + " " + ((ModelLocalCommodity) this.items.get(position)).getCurrency();
        ((LocalCommodityItemBinding) holder.binding).itemTextPrimary.setText(lprice.getStockName());
        ((LocalCommodityItemBinding) holder.binding).price.setText(priceStr);
        ((LocalCommodityItemBinding) holder.binding).changePrice.setText(changePriceStr);
        ((LocalCommodityItemBinding) holder.binding).changePercent.setText(changePercentStr);
        if (((ModelLocalCommodity) this.items.get(position)).getLastChange() != null) {
            setPriceColor(((LocalCommodityItemBinding) holder.binding).changePrice, lprice.getLastChange());
            setPriceColor(((LocalCommodityItemBinding) holder.binding).price, lprice.getLastChange());
        }
        // The alarm shows as active when any list, even an empty one, is stored under the stock id.
        // alerts must be non-null.
        if (this.alerts.get(((ModelLocalCommodity) this.items.get(position)).getStockId()) != null) {
            ((LocalCommodityItemBinding) holder.binding).alarmIcon.setImageResource(R.drawable.ic_alarm_active_36dp);
        } else {
            ((LocalCommodityItemBinding) holder.binding).alarmIcon.setImageResource(R.drawable.ic_alarm_inactive_36dp);
        }
        // secondaryAlerts may be unset. The notifications view becomes INVISIBLE unless a
        // non-empty list exists for this commodity.
        List<ModelAlert> secondary = this.secondaryAlerts != null ? this.secondaryAlerts.get(lprice.getStockId()) : null;
        holder.binding.notifications.setVisibility((secondary == null || secondary.size() <= 0) ? View.INVISIBLE : View.VISIBLE);
        super.bindHolder(holder, position);
    }

    public View getClickTarget(BindingViewHolder<LocalCommodityItemBinding> holder, int position) {
        // The alarm icon doubles as the inner click target, so tapping it fires the alert
        // listeners.
        return ((LocalCommodityItemBinding) holder.binding).alarmIcon;
    }

    protected void updateDivider(BindingViewHolder<LocalCommodityItemBinding> holder, int position) {
        holder.binding.divider.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
    }

    public void setItems(List<ModelLocalCommodity> items) {
        this.items = items;
    }

    /**
     * Must stay in step with the stock id lookups in bindHolder.
     */
    public String getKey(ModelLocalCommodity item) {
        return item.getStockId();
    }
}
