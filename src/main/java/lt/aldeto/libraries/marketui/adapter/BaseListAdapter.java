/*
 * Generic RecyclerView adapter base over a list of items shown through data-bound view holders.
 * RecyclerView's untyped bind and recycle callbacks are cast to WH and forwarded to bindHolder and
 * recycleHolder. bindHolder tags each row root with its position and attaches click and long-click
 * listeners that report that position and item. It then asks the subclass to update the row
 * divider. Subclasses create the holders and set the divider rule, and the ones here override
 * bindHolder and call this one.
 */
package lt.aldeto.libraries.marketui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import lt.aldeto.libraries.marketui.R;

public abstract class BaseListAdapter<WH extends BindingViewHolder, T> extends RecyclerView.Adapter {
    /**
     * May be null, and then getItemCount reports 0. The listeners index into it with the tagged
     * position.
     */
    protected List<T> items;
    protected ItemClickListener<T> clickListener;
    protected ItemLongClickListener<T> longClickListener;

    public interface ItemClickListener<T> {
        void onRowClick(int i, T t);
    }

    public interface ItemLongClickListener<T> {
        void onRowLongClick(int i, T t);
    }

    protected abstract void updateDivider(WH wh, int i);

    public BaseListAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Unchecked cast that relies on the holder being the WH built by the subclass's
        // onCreateViewHolder.
        bindHolder((WH) holder, position);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        recycleHolder((WH) holder);
    }

    public void bindHolder(WH holder, int position) {
        // The position is stored as a tag rather than captured, so the listeners read the position
        // of the latest bind.
        holder.binding.getRoot().setTag(Integer.valueOf(position));
        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (BaseListAdapter.this.clickListener != null) {
                    BaseListAdapter.this.clickListener.onRowClick(((Integer) v.getTag()).intValue(), BaseListAdapter.this.items.get(((Integer) v.getTag()).intValue()));
                }
            }
        });
        holder.binding.getRoot().setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                if (BaseListAdapter.this.longClickListener == null) {
                    // The long press is consumed even when no listener is set, unlike the alert
                    // target in BaseAlertAdapter.
                    return true;
                }
                BaseListAdapter.this.longClickListener.onRowLongClick(((Integer) v.getTag()).intValue(), BaseListAdapter.this.items.get(((Integer) v.getTag()).intValue()));
                return true;
            }
        });
        // Runs after the listeners, and each subclass decides per position whether the divider
        // shows.
        updateDivider(holder, position);
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public void setOnItemClickListener(ItemClickListener<T> clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnItemLongClickListener(ItemLongClickListener<T> clickListener) {
        this.longClickListener = clickListener;
    }

    /**
     * Colors by sign: below zero red, above zero green, exactly zero the primary text color. A
     * null price leaves the color as it was, and -0.5, for example, turns the text red.
     */
    protected void setPriceColor(TextView txtView, Double price) {
        if (price != null) {
            if (price.doubleValue() < 0.0d) {
                txtView.setTextColor(android.support.v4.content.ContextCompat.getColor(txtView.getContext(), R.color.colorTextPrimaryRed));
            } else if (price.doubleValue() > 0.0d) {
                txtView.setTextColor(android.support.v4.content.ContextCompat.getColor(txtView.getContext(), R.color.colorTextPrimaryGreen));
            } else {
                txtView.setTextColor(android.support.v4.content.ContextCompat.getColor(txtView.getContext(), R.color.colorTextPrimary));
            }
        }
    }

    public int getItemCount() {
        return this.items != null ? this.items.size() : 0;
    }

    /**
     * Called from onViewRecycled, so any animation on the row root is stopped before the view is
     * reused.
     */
    public void recycleHolder(WH holder) {
        holder.clearAnimation();
    }
}
