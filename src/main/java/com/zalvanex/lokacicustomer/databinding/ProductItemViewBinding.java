/*
 * Exposes the checkbox, image and name text of product_item_view and holds the ProductBean
 * variable that the layout's expressions read. getBean only returns mBean, which stays null until
 * something assigns it; setBean is left to a subclass. The inflate and bind overloads take
 * DataBindingUtil's default component when none is given. They then hand
 * R.layout.product_item_view to ViewDataBinding.inflateInternal or to ViewDataBinding.bind.
 */
package com.zalvanex.lokacicustomer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.view.activities.barber.barberservicedetail.ProductBean;

/**
 * Holds the views of product_item_view. The bean variable supplies the product name.
 */
public abstract class ProductItemViewBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox chkProduct;

  @NonNull
  public final ImageView ivProduct;

  @NonNull
  public final TextView tvProduct;

  @Bindable
  protected ProductBean mBean;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the three views
   * arrive already cast by the caller.
   */
  protected ProductItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox chkProduct, ImageView ivProduct, TextView tvProduct) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chkProduct = chkProduct;
    this.ivProduct = ivProduct;
    this.tvProduct = tvProduct;
  }

  /**
   * Abstract here, so how a new bean reaches the views depends on the subclass.
   */
  public abstract void setBean(@Nullable ProductBean bean);

  @Nullable
  public ProductBean getBean() {
    return mBean;
  }

  @NonNull
  public static ProductItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root only supplies layout params unless attachToRoot is true, in which case the inflated
    // view is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProductItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ProductItemViewBinding>inflateInternal(inflater, R.layout.product_item_view, root, attachToRoot, component);
  }

  @NonNull
  public static ProductItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProductItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ProductItemViewBinding>inflateInternal(inflater, R.layout.product_item_view, null, false, component);
  }

  /**
   * For a view already inflated from product_item_view; the cast in the overload below assumes the
   * binding class registered for that layout is this one.
   */
  public static ProductItemViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProductItemViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (ProductItemViewBinding)bind(component, view, R.layout.product_item_view);
  }
}
