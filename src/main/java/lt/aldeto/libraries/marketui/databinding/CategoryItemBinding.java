/*
 * Exposes the views of an already inflated category list row as typed final fields. The
 * constructor runs mapBindings over a 6-slot array, with the root in slot 0 and slots 1 to 5 taken
 * from viewIds. It then casts each slot into its field and marks the binding dirty. Nothing is
 * bound, so executeBindings only resets the flags, and inflate checks the root's tag first.
 */
package lt.aldeto.libraries.marketui.databinding;

import android.view.View;

import lt.aldeto.apps.grainprices.R;

public class CategoryItemBinding extends android.databinding.ViewDataBinding {
    
        /**
         * Null: no included layouts are declared for mapBindings.
         */
        private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    
        // view id -> index in the bindings array
        private static final android.util.SparseIntArray viewIds = new android.util.SparseIntArray();
        static {
            // Each index here must match a bindings[...] cast below; 0 is left for the root.
            viewIds.put(R.id.category_icon, 1);
            viewIds.put(R.id.item_category_name, 2);
            viewIds.put(R.id.change_price, 3);
            viewIds.put(R.id.change_percent, 4);
            viewIds.put(R.id.divider, 5);
        }
    	// views
    	public final android.widget.LinearLayout root;
    	public final android.widget.ImageView categoryIcon;
    	public final android.widget.TextView changePercent;
    	public final android.widget.TextView changePrice;
    	public final android.view.View divider;
    	public final android.widget.TextView itemCategoryName;
    
        /**
         * -1 sets every bit, so hasPendingBindings() reports dirty until executeBindings() clears it.
         */
        private long dirtyFlags = -1;
        public CategoryItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
            // The third argument of 0 means no observable fields, consistent with onFieldChange
            // returning false.
            super(bindingComponent, root, 0);
            // 6 slots cover index 0 (root) through 5 (divider); a new table entry needs this count
            // raised.
            final Object[] bindings = mapBindings(bindingComponent, root, 6, includes, viewIds);
            this.root = (android.widget.LinearLayout) bindings[0];
            // The root's layout tag is cleared once mapping is done.
            this.root.setTag(null);
            this.categoryIcon = (android.widget.ImageView) bindings[1];
            this.changePercent = (android.widget.TextView) bindings[4];
            this.changePrice = (android.widget.TextView) bindings[3];
            this.divider = (android.view.View) bindings[5];
            this.itemCategoryName = (android.widget.TextView) bindings[2];
            setRootTag(root);
            // Replaces the initial -1 with 0x1 and requests a rebind, which later clears it.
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
                // Takes the lock shared with the writers, so the result reflects the last
                // invalidate or rebind.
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
                    // hasPendingBindings() stays false from here until the next invalidateAll().
                    dirtyFlags = 0L;
            }
        }
    	
        public static CategoryItemBinding inflate(View view, android.databinding.DataBindingComponent bindingComponent) {
            // The view must already be tagged with this layout's string; a missing or different
            // tag throws rather than building a binding.
            if (!"layout/item_category_0".equals(view.getTag())) {
                throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
            }
            return new CategoryItemBinding(bindingComponent, view);
        }

        // no variables are bound
        @Override
        public boolean setVariable(int variableId, Object value) {
            // Every variable id is rejected.
            return false;
        }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            // With a field count of 0 there are no observed fields to report.
            return false;
        }
    }
