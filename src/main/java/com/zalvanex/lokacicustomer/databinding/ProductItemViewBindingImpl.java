/*
 * Binds one product row. A ProductBean given through setBean or setVariable sets a dirty bit and
 * requests a rebind, and executeBindings later copies the bean's brand name into tvProduct. The
 * setters and executeBindings share mDirtyFlags under the instance lock: bit 0x1 means the bean
 * changed and bit 0x2 forces a full refresh. The checkbox and image views are looked up and handed
 * to the superclass, but nothing here writes to them.
 */
package com.zalvanex.lokacicustomer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.view.activities.barber.barberservicedetail.ProductBean;

public class ProductItemViewBindingImpl extends ProductItemViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps views that have no binding expression to their slots in the bindings array: the
        // checkbox goes to slot 2 and the image to slot 3, while slot 0 is the root and slot 1 the
        // product text.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.chk_product, 2);
        sViewsWithIds.put(R.id.iv_product, 3);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ProductItemViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots (root, product text, checkbox, image) match the casts in the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ProductItemViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CheckBox) bindings[2]
            , (ImageView) bindings[3]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvProduct.setTag(null);
        setRootTag(root);
        // Starts from the full-refresh bit, so the first executeBindings writes the text even if
        // no bean has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing them; 0x2 alone passes the 0x3 mask in
                // executeBindings, so the text is rewritten from whatever mBean holds at that
                // time.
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
        // variable id of "bean"
        if (1 == variableId) {
            setBean((ProductBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBean(@Nullable ProductBean Bean) {
        this.mBean = Bean;
        synchronized(this) {
            // ORed in so that a pending full refresh (0x2) is kept alongside the bean bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags in one locked step means a setter that runs during
            // binding sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ProductBean bean = mBean;
        String beanBRANDNAME = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null bean, beanBRANDNAME stays null and null is written to the text view.
                if (bean != null) {
                    // read bean.BRAND_NAME
                    beanBRANDNAME = bean.getBRAND_NAME();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.tvProduct, beanBRANDNAME);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bean
        flag 1 (0x2L): null
    flag mapping end*/
}
