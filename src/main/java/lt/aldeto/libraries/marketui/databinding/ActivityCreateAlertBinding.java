/*
 * Wraps an already inflated alert-creation screen and exposes its views as typed final fields. The
 * constructor passes the root view and the viewIds table to mapBindings, which fills a 13-slot
 * array. Slot 0 is the root, and slots 1 to 12 come from the table. Each slot is then cast into
 * its field, and the binding is marked dirty. There are no variables or observable fields, so a
 * rebind only clears dirtyFlags, and the static inflate checks the root's layout tag before it
 * builds an instance.
 */
package lt.aldeto.libraries.marketui.databinding;

import android.view.View;

import lt.aldeto.apps.grainprices.R;

public class ActivityCreateAlertBinding extends android.databinding.ViewDataBinding {
    
        /**
         * Null, so mapBindings is told there are no included layouts to bind.
         */
        private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    
        // view id -> index in the bindings array
        private static final android.util.SparseIntArray viewIds = new android.util.SparseIntArray();
        static {
            // Indices run 1 to 12 and must match the bindings[...] casts in the constructor; slot
            // 0 is taken by the root view.
            viewIds.put(R.id.appbar, 1);
            viewIds.put(R.id.toolbar, 2);
            viewIds.put(R.id.contentPanel, 3);
            viewIds.put(R.id.switch_interval, 4);
            viewIds.put(R.id.interval_start, 5);
            viewIds.put(R.id.interval_end, 6);
            viewIds.put(R.id.switch_jump, 7);
            viewIds.put(R.id.jumpValue, 8);
            viewIds.put(R.id.switch_change, 9);
            viewIds.put(R.id.switch_change_falls, 10);
            viewIds.put(R.id.switch_change_rises, 11);
            viewIds.put(R.id.fab, 12);
        }
    	// views
    	public final android.support.design.widget.AppBarLayout appBar;
    	public final android.widget.RelativeLayout contentPanel;
    	public final android.support.design.widget.FloatingActionButton saveButton;
    	public final android.widget.EditText intervalMaxInput;
    	public final android.widget.EditText intervalMinInput;
    	public final android.widget.EditText jumpInput;
    	public final android.support.design.widget.CoordinatorLayout root;
    	public final android.widget.Switch changeSwitch;
    	public final android.widget.Switch changeDownCheckBox;
    	public final android.widget.Switch changeUpCheckBox;
    	public final android.widget.Switch intervalSwitch;
    	public final android.widget.Switch jumpSwitch;
    	public final android.support.v7.widget.Toolbar toolbar;
    
        /**
         * -1 sets every bit; any nonzero value makes hasPendingBindings() return true.
         */
        private long dirtyFlags = -1;
        public ActivityCreateAlertBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
            // The 0 is the local field count: no observable fields are tracked, which is why
            // onFieldChange returns false.
            super(bindingComponent, root, 0);
            // 13 is the highest index in viewIds (12) plus one, so every slot fits; adding a view
            // to the table means raising this count.
            final Object[] bindings = mapBindings(bindingComponent, root, 13, includes, viewIds);
            this.appBar = (android.support.design.widget.AppBarLayout) bindings[1];
            this.contentPanel = (android.widget.RelativeLayout) bindings[3];
            this.saveButton = (android.support.design.widget.FloatingActionButton) bindings[12];
            // interval_end (slot 6) feeds intervalMaxInput and interval_start (slot 5) feeds
            // intervalMinInput; each cast throws ClassCastException if the layout's view at that
            // id has another type.
            this.intervalMaxInput = (android.widget.EditText) bindings[6];
            this.intervalMinInput = (android.widget.EditText) bindings[5];
            this.jumpInput = (android.widget.EditText) bindings[8];
            this.root = (android.support.design.widget.CoordinatorLayout) bindings[0];
            // Clears the layout tag on the root once mapBindings has run over it.
            this.root.setTag(null);
            this.changeSwitch = (android.widget.Switch) bindings[9];
            this.changeDownCheckBox = (android.widget.Switch) bindings[10];
            this.changeUpCheckBox = (android.widget.Switch) bindings[11];
            this.intervalSwitch = (android.widget.Switch) bindings[4];
            this.jumpSwitch = (android.widget.Switch) bindings[7];
            this.toolbar = (android.support.v7.widget.Toolbar) bindings[2];
            // Runs after every field is assigned, so the binding attached to the root is fully
            // built.
            setRootTag(root);
            // Overwrites the initial -1 with 0x1 and schedules a rebind; the first
            // executeBindings() then brings the flags to 0.
            invalidateAll();
        }
    
        /**
         * Sets only bit 0x1 under the lock; requestRebind() is called after the lock is released.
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
                // Read under the same lock that invalidateAll and executeBindings use for writing,
                // so the latest value is seen.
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
                    // After this, hasPendingBindings() returns false until invalidateAll() runs
                    // again.
                    dirtyFlags = 0L;
            }
        }
    	
        public static ActivityCreateAlertBinding inflate(View view, android.databinding.DataBindingComponent bindingComponent) {
            // Nothing is inflated here: the given view must already carry this layout's tag
            // string; a null or different tag throws, with the tag put in the message.
            if (!"layout/activity_create_alert_0".equals(view.getTag())) {
                throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
            }
            return new ActivityCreateAlertBinding(bindingComponent, view);
        }

        // no variables are bound
        @Override
        public boolean setVariable(int variableId, Object value) {
            // Returning false for every id tells the caller that the variable was not taken.
            return false;
        }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            // No observable fields are registered (count 0 in the constructor), so no change is
            // ever reported.
            return false;
        }
    }
