/*
 * Concrete binding for the commodity detail screen that fills the abstract parent's fields. The
 * public constructor maps the root with a 17-slot array and forwards it to a private constructor.
 * That constructor casts each slot into the parent's constructor arguments, then clears the root
 * tag and marks the binding dirty. Nothing is bound, so rebinding only resets dirtyFlags.
 */
package lt.aldeto.libraries.marketui.databinding;

import android.view.View;

import lt.aldeto.apps.grainprices.R;

public class CommodityDetailBindingAltImpl extends lt.aldeto.libraries.marketui.databinding.CommodityDetailBinding {
    
        /**
         * Null: mapBindings is given no included layouts.
         */
        private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    
        // view id -> index in the bindings array
        private static final android.util.SparseIntArray viewIds = new android.util.SparseIntArray();
        static {
            // Slot 0 is the root; these indices must agree with the bindings[...] casts in the
            // private constructor.
            viewIds.put(R.id.appbar, 1);
            viewIds.put(R.id.toolbar, 2);
            viewIds.put(R.id.chartHolder, 3);
            viewIds.put(R.id.linechart, 4);
            viewIds.put(R.id.progressBarLayout, 5);
            viewIds.put(R.id.emptyDataLayout, 6);
            viewIds.put(R.id.emptyText, 7);
            viewIds.put(R.id.separator, 8);
            viewIds.put(R.id.dateButtons, 9);
            viewIds.put(R.id.seven_day_btn, 10);
            viewIds.put(R.id.one_mon_btn, 11);
            viewIds.put(R.id.three_mon_btn, 12);
            viewIds.put(R.id.six_mon_btn, 13);
            viewIds.put(R.id.year_btn, 14);
            viewIds.put(R.id.recycler, 15);
            viewIds.put(R.id.fab, 16);
        }
    
        /**
         * -1 sets every bit, so hasPendingBindings() reports dirty until executeBindings() clears it.
         */
        private long dirtyFlags = -1;
        public CommodityDetailBindingAltImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
            // mapBindings is called inside this(...) because the super call must come first in
            // Java, so the array has to be produced as an argument; 17 is the highest index (16)
            // plus one.
            this(bindingComponent, root, mapBindings(bindingComponent, root, 17, includes, viewIds));
        }
        private CommodityDetailBindingAltImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
            // Casts are listed in the parent's parameter order rather than by index, e.g.
            // bindings[11] (one_mon_btn) goes to oneMonButton before bindings[10] (seven_day_btn)
            // reaches sevenDayButton; a wrong type at any index throws ClassCastException here.
            super(bindingComponent, root, 0
                , (android.support.design.widget.AppBarLayout) bindings[1]
                , (android.widget.RelativeLayout) bindings[3]
                , (android.widget.LinearLayout) bindings[9]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (android.support.design.widget.FloatingActionButton) bindings[16]
                , (lt.aldeto.libraries.marketui.utils.CommodityPricesChart) bindings[4]
                , (android.support.design.widget.CoordinatorLayout) bindings[0]
                , (android.widget.Button) bindings[11]
                , (android.widget.LinearLayout) bindings[5]
                , (android.support.v7.widget.RecyclerView) bindings[15]
                , (android.view.View) bindings[8]
                , (android.widget.Button) bindings[10]
                , (android.widget.Button) bindings[13]
                , (android.widget.Button) bindings[12]
                , (android.support.v7.widget.Toolbar) bindings[2]
                , (android.widget.Button) bindings[14]
                );
            // root is the parent's field, already set from bindings[0], so its tag can only be
            // cleared after super() returns.
            this.root.setTag(null);
            setRootTag(root);
            // Turns the initial -1 into 0x1 and schedules the first rebind.
            invalidateAll();
        }
    
        /**
         * Sets only bit 0x1 under the lock; requestRebind() runs after the lock is released.
         */
        public void invalidateAll() {
            synchronized(this) {
                    dirtyFlags = 0x1L;
            }
            requestRebind();
        }
    
        @Override
        public boolean hasPendingBindings() {
            synchronized(this) {
                // Reads under the lock that guards every write of dirtyFlags.
                if (dirtyFlags != 0) {
                    return true;
                }
            }
            return false;
        }
    
        // nothing is bound; only the dirty flags are cleared
        @Override
        protected void executeBindings() {
            synchronized(this) {
                    // From here hasPendingBindings() is false until invalidateAll() runs again.
                    dirtyFlags = 0L;
            }
        }

        // no variables are bound
        @Override
        public boolean setVariable(int variableId, Object value) {
            // Every variable id is refused.
            return false;
        }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            // The parent got a local field count of 0, so no field change is ever reported.
            return false;
        }
    }
