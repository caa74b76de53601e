/*
 * Binds global commodity price rows titled by maturity year and month and showing price, change,
 * percent and date. The alarm icon is active or inactive depending on whether the alerts map has
 * an entry under the commodity id. That id is also getKey, so removeItem turns a row's alarm
 * inactive. The alert view is the click target, so taps on it reach the alert listeners with the
 * row's position and item.
 */
package lt.aldeto.libraries.marketui.adapter;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import lt.aldeto.libraries.marketapi.database.models.ModelAlert;
import lt.aldeto.libraries.marketapi.database.models.ModelGlobalCommodity;
import lt.aldeto.libraries.marketapi.helpers.DateFormats;
import lt.aldeto.libraries.marketui.CommodityHelper;
import lt.aldeto.libraries.marketui.R;
import lt.aldeto.libraries.marketui.databinding.GlobalPriceItemBinding;

public class GlobalPriceAdapter extends BaseAlertAdapter<BindingViewHolder<GlobalPriceItemBinding>, ModelGlobalCommodity, String> {
    public GlobalPriceAdapter(List<ModelGlobalCommodity> items, Map<String, List<ModelAlert>> alerts) {
        // alerts is stored as given and read on every bind.
        super(items, alerts);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    protected void updateDivider(BindingViewHolder<GlobalPriceItemBinding> holder, int position) {
        // Hides the divider only on the last row; for example, with 3 items that is position 2.
        holder.binding.divider.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
    }

    public void bindHolder(BindingViewHolder<GlobalPriceItemBinding> holder, int position) {
        ModelGlobalCommodity gprice = (ModelGlobalCommodity) this.items.get(position);
        String strYear = gprice.getMaturityYear() != null ? String.valueOf(gprice.getMaturityYear()) : "";
        // The month is zero-padded to two digits, so 3 becomes "03". A missing part is left empty:
        // with no year and month 3 the title is "-03", and with neither it is "-".
        String strMonth = gprice.getMaturityMonth() != null ? String.format(Locale.getDefault(), "%02d", gprice.getMaturityMonth()) : "";
        DecimalFormat priceFormat = CommodityHelper.createPriceFormat();
        DecimalFormat altPriceFormat = CommodityHelper.createAltPriceFormat();
        String displayName = strYear + "-" + strMonth;
        // The currency goes after the formatted price, separated by a space.
        String priceStr = priceFormat.format(gprice.getLastPrice()) + " " + gprice.getCurrency();
        // A missing change or percent is left empty.
        String changePriceStr = gprice.getLastChange() == null ? "" : priceFormat.format(gprice.getLastChange()) + " " + gprice.getCurrency();
        String changePercentStr = gprice.getLastPercent() == null ? "" : altPriceFormat.format(gprice.getLastPercent()) + "%";
        // getDate must be non-null, as it is unboxed for formatting.
        String dateStr = DateFormats.formatDate(((GlobalPriceItemBinding) holder.binding).date.getContext(), gprice.getDate().longValue());
        ((GlobalPriceItemBinding) holder.binding).itemTextPrimary.setText(displayName);
        ((GlobalPriceItemBinding) holder.binding).price.setText(priceStr);
        ((GlobalPriceItemBinding) holder.binding).changePrice.setText(changePriceStr);
        ((GlobalPriceItemBinding) holder.binding).changePercent.setText(changePercentStr);
        ((GlobalPriceItemBinding) holder.binding).date.setText(dateStr);
        // The sign of the change colors both the change text and the price, so +0.4 makes both
        // green. With no change, no color is set.
        if (((ModelGlobalCommodity) this.items.get(position)).getLastChange() != null) {
            setPriceColor(((GlobalPriceItemBinding) holder.binding).changePrice, gprice.getLastChange());
            setPriceColor(((GlobalPriceItemBinding) holder.binding).price, gprice.getLastChange());
        }
        // Any non-null list counts as an active alarm, even an empty one. The lookup uses the
        // commodity id, matching getKey, and alerts must not be null here.
        if (this.alerts.get(((ModelGlobalCommodity) this.items.get(position)).getCommodityId()) != null) {
            ((GlobalPriceItemBinding) holder.binding).alarmIcon.setImageResource(R.drawable.ic_alarm_active_36dp);
        } else {
            ((GlobalPriceItemBinding) holder.binding).alarmIcon.setImageResource(R.drawable.ic_alarm_inactive_36dp);
        }
        // Runs last, so the base adds the row listeners, the divider and the alert target's tag
        // and listeners after the row content is set.
        super.bindHolder(holder, position);
    }

    public BindingViewHolder<GlobalPriceItemBinding> createHolder(ViewGroup parent, int viewType) {
        GlobalPriceItemBinding binding = (GlobalPriceItemBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_global_price, parent, false);
        return new BindingViewHolder<>(binding);
    }

    public View getClickTarget(BindingViewHolder<GlobalPriceItemBinding> holder, int position) {
        // The alert view receives the alert clicks, and the base bindHolder also makes it visible.
        return ((GlobalPriceItemBinding) holder.binding).alert;
    }

    public String getKey(ModelGlobalCommodity item) {
        // Must match the commodity id used in the alarm lookup in bindHolder, or removeItem would
        // clear a different entry from the one the icon reads.
        return item.getCommodityId();
    }
}
