/*
 * Builds the binding for one combo row. mapBindings finds the five TextViews by id and puts each
 * in its slot, and the private constructor passes them up by name while keeping the LinearLayout
 * root from slot 0. invalidateAll, hasPendingBindings and executeBindings share one dirty bit
 * under the object's lock. A pass writes nothing to the views, so texts set by a caller stay as
 * set.
 */
package com.zalvanex.lokacicustomer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalvanex.lokacicustomer.R;

/**
 * The layout has no expressions and no variables, so a binding pass only clears the dirty flags.
 */
public class ItemViewComboServiceBindingImpl extends ItemViewComboServiceBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots follow layout order: title 1, services 2, vendor 3, combo price 4, offer 5.
        sViewsWithIds.put(R.id.tvComboTitle, 1);
        sViewsWithIds.put(R.id.tvServicesName, 2);
        sViewsWithIds.put(R.id.tvVendorName, 3);
        sViewsWithIds.put(R.id.tvComboPrice, 4);
        sViewsWithIds.put(R.id.tvPriceOffer, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemViewComboServiceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the highest slot (5) plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemViewComboServiceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to match the parent's parameters: tvComboPrice takes bindings[4],
        // tvComboTitle bindings[1], tvPriceOffer bindings[5], tvServicesName bindings[2] and
        // tvVendorName bindings[3]. A slip here would put one text into another field's view.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty, so the first scheduled pass runs and clears the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for later rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
