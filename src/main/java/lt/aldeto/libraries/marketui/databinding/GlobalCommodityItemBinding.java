/*
 * Exposes the views of an already inflated global commodity list row as typed fields. The
 * constructor maps the root into a 9-slot array, casts each slot, clears the root tag and marks
 * the binding dirty. The root view is kept in a private field, unlike the other views. Nothing is
 * bound, so a rebind only resets dirtyFlags, and inflate checks the root's layout tag first.
 */
package lt.aldeto.libraries.marketui.databinding;

import android.view.View;

import lt.aldeto.apps.grainprices.R;

public class GlobalCommodityItemBinding extends android.databinding.ViewDataBinding {
    
        /**
         * Null: no included layouts are passed to mapBindings.
         */
        private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    
        // view id -> index in the bindings array
        private static final android.util.SparseIntArray viewIds = new android.util.SparseIntArray();
        static {
            // Slot 0 is reserved for the root; indices 1 to 8 must match the casts in the
            // constructor.
            viewIds.put(R.id.item_text_primary, 1);
            viewIds.put(R.id.item_text_secondary, 2);
            viewIds.put(R.id.notifications, 3);
            viewIds.put(R.id.price, 4);
            viewIds.put(R.id.date, 5);
            viewIds.put(R.id.change_price, 6);
            viewIds.put(R.id.change_percent, 7);
            viewIds.put(R.id.divider, 8);
        }
    	// views
    	public final android.widget.TextView changePercent;
    	public final android.widget.TextView changePrice;
    	public final android.widget.TextView date;
    	public final android.view.View divider;
    	public final android.widget.TextView itemTextPrimary;
    	public final android.widget.TextView itemTextSecondary;
    	/**
    	 * Private, so outside code reaches the row's root only through the base class, not this
    	 * field.
    	 */
    	private final android.widget.LinearLayout root;
    	public final android.widget.ImageView notifications;
    	public final android.widget.TextView price;
    
        /**
         * -1 sets every bit, so hasPendingBindings() reports dirty until executeBindings() clears it.
         */
        private long dirtyFlags = -1;
        public GlobalCommodityItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
            // Local field count 0: nothing is observed, so onFieldChange returns false.
            super(bindingComponent, root, 0);
            // 9 slots hold indices 0 to 8; raise this if a higher index is added to viewIds.
            final Object[] bindings = mapBindings(bindingComponent, root, 9, includes, viewIds);
            // Each cast throws ClassCastException if the view at that id in the layout has a
            // different type.
            this.changePercent = (android.widget.TextView) bindings[7];
            this.changePrice = (android.widget.TextView) bindings[6];
            this.date = (android.widget.TextView) bindings[5];
            this.divider = (android.view.View) bindings[8];
            this.itemTextPrimary = (android.widget.TextView) bindings[1];
            this.itemTextSecondary = (android.widget.TextView) bindings[2];
            this.root = (android.widget.LinearLayout) bindings[0];
            // The root tag is cleared once mapBindings has run.
            this.root.setTag(null);
            this.notifications = (android.widget.ImageView) bindings[3];
            this.price = (android.widget.TextView) bindings[4];
            setRootTag(root);
            // Replaces the initial -1 with 0x1 and schedules a rebind that will clear it.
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
                // The shared lock keeps this read in step with invalidateAll and executeBindings.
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
                    // The binding reads as clean from here until invalidateAll() is called.
                    dirtyFlags = 0L;
            }
        }
    	
        public static GlobalCommodityItemBinding inflate(View view, android.databinding.DataBindingComponent bindingComponent) {
            // The view must already carry this layout's tag string; a null or mismatched tag
            // throws instead of returning a binding.
            if (!"layout/item_global_commodity_0".equals(view.getTag())) {
                throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
            }
            return new GlobalCommodityItemBinding(bindingComponent, view);
        }

        // no variables are bound
        @Override
        public boolean setVariable(int variableId, Object value) {
            // Every variable id gets false, meaning nothing was set.
            return false;
        }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            // There are no observed fields, so no change is ever reported.
            return false;
        }
    }
