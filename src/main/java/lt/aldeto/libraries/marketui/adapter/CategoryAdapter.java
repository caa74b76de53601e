/*
 * Shows a list of commodity categories, each row a localized name and an icon taken from resource
 * ids on the category. The same list is held both as the base items and as categories. Binding and
 * counting use categories, while the base row click listeners index items.
 */
package lt.aldeto.libraries.marketui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

import lt.aldeto.libraries.marketui.CommodityCategory;
import lt.aldeto.libraries.marketui.R;
import lt.aldeto.libraries.marketui.databinding.CategoryItemBinding;

/**
 * Uses BaseListAdapter as a raw type, so the holder and item casts are written by hand in
 * bindHolder.
 */
public class CategoryAdapter extends BaseListAdapter {
    private Context context;
    private List<CommodityCategory> categories;

    public CategoryAdapter(Context context, List<CommodityCategory> items) {
        super(items);
        this.categories = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Rows in this list get no divider handling.
     */
    protected void updateDivider(BindingViewHolder binding, int position) {
    }

    public BindingViewHolder<CategoryItemBinding> createHolder(ViewGroup parent, int viewType) {
        CategoryItemBinding binding = (CategoryItemBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_category, parent, false);
        return new BindingViewHolder<>(binding);
    }

    public void bindHolder(BindingViewHolder holder, int position) {
        super.bindHolder(holder, position);
        // Runs after the base binding. getNameResId must name a string resource and getIconResId a
        // drawable.
        String name = this.context.getResources().getString(((CommodityCategory) this.categories.get(position)).getNameResId());
        ((CategoryItemBinding) holder.binding).itemCategoryName.setText(name);
        ((CategoryItemBinding) holder.binding).categoryIcon.setImageResource(((CommodityCategory) this.categories.get(position)).getIconResId());
    }

    /**
     * Counts categories, the list passed to the constructor, not the base items field.
     */
    public int getItemCount() {
        return this.categories.size();
    }
}
