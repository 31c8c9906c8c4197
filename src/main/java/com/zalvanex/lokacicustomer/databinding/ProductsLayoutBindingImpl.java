/*
 * Concrete binding for products_layout. It takes the root, proceed button, title and product list
 * from the mapped views, and on the first binding pass attaches one click listener to the proceed
 * button. A click goes through OnClickListener back into _internalCallbackOnClick, which reads the
 * activity stored by setView at that moment and calls its checkToCart. The setters and
 * executeBindings share mDirtyFlags under the instance lock.
 */
package com.zalvanex.lokacicustomer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.generated.callback.OnClickListener;
import com.zalvanex.lokacicustomer.view.activities.barber.barberservicedetail.BarberServiceDetailViewModel;
import com.zalvanex.lokacicustomer.view.activities.barber.barberservicedetail.BarberServicesDetailActivity;

public class ProductsLayoutBindingImpl extends ProductsLayoutBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Views with no binding expression: title at slot 2 and the list at slot 3, while slot 0
        // is the root and slot 1 the button.
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.recyclerViewProduct, 3);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;

    public ProductsLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ProductsLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[1]
            , (RecyclerView) bindings[3]
            , (TextView) bindings[2]
            );
        this.btnProceed.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Sets only the 0x4 bit, which is the one that makes executeBindings attach the listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // variable ids of "view" and "viewModel"
        if (2 == variableId) {
            // 2 and 3 are the ids the layout gives view and viewModel; any other id returns false.
            setView((BarberServicesDetailActivity) variable);
        }
        else if (3 == variableId) {
            setViewModel((BarberServiceDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setView(@Nullable BarberServicesDetailActivity View) {
        this.mView = View;
        synchronized(this) {
            // executeBindings checks only 0x4, so this bit causes no view writes; the click
            // handler reads mView when the click happens, so a later setView still takes effect.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable BarberServiceDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BarberServicesDetailActivity view = mView;

        // Only the full-refresh bit attaches the listener, so it is set once after invalidateAll,
        // and later setView calls leave it in place.
        if ((dirtyFlags & 0x4L) != 0) {

            this.btnProceed.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        BarberServicesDetailActivity view = mView;
        // view != null
        boolean viewJavaLangObjectNull = false;



        // A click before setView, or after setView(null), does nothing.
        viewJavaLangObjectNull = (view) != (null);
        if (viewJavaLangObjectNull) {




            view.checkToCart();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): view
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
