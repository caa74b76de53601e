/*
 * Exposes the views of the already inflated market main screen as typed fields. The constructor
 * maps the root into a 5-slot array with mapBindings and casts each slot. It then clears the root
 * tag and marks the binding dirty. No variables or observed fields exist, so rebinding only resets
 * dirtyFlags, and inflate first checks that the root carries this layout's tag.
 */
package lt.aldeto.libraries.marketui.databinding;

import android.view.View;

import lt.aldeto.apps.grainprices.R;

public class MarketMainBinding extends android.databinding.ViewDataBinding {
    
        /**
         * Null: mapBindings is told there are no included layouts.
         */
        private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    
        // view id -> index in the bindings array
        private static final android.util.SparseIntArray viewIds = new android.util.SparseIntArray();
        static {
            // Slot 0 is the root; these indices must match the casts in the constructor.
            viewIds.put(R.id.appbar, 1);
            viewIds.put(R.id.toolbar, 2);
            viewIds.put(R.id.swiperefresh, 3);
            viewIds.put(R.id.container, 4);
        }
    	// views
    	public final android.support.design.widget.AppBarLayout appBar;
    	public final android.support.v7.widget.RecyclerView recycler;
    	public final android.support.design.widget.CoordinatorLayout root;
    	public final android.support.v4.widget.SwipeRefreshLayout swipeRefresh;
    	public final android.support.v7.widget.Toolbar toolbar;
    
        /**
         * -1 sets every bit, so hasPendingBindings() reports dirty until executeBindings() clears it.
         */
        private long dirtyFlags = -1;
        public MarketMainBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
            // Local field count 0, so onFieldChange has nothing to handle.
            super(bindingComponent, root, 0);
            // 5 slots hold indices 0 to 4.
            final Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewIds);
            this.appBar = (android.support.design.widget.AppBarLayout) bindings[1];
            // The recycler field comes from the view with id container (slot 4); a view of another
            // type there throws ClassCastException.
            this.recycler = (android.support.v7.widget.RecyclerView) bindings[4];
            this.root = (android.support.design.widget.CoordinatorLayout) bindings[0];
            // The root's layout tag is cleared once mapping is done.
            this.root.setTag(null);
            this.swipeRefresh = (android.support.v4.widget.SwipeRefreshLayout) bindings[3];
            this.toolbar = (android.support.v7.widget.Toolbar) bindings[2];
            setRootTag(root);
            // Replaces the initial -1 with 0x1 and schedules a rebind.
            invalidateAll();
        }
    
        /**
         * Sets only bit 0x1 under the lock, then calls requestRebind() outside it.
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
                // Read under the lock that invalidateAll and executeBindings take when writing.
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
                    // The binding reports no pending work until invalidateAll() runs again.
                    dirtyFlags = 0L;
            }
        }
    	
        public static MarketMainBinding inflate(View view, android.databinding.DataBindingComponent bindingComponent) {
            // Accepts only a view already tagged with this layout's string; a null or different
            // tag throws.
            if (!"layout/activity_market_main_0".equals(view.getTag())) {
                throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
            }
            return new MarketMainBinding(bindingComponent, view);
        }

        // no variables are bound
        @Override
        public boolean setVariable(int variableId, Object value) {
            // false for every variable id means nothing was set.
            return false;
        }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            // Nothing is observed, so no change is ever reported.
            return false;
        }
    }
