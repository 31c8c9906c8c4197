/*
 * Concrete binding for the service detail layout: it copies the service record's texts into five
 * text views and wires the back and add buttons to the screen object. The setters record which
 * input changed in mDirtyFlags and request a rebind. executeBindings later reads and clears those
 * bits under the object lock and updates only what the bits call for. Clicks go through two
 * listener objects that report a source id to _internalCallbackOnClick, which reads the current
 * screen object at click time.
 */
package com.zalvanex.lokacicustomer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalvanex.lokacicustomer.R;

public class ActivityBarberServicesDetailBindingImpl extends ActivityBarberServicesDetailBinding implements com.zalvanex.lokacicustomer.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 8 through 14. Slots 1 through 7 hold the views that carry bound
        // texts or clicks, and those are found by tag instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.loading_view, 8);
        sViewsWithIds.put(R.id.cardViewTop, 9);
        sViewsWithIds.put(R.id.ivService, 10);
        sViewsWithIds.put(R.id.ratingPortal, 11);
        sViewsWithIds.put(R.id.service_rating, 12);
        sViewsWithIds.put(R.id.timeView, 13);
        sViewsWithIds.put(R.id.cl, 14);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback3;
    /**
     * Listener for the back button; its clicks reach _internalCallbackOnClick with source id 1.
     */
    private final android.view.View.OnClickListener mCallback2;

    public ActivityBarberServicesDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityBarberServicesDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[10]
            , (android.view.View) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.Button) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the tag that mapBindings used to find this view; the same is done for each tagged
        // view below.
        this.btnBack.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.timeTxt.setTag(null);
        this.tvAdd.setTag(null);
        this.tvBrandName.setTag(null);
        this.tvCategoryname.setTag(null);
        this.tvOffer.setTag(null);
        this.tvServicename.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.zalvanex.lokacicustomer.generated.callback.OnClickListener(this, 2);
        // The second argument is the source id reported back when the view is clicked; mCallback3
        // above uses 2, for the add button.
        mCallback2 = new com.zalvanex.lokacicustomer.generated.callback.OnClickListener(this, 1);
        // The dirty flag field starts with every bit set, but this call replaces it with 0x4
        // before the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only the full-refresh bit 0x4 and leaves the view and bean bits clear. The next
            // pass therefore both attaches the listeners and refreshes the texts.
            mDirtyFlags = 0x4L;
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
        // Variable id 2 is the screen object and id 1 is the record. Any other id returns false,
        // which tells the caller this layout has no such variable.
        if (2 == variableId) {
            setView((com.zalvanex.lokacicustomer.view.activities.barber.barberservicedetail.BarberServicesDetailActivity) variable);
        }
        else if (1 == variableId) {
            setBean((com.zalvanex.lokacicustomer.view.activities.barber.barberservices.BarberServicesResponse.BarberServicesbean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setView(@Nullable com.zalvanex.lokacicustomer.view.activities.barber.barberservicedetail.BarberServicesDetailActivity View) {
        this.mView = View;
        // Bit 0x1 marks the screen object. Example: setView alone leaves the flags at 0x1, which
        // matches neither the 0x6 mask nor the 0x4 mask, so the pass changes nothing, because
        // clicks read mView directly.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property callbacks that the bindable with id 2 changed, before the rebind is
        // scheduled.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setBean(@Nullable com.zalvanex.lokacicustomer.view.activities.barber.barberservices.BarberServicesResponse.BarberServicesbean Bean) {
        this.mBean = Bean;
        // Bit 0x2 marks the record. Example: setBean alone leaves the flags at 0x2, so the pass
        // refreshes all five texts but skips listener setup, because 0x2 & 0x4 is 0.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits in one locked step, so a setter that runs during the pass sets
        // its bits for a later pass instead of having them lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalvanex.lokacicustomer.view.activities.barber.barberservicedetail.BarberServicesDetailActivity view = mView;
        com.zalvanex.lokacicustomer.view.activities.barber.barberservices.BarberServicesResponse.BarberServicesbean bean = mBean;
        java.lang.String beanBRANDNAME = null;
        java.lang.String beanSERVICENAME = null;
        java.lang.String beanPrice = null;
        java.lang.String beanTime = null;
        java.lang.String beanCATEGORYNAME = null;

        // The 0x6 mask covers a new record or a full refresh. If bean is null, every text stays
        // null and the five views are cleared.
        if ((dirtyFlags & 0x6L) != 0) {



                if (bean != null) {
                    // read bean.BRAND_NAME
                    beanBRANDNAME = bean.getBRAND_NAME();
                    // read bean.SERVICE_NAME
                    beanSERVICENAME = bean.getSERVICE_NAME();
                    // read bean.price
                    beanPrice = bean.getPrice();
                    // read bean.time
                    beanTime = bean.getTime();
                    // read bean.CATEGORY_NAME
                    beanCATEGORYNAME = bean.getCATEGORY_NAME();
                }
        }
        // Listeners are attached only on a full refresh; they are not reattached when only the
        // screen object or the record changes.
        if ((dirtyFlags & 0x4L) != 0) {

            this.btnBack.setOnClickListener(mCallback2);
            this.tvAdd.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeTxt, beanTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBrandName, beanBRANDNAME);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCategoryname, beanCATEGORYNAME);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOffer, beanPrice);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvServicename, beanSERVICENAME);
        }
    }
    /**
     * Source id 2 comes from the add button and source id 1 from the back button; any other id
     * does nothing.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 2: {
                // view != null
                boolean viewJavaLangObjectNull = false;
                // localize variables for thread safety
                com.zalvanex.lokacicustomer.view.activities.barber.barberservicedetail.BarberServicesDetailActivity view1 = mView;



                // A click that arrives when no screen object has been set is ignored.
                viewJavaLangObjectNull = (view1) != (null);
                if (viewJavaLangObjectNull) {



                    view1.showProducts();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                com.zalvanex.lokacicustomer.view.activities.barber.barberservicedetail.BarberServicesDetailActivity view = mView;
                // view != null
                boolean viewJavaLangObjectNull = false;



                viewJavaLangObjectNull = (view) != (null);
                if (viewJavaLangObjectNull) {


                    view.onBackPressed();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): view
        flag 1 (0x2L): bean
        flag 2 (0x4L): null
    flag mapping end*/
}
