/*
 * Abstract binding for the products_layout screen. It holds the proceed button, the product
 * RecyclerView, the title text and two bindable variables: a BarberServiceDetailViewModel and the
 * BarberServicesDetailActivity that handles clicks. Each static inflate and bind helper ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.products_layout, and the concrete subclass
 * supplies the two setters.
 */
package com.zalvanex.lokacicustomer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.view.activities.barber.barberservicedetail.BarberServiceDetailViewModel;
import com.zalvanex.lokacicustomer.view.activities.barber.barberservicedetail.BarberServicesDetailActivity;

public abstract class ProductsLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Button btnProceed;

  @NonNull
  public final RecyclerView recyclerViewProduct;

  @NonNull
  public final TextView title;

  @Bindable
  protected BarberServiceDetailViewModel mViewModel;

  @Bindable
  protected BarberServicesDetailActivity mView;

  /**
   * _localFieldCount is how many observable fields the binding listens to; the subclass passes 0.
   */
  protected ProductsLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnProceed, RecyclerView recyclerViewProduct, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnProceed = btnProceed;
    this.recyclerViewProduct = recyclerViewProduct;
    this.title = title;
  }

  public abstract void setViewModel(@Nullable BarberServiceDetailViewModel viewModel);

  @Nullable
  public BarberServiceDetailViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setView(@Nullable BarberServicesDetailActivity view);

  @Nullable
  public BarberServicesDetailActivity getView() {
    return mView;
  }

  @NonNull
  public static ProductsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent registered with DataBindingUtil, which is null when
    // none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProductsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ProductsLayoutBinding>inflateInternal(inflater, R.layout.products_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ProductsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProductsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and never attaches, so the caller must add the returned root view to
    // a hierarchy.
    return ViewDataBinding.<ProductsLayoutBinding>inflateInternal(inflater, R.layout.products_layout, null, false, component);
  }

  public static ProductsLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProductsLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view passed in must be the root of a products_layout layout for the cast to hold.
    return (ProductsLayoutBinding)bind(component, view, R.layout.products_layout);
  }
}
