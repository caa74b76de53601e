/*
 * Pairs a data-binding object with a RecyclerView holder whose item view is the binding's root,
 * and lets callers clear that root's animation.
 */
package lt.aldeto.libraries.marketui.adapter;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

public class BindingViewHolder<EV extends ViewDataBinding> extends RecyclerView.ViewHolder {
    public EV binding;

    public BindingViewHolder(EV binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void clearAnimation() {
        this.binding.getRoot().clearAnimation();
    }
}
