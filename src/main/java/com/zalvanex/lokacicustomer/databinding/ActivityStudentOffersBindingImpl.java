/*
 * Dirty bit 0x1 tracks the view model and 0x2 forces a full pass. setViewModel and invalidateAll
 * set these bits and request a rebind, and executeBindings takes and clears them under the lock.
 * When either bit was set, it reads both student adapters from the view model and sets them on the
 * two lists.
 */
package com.zalvanex.lokacicustomer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalvanex.lokacicustomer.R;

/**
 * Binds the men and women student offer adapters of the view model to the two lists; only the
 * list matching the requested brand gets rows.
 */
public class ActivityStudentOffersBindingImpl extends ActivityStudentOffersBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.loadingView, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * mapBindings puts the root in slot 0 and the two tagged lists in slots 1 and 2; only
     * loadingView, in slot 3, comes from the id table.
     */
    public ActivityStudentOffersBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the highest slot (3) plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityStudentOffersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Superclass order differs from slot order: loadingView is slot 3, the men list slot 1 and
        // the women list slot 2.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Group) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The lists' tags were read by mapBindings and are cleared so they are no longer marked as
        // bound views.
        this.rvStudentMen.setTag(null);
        this.rvStudentWomen.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only the full-pass bit is set; executeBindings tests the mask 0x3, so this bit alone
            // rebinds both lists.
            mDirtyFlags = 0x2L;
        }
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
        // 3 is the viewModel variable id, the same value setViewModel passes to
        // notifyPropertyChanged.
        if (3 == variableId) {
            // A value that is not a HomeViewModel fails this cast with ClassCastException.
            setViewModel((com.zalvanex.lokacicustomer.view.home.HomeViewModel) variable);
        }
        else {
            // Any other id changes nothing and the caller sees false.
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.zalvanex.lokacicustomer.view.home.HomeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR keeps a pending full-pass bit, so dirtyFlags becomes 0x1 or 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Tells this binding's property listeners that id 3 changed, before the rebind is
        // requested.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The view model is held as a plain field, not observed, so changes inside it reach the
        // lists only through another setViewModel or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and resetting in one locked step means a setViewModel arriving during the
            // pass sets a fresh bit and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalvanex.lokacicustomer.view.home.HomeViewModel viewModel = mViewModel;
        com.zalvanex.lokacicustomer.view.home.adapters.AdapterStudent viewModelAdapterStudentMen = null;
        com.zalvanex.lokacicustomer.view.home.adapters.AdapterStudent viewModelAdapterStudentWomen = null;

        if ((dirtyFlags & 0x3L) != 0) {

                if (viewModel != null) {
                    // read viewModel.adapterStudentMen
                    viewModelAdapterStudentMen = viewModel.getAdapterStudentMen();
                    // read viewModel.adapterStudentWomen
                    viewModelAdapterStudentWomen = viewModel.getAdapterStudentWomen();
                }
        }
        // Same mask and the same local flags as the reads above, so adapters are set exactly when
        // they were read. Example: after only setViewModel, dirtyFlags is 0x1, and 0x1 & 0x3 is
        // 0x1, so both lists are updated.
        if ((dirtyFlags & 0x3L) != 0) {

            this.rvStudentMen.setAdapter(viewModelAdapterStudentMen);
            this.rvStudentWomen.setAdapter(viewModelAdapterStudentWomen);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
