/*
 * Maps each of this app's eight data-bound layouts to its binding. getLayoutId turns the tag on a
 * layout's root into a layout id, and getDataBinder turns that id into a new binding over the
 * inflated view. Both lookups list the same eight layouts, so a layout added to one must be added
 * to the other. A tag or id that neither knows gives 0 or null instead of an exception.
 */
package android.databinding;

import android.view.View;

import lt.aldeto.apps.grainprices.R;
import lt.aldeto.libraries.marketui.databinding.ActivityCreateAlertBinding;
import lt.aldeto.libraries.marketui.databinding.CategoryItemBinding;
import lt.aldeto.libraries.marketui.databinding.CommodityDetailBindingImpl;
import lt.aldeto.libraries.marketui.databinding.GlobalCommodityItemBinding;
import lt.aldeto.libraries.marketui.databinding.GlobalPriceItemBinding;
import lt.aldeto.libraries.marketui.databinding.LocalCommodityItemBinding;
import lt.aldeto.libraries.marketui.databinding.LocalPriceItemBinding;
import lt.aldeto.libraries.marketui.databinding.MarketMainBinding;

/**
 * The part of data binding that its compiler generates for an app: which binding class serves each
 * layout, found from the layout id or from the tag on the layout's root.
 */
class DataBinderMapper {
    static final int TARGET_MIN_SDK = 23;

    public DataBinderMapper() {
    }

    /**
     * Compares the id against each layout in turn and builds that layout's binding around the
     * given root view. For example, R.layout.item_category yields a new CategoryItemBinding. The
     * activity_global_commodity layout is served by CommodityDetailBindingImpl.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.activity_market_main) {
            return new MarketMainBinding(bindingComponent, view);
        } else if (layoutId == R.layout.item_category) {
            return new CategoryItemBinding(bindingComponent, view);
        } else if (layoutId == R.layout.item_global_commodity) {
            return new GlobalCommodityItemBinding(bindingComponent, view);
        } else if (layoutId == R.layout.item_local_commodity) {
            return new LocalCommodityItemBinding(bindingComponent, view);
        } else if (layoutId == R.layout.item_global_price) {
            return new GlobalPriceItemBinding(bindingComponent, view);
        } else if (layoutId == R.layout.item_local_price) {
            return new LocalPriceItemBinding(bindingComponent, view);
        } else if (layoutId == R.layout.activity_global_commodity) {
            return new CommodityDetailBindingImpl(bindingComponent, view);
        } else if (layoutId == R.layout.activity_create_alert) {
            return new ActivityCreateAlertBinding(bindingComponent, view);
        }
        // Any unlisted id gives null, including the 0 that getLayoutId returns for an unknown tag.
        return null;
    }

    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    /**
     * A tag is the layout's path plus the index of its root, so "layout/item_category_0" gives
     * R.layout.item_category. Only index 0 is matched for each layout.
     */
    int getLayoutId(String tag) {
        // A view without a tag gets 0, the same as an unknown tag; 0 is never a valid resource id.
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/activity_market_main_0":
                return R.layout.activity_market_main;
            case "layout/item_category_0":
                return R.layout.item_category;
            case "layout/item_global_commodity_0":
                return R.layout.item_global_commodity;
            case "layout/item_local_commodity_0":
                return R.layout.item_local_commodity;
            case "layout/item_global_price_0":
                return R.layout.item_global_price;
            case "layout/item_local_price_0":
                return R.layout.item_local_price;
            case "layout/activity_global_commodity_0":
                return R.layout.activity_global_commodity;
            case "layout/activity_create_alert_0":
                return R.layout.activity_create_alert;
            default:
                return 0;
        }
    }

    /**
     * Only id 0 has a name, "_all", the id that stands for every bindable property; any other id
     * gives null.
     */
    String convertBrIdToString(int id) {
        return id == 0 ? "_all" : null;
    }
}
