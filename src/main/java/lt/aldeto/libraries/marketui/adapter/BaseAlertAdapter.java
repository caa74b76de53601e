/*
 * Extends the list adapter with per-row alerts: each subclass names a child view as the click
 * target and a key that looks an item up in the alert maps. bindHolder first runs the base row
 * binding, then tags the target with the position and routes its clicks and long clicks to the
 * alert listeners, which receive that position and the item at it. Alert lists sit in two maps
 * keyed by K that subclasses read while binding, and removeItem drops an entry and rebinds the
 * row.
 */
package lt.aldeto.libraries.marketui.adapter;

import android.view.View;

import java.util.List;
import java.util.Map;

import lt.aldeto.libraries.marketapi.database.models.ModelAlert;

public abstract class BaseAlertAdapter<WH extends BindingViewHolder, T, K> extends BaseListAdapter<WH, T> {
    protected AlertClickListener<T> alertClickListener;
    protected AlertLongClickListener<T> alertLongClickListener;
    protected Map<K, List<ModelAlert>> alerts;
    /**
     * Stays null until setSecondaryAlerts is called, so readers check for null before using it.
     */
    protected Map<K, List<ModelAlert>> secondaryAlerts;

    public interface AlertClickListener<T> {
        void onItemClick(int i, T t);
    }

    public interface AlertLongClickListener<T> {
        void onItemLongClick(int i, T t);
    }

    /**
     * May return null, and then bindHolder adds no alert tag or listeners for that row.
     */
    public abstract View getClickTarget(WH wh, int i);

    public abstract K getKey(T t);

    public BaseAlertAdapter(List<T> items, Map<K, List<ModelAlert>> alerts) {
        super(items);
        this.alerts = alerts;
    }

    public void bindHolder(WH holder, int position) {
        super.bindHolder(holder, position);
        View v = getClickTarget(holder, position);
        if (v != null) {
            // The listeners read the position back from the tag at click time, so a recycled view
            // reports the position of its latest bind.
            v.setTag(Integer.valueOf(position));
            v.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (BaseAlertAdapter.this.alertClickListener != null) {
                        BaseAlertAdapter.this.alertClickListener.onItemClick(((Integer) v.getTag()).intValue(), BaseAlertAdapter.this.items.get(((Integer) v.getTag()).intValue()));
                    }
                }
            });
            v.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View v) {
                    if (BaseAlertAdapter.this.alertLongClickListener == null) {
                        // Returning false leaves the long press unconsumed when no alert listener
                        // is set.
                        return false;
                    }
                    BaseAlertAdapter.this.alertLongClickListener.onItemLongClick(((Integer) v.getTag()).intValue(), BaseAlertAdapter.this.items.get(((Integer) v.getTag()).intValue()));
                    return true;
                }
            });
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Drops the alert entry for the item at pos and rebinds that row, while the item itself stays
     * in items. A pos at or past the end skips the removal but still notifies; for example, pos 5
     * with 5 items removes nothing.
     */
    public void removeItem(int pos) {
        T item = null;
        if (pos < this.items.size()) {
            item = this.items.get(pos);
        }
        if (item != null) {
            this.alerts.remove(getKey(item));
        }
        notifyItemChanged(pos);
    }

    /**
     * Overloads the base setOnItemClickListener, so the listener's type decides whether it handles
     * row clicks or click-target clicks.
     */
    public void setOnItemClickListener(AlertClickListener<T> clickListener) {
        this.alertClickListener = clickListener;
    }

    public Map<K, List<ModelAlert>> getAlerts() {
        return this.alerts;
    }

    public void setAlerts(Map<K, List<ModelAlert>> alerts) {
        this.alerts = alerts;
    }

    public void setOnItemLongClickListener(AlertLongClickListener<T> clickListener) {
        this.alertLongClickListener = clickListener;
    }

    public void setSecondaryAlerts(Map<K, List<ModelAlert>> secondaryAlerts) {
        this.secondaryAlerts = secondaryAlerts;
    }
}
