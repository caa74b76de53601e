/*
 * Exposes the views of an already inflated local commodity list row as typed fields. The
 * constructor runs mapBindings into an 11-slot array and casts each slot into its field. It then
 * clears the root tag and marks the binding dirty. The root stays private, nothing is bound, and
 * inflate rejects a view whose tag does not name this layout.
 */
package lt.aldeto.libraries.marketui.databinding;

import android.view.View;

import lt.aldeto.apps.grainprices.R;

public class LocalCommodityItemBinding extends android.databinding.ViewDataBinding {
    
        /**
         * Null: there are no included layouts for mapBindings.
         */
        private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    
        // view id -> index in the bindings array
        private static final android.util.SparseIntArray viewIds = new android.util.SparseIntArray();
        static {
            // Slot 0 is the root; these indices must line up with the casts in the constructor.
            viewIds.put(R.id.item_text_primary, 1);
            viewIds.put(R.id.notifications, 2);
            viewIds.put(R.id.notificationsIcon, 3);
            viewIds.put(R.id.price, 4);
            viewIds.put(R.id.company, 5);
            viewIds.put(R.id.change_price, 6);
            viewIds.put(R.id.change_percent, 7);
            viewIds.put(R.id.alert, 8);
            viewIds.put(R.id.alarm_icon, 9);
            viewIds.put(R.id.divider, 10);
        }
    	// views
    	public final android.widget.ImageView alarmIcon;
    	public final android.widget.LinearLayout alert;
    	public final android.widget.TextView changePercent;
    	public final android.widget.TextView changePrice;
    	public final android.widget.TextView company;
    	public final android.view.View divider;
    	public final android.widget.TextView itemTextPrimary;
    	/**
    	 * Private, unlike the other view fields, so only this class and its base use it.
    	 */
    	private final android.widget.LinearLayout root;
    	/**
    	 * Here notifications is a LinearLayout (slot 2), with its image held separately in
    	 * notificationsIcon (slot 3).
    	 */
    	public final android.widget.LinearLayout notifications;
    	public final android.widget.ImageView notificationsIcon;
    	public final android.widget.TextView price;
    
        /**
         * -1 sets every bit, so hasPendingBindings() reports dirty until executeBindings() clears it.
         */
        private long dirtyFlags = -1;
        public LocalCommodityItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
            // Local field count 0, so onFieldChange never has a field to handle.
            super(bindingComponent, root, 0);
            // 11 slots cover indices 0 to 10, the divider being the highest.
            final Object[] bindings = mapBindings(bindingComponent, root, 11, includes, viewIds);
            // A view of a different type at any mapped id makes its cast throw ClassCastException.
            this.alarmIcon = (android.widget.ImageView) bindings[9];
            this.alert = (android.widget.LinearLayout) bindings[8];
            this.changePercent = (android.widget.TextView) bindings[7];
            this.changePrice = (android.widget.TextView) bindings[6];
            this.company = (android.widget.TextView) bindings[5];
            this.divider = (android.view.View) bindings[10];
            this.itemTextPrimary = (android.widget.TextView) bindings[1];
            this.root = (android.widget.LinearLayout) bindings[0];
            // The root's layout tag is cleared once mapping no longer needs it.
            this.root.setTag(null);
            this.notifications = (android.widget.LinearLayout) bindings[2];
            this.notificationsIcon = (android.widget.ImageView) bindings[3];
            this.price = (android.widget.TextView) bindings[4];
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
                // Takes the same lock as invalidateAll and executeBindings before reading.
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
                    // From here the binding reports no pending work until invalidateAll() runs.
                    dirtyFlags = 0L;
            }
        }
    	
        public static LocalCommodityItemBinding inflate(View view, android.databinding.DataBindingComponent bindingComponent) {
            // The view must already carry this layout's tag; a mismatched or null tag throws with
            // that tag in the message.
            if (!"layout/item_local_commodity_0".equals(view.getTag())) {
                throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
            }
            return new LocalCommodityItemBinding(bindingComponent, view);
        }

        // no variables are bound
        @Override
        public boolean setVariable(int variableId, Object value) {
            // false is returned for every variable id.
            return false;
        }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            // Nothing is observed, so no field change is reported.
            return false;
        }
    }
