/*
 * Exposes the views of an already inflated local price list row as typed fields. The constructor
 * uses mapBindings to fill an 8-slot array, with the root at slot 0. It casts the slots into
 * fields, clears the root tag and marks the binding dirty. The root field is private, no variables
 * are bound, and inflate checks the layout tag before construction.
 */
package lt.aldeto.libraries.marketui.databinding;

import android.view.View;

import lt.aldeto.apps.grainprices.R;

public class LocalPriceItemBinding extends android.databinding.ViewDataBinding {
    
        /**
         * Null: no included layouts are given to mapBindings.
         */
        private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    
        // view id -> index in the bindings array
        private static final android.util.SparseIntArray viewIds = new android.util.SparseIntArray();
        static {
            // Indices 1 to 7 must match the bindings[...] casts below; 0 is the root.
            viewIds.put(R.id.item_text_primary, 1);
            viewIds.put(R.id.price, 2);
            viewIds.put(R.id.change_price, 3);
            viewIds.put(R.id.change_percent, 4);
            viewIds.put(R.id.alert, 5);
            viewIds.put(R.id.alarm_icon, 6);
            viewIds.put(R.id.divider, 7);
        }
    	// views
    	public final android.widget.ImageView alarmIcon;
    	public final android.widget.LinearLayout alert;
    	public final android.widget.TextView changePercent;
    	public final android.widget.TextView changePrice;
    	public final android.view.View divider;
    	public final android.widget.TextView itemTextPrimary;
    	/**
    	 * Private, unlike the other views, so it is used only inside this class and its base.
    	 */
    	private final android.widget.LinearLayout root;
    	public final android.widget.TextView price;
    
        /**
         * -1 sets every bit, so hasPendingBindings() reports dirty until executeBindings() clears it.
         */
        private long dirtyFlags = -1;
        public LocalPriceItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
            // The 0 is the local field count: no observed fields.
            super(bindingComponent, root, 0);
            // 8 slots hold indices 0 to 7; a higher index in viewIds needs a larger count.
            final Object[] bindings = mapBindings(bindingComponent, root, 8, includes, viewIds);
            this.alarmIcon = (android.widget.ImageView) bindings[6];
            this.alert = (android.widget.LinearLayout) bindings[5];
            this.changePercent = (android.widget.TextView) bindings[4];
            this.changePrice = (android.widget.TextView) bindings[3];
            this.divider = (android.view.View) bindings[7];
            this.itemTextPrimary = (android.widget.TextView) bindings[1];
            this.root = (android.widget.LinearLayout) bindings[0];
            // Clears the layout tag once mapping is finished.
            this.root.setTag(null);
            this.price = (android.widget.TextView) bindings[2];
            setRootTag(root);
            // The initial -1 becomes 0x1 and a rebind is requested.
            invalidateAll();
        }
    
        /**
         * Sets only bit 0x1 under the lock; requestRebind() runs after release.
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
                // Guarded by the lock that all writes to dirtyFlags also take.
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
                    // hasPendingBindings() is false from here until invalidateAll() is called
                    // again.
                    dirtyFlags = 0L;
            }
        }
    	
        public static LocalPriceItemBinding inflate(View view, android.databinding.DataBindingComponent bindingComponent) {
            // Only a view already tagged with this layout's string is accepted; any other tag,
            // including null, throws.
            if (!"layout/item_local_price_0".equals(view.getTag())) {
                throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
            }
            return new LocalPriceItemBinding(bindingComponent, view);
        }

        // no variables are bound
        @Override
        public boolean setVariable(int variableId, Object value) {
            // Every variable id is rejected.
            return false;
        }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            // No fields are observed, so no change is ever reported.
            return false;
        }
    }
