/*
 * Binds one barber-service list item to a BarberServicesItemViewModel, showing four of its
 * MutableLiveData<String> values (final price, brand name, time text, service name) in four
 * TextViews. All pending work lives in one bitmask, mDirtyFlags: bits 0–3 mark a changed LiveData,
 * bit 4 a replaced view model and bit 5 a full invalidation. setViewModel, invalidateAll and the
 * onChange handlers only OR bits in under the object lock and request a rebind. executeBindings
 * later takes and clears the mask, re-registers observers on the LiveData it reads and copies each
 * read value into its TextView.
 */
package com.zalvanex.lokacicustomer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.view.activities.barber.barberservices.BarberServicesItemViewModel;

public class BarberServicesItemViewBindingImpl extends BarberServicesItemViewBinding {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps view IDs to slots in the 13-entry bindings array; slots 5–12 are views found by ID
        // that carry no bound expression, while slots 0–4 are the root and the four bound
        // TextViews, located by tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mainView, 5);
        sViewsWithIds.put(R.id.ratingBar, 6);
        sViewsWithIds.put(R.id.cardImageService, 7);
        sViewsWithIds.put(R.id.ivService, 8);
        sViewsWithIds.put(R.id.ratingPortal, 9);
        sViewsWithIds.put(R.id.service_rating, 10);
        sViewsWithIds.put(R.id.timeView, 11);
        sViewsWithIds.put(R.id.cl, 12);
    }

    // dirty flag
    private long mDirtyFlags = -1L;
    /**
     * Root ConstraintLayout of the item, taken from slot 0.
     */
    @NonNull
    private final ConstraintLayout mboundView0;

    public BarberServicesItemViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills a 13-slot array, which the private
        // constructor then unpacks by slot number.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private BarberServicesItemViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the local field count, one slot per observed LiveData, matching ids 0–3 in
        // onFieldChange and updateLiveDataRegistration.
        super(bindingComponent, root, 4
                , (CardView) bindings[7]
                , (ImageView) bindings[12]
                , (TextView) bindings[3]
                , (ImageView) bindings[8]
                , (ConstraintLayout) bindings[5]
                , (RatingBar) bindings[6]
                , (CardView) bindings[9]
                , (TextView) bindings[10]
                , (TextView) bindings[4]
                , (RelativeLayout) bindings[11]
                , (TextView) bindings[1]
                , (TextView) bindings[2]);
        // Bound views are found through their tags during mapping; the tags are reset to null once
        // the views are held in fields.
        this.finalPrice.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.timeTxt.setTag(null);
        this.tvBrandName.setTag(null);
        this.tvServiceName.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass, so the text views are written even before any view
        // model is set (with null values).
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: 0x20 is flag 5, and every mask in executeBindings
                // (0x31, 0x32, 0x34, 0x38) contains it, so all four fields are re-read.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero mask means some change has not yet been applied by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the id of the "viewModel" variable
        if (3 == variableId) {
            setViewModel((BarberServicesItemViewModel) variable);
        }
        else {
            variableSet = false;
                }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable BarberServicesItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is part of every field mask, so a new view model makes all four LiveData be
            // re-read and their observers moved to the new instances.
            mDirtyFlags |= 0x10L;
        }
        // Lets observers of this binding's own viewModel property learn of the change.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration; true asks the base class
        // to schedule a rebind, and unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFinalPrice(((MutableLiveData<String>) object), fieldId);
            case 1 :
                return onChangeViewModelTvBrandName(((MutableLiveData<String>) object), fieldId);
            case 2 :
                return onChangeViewModelTimeTxt(((MutableLiveData<String>) object), fieldId);
            case 3 :
                return onChangeViewModelTvServiceName(((MutableLiveData<String>) object), fieldId);
        }
        return false;
    }
    // field id 0 means "all properties changed"
    private boolean onChangeViewModelFinalPrice(MutableLiveData<String> ViewModelFinalPrice, int fieldId) {
        // A LiveData observer reports fieldId 0; any other id is ignored and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTvBrandName(MutableLiveData<String> ViewModelTvBrandName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTimeTxt(MutableLiveData<String> ViewModelTimeTxt, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTvServiceName(MutableLiveData<String> ViewModelTvServiceName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change arriving during this pass sets
            // fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelFinalPriceGetValue = null;
        String viewModelTvBrandNameGetValue = null;
        String viewModelTimeTxtGetValue = null;
        MutableLiveData<String> viewModelFinalPrice = null;
        BarberServicesItemViewModel viewModel = mViewModel;
        String viewModelTvServiceNameGetValue = null;
        MutableLiveData<String> viewModelTvBrandName = null;
        MutableLiveData<String> viewModelTimeTxt = null;
        MutableLiveData<String> viewModelTvServiceName = null;

        // 0x3f covers all six flags; with none set, nothing is read or written.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Example: if only finalPrice changed, dirtyFlags is 0x1; 0x31 matches, while 0x32,
            // 0x34 and 0x38 do not, so only this block and the finalPrice setter run.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.finalPrice
                        viewModelFinalPrice = viewModel.getFinalPrice();
                    }
                    // Runs even when the LiveData is null; a null value clears slot 0's observer,
                    // so a removed view model stops driving updates.
                    updateLiveDataRegistration(0, viewModelFinalPrice);


                    // With a null view model or LiveData the value stays null and the TextView is
                    // set to null text.
                    if (viewModelFinalPrice != null) {
                        // read viewModel.finalPrice.getValue()
                        viewModelFinalPriceGetValue = viewModelFinalPrice.getValue();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.tv_brandName
                        viewModelTvBrandName = viewModel.getTv_brandName();
                    }
                    updateLiveDataRegistration(1, viewModelTvBrandName);


                    if (viewModelTvBrandName != null) {
                        // read viewModel.tv_brandName.getValue()
                        viewModelTvBrandNameGetValue = viewModelTvBrandName.getValue();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.timeTxt
                        viewModelTimeTxt = viewModel.getTimeTxt();
                    }
                    updateLiveDataRegistration(2, viewModelTimeTxt);


                    if (viewModelTimeTxt != null) {
                        // read viewModel.timeTxt.getValue()
                        viewModelTimeTxtGetValue = viewModelTimeTxt.getValue();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.tvServiceName
                        viewModelTvServiceName = viewModel.getTvServiceName();
                    }
                    updateLiveDataRegistration(3, viewModelTvServiceName);


                    if (viewModelTvServiceName != null) {
                        // read viewModel.tvServiceName.getValue()
                        viewModelTvServiceNameGetValue = viewModelTvServiceName.getValue();
                    }
            }
        }
        // Setters use the same masks as the reads above, so a TextView is only written when its
        // value was freshly read in this pass.
        if ((dirtyFlags & 0x31L) != 0) {

            TextViewBindingAdapter.setText(this.finalPrice, viewModelFinalPriceGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            TextViewBindingAdapter.setText(this.timeTxt, viewModelTimeTxtGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            TextViewBindingAdapter.setText(this.tvBrandName, viewModelTvBrandNameGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            TextViewBindingAdapter.setText(this.tvServiceName, viewModelTvServiceNameGetValue);
        }
    }

    /* flag mapping
        flag 0 (0x1L): viewModel.finalPrice
        flag 1 (0x2L): viewModel.tv_brandName
        flag 2 (0x4L): viewModel.timeTxt
        flag 3 (0x8L): viewModel.tvServiceName
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
        flag mapping end*/
}
