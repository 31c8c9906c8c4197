/*
 * Concrete binding for the barber track layout; it copies fields of a booking into five text
 * views. setBean stores the booking, sets bit 0x1 and requests a rebind. executeBindings then
 * takes and clears the bits under the lock. When either the booking bit or the full-refresh bit
 * 0x2 is set, it reads each value and sets the texts. No clicks or observable fields are bound.
 */
package com.zalvanex.lokacicustomer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalvanex.lokacicustomer.R;

public class ActivityBarberTrackBindingImpl extends ActivityBarberTrackBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 6 through 13. Slots 1 through 5 hold the bound text views, which
        // are found by tag; tvServices is listed here because it shows no booking data.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.loading_view, 6);
        sViewsWithIds.put(R.id.parentView, 7);
        sViewsWithIds.put(R.id.btnClose, 8);
        sViewsWithIds.put(R.id.topView, 9);
        sViewsWithIds.put(R.id.switchTrack, 10);
        sViewsWithIds.put(R.id.mapConstraint, 11);
        sViewsWithIds.put(R.id.bottomView, 12);
        sViewsWithIds.put(R.id.tvServices, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityBarberTrackBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityBarberTrackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.ImageView) bindings[8]
            , (android.view.View) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.Switch) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tags used to locate the bound views, so their tag slots are free once mapping
        // is done.
        this.tvBookingId.setTag(null);
        this.tvDeliveryDate.setTag(null);
        this.tvName.setTag(null);
        this.tvServicesName.setTag(null);
        this.tvStatus.setTag(null);
        // Records this binding on the root view for later lookups.
        setRootTag(root);
        // The dirty flag field starts with every bit set, but this call replaces it with 0x2
        // before any pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A full refresh uses bit 0x2, which is separate from the booking bit, so the first
            // pass updates the texts even before setBean is called.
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
        // Id 1 is the booking. Any other id returns false, which lets the caller tell that this
        // layout lacks that variable.
        if (1 == variableId) {
            setBean((com.zalvanex.lokacicustomer.view.activities.barber.barberbooking.BarberBookingResponse) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBean(@Nullable com.zalvanex.lokacicustomer.view.activities.barber.barberbooking.BarberBookingResponse Bean) {
        this.mBean = Bean;
        synchronized(this) {
            // Example: calling setBean from a clean state leaves the flags at 0x1, and 0x1 & 0x3
            // is non-zero, so all five texts are rewritten.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property callbacks for bindable id 1 before the pass is scheduled.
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
        // Copying and zeroing the bits in one locked step means a concurrent setBean is not lost;
        // its bit waits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalvanex.lokacicustomer.view.activities.barber.barberbooking.BarberBookingResponse bean = mBean;
        com.zalvanex.lokacicustomer.view.activities.barber.barberbooking.BarberBookingResponse.BarberData barberDetail = null;
        java.lang.String beanBookingStatus = null;
        java.lang.String beanBookingId = null;
        java.lang.String beanDeliveryDateTime = null;
        java.lang.String beanServices = null;
        java.lang.String barberDetailNAME = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null booking skips all reads, so every text, the barber name included, is set
                // to null.
                if (bean != null) {
                    // read bean.bookingStatus
                    beanBookingStatus = bean.getBookingStatus();
                    // read bean.bookingId
                    beanBookingId = bean.getBookingId();
                    // read bean.deliveryDateTime
                    beanDeliveryDateTime = bean.getDeliveryDateTime();
                    // read bean.services
                    beanServices = bean.getServices();
                    // read bean.barber_detail
                    barberDetail = bean.getBarber_detail();
                }


                // The barber name needs a second null check. A booking whose barber detail is null
                // still fills the other four texts but leaves the name empty.
                if (barberDetail != null) {
                    // read bean.barber_detail.NAME
                    barberDetailNAME = barberDetail.getNAME();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBookingId, beanBookingId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDeliveryDate, beanDeliveryDateTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, barberDetailNAME);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvServicesName, beanServices);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStatus, beanBookingStatus);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bean
        flag 1 (0x2L): null
    flag mapping end*/
}
