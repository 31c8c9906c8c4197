/*
 * Gives typed access to item_view_suggest_cart: a category name text, an expand button image and a
 * nested RecyclerView of services. The layout declares no variables, so callers write to these
 * views directly. Every inflate and bind overload ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.item_view_suggest_cart, and the overloads without a component
 * pass DataBindingUtil.getDefaultComponent(). The concrete subclass hands the three views from its
 * slot array to the protected constructor.
 */
package com.zalvanex.lokacicustomer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvanex.lokacicustomer.R;

/**
 * Holds the views of one suggested category in the cart. No variables: AdapterSuggestCat fills
 * it.
 */
public abstract class ItemViewSuggestCartBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnExpand;

  /**
   * A RecyclerView nested inside the item; it shows nothing until whoever fills the item gives it
   * a layout manager and an adapter.
   */
  @NonNull
  public final RecyclerView rvServices;

  @NonNull
  public final TextView tvCategoryName;

  /**
   * The views arrive in field order, not slot order, so the subclass must match each slot to the
   * right parameter.
   */
  protected ItemViewSuggestCartBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnExpand, RecyclerView rvServices, TextView tvCategoryName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnExpand = btnExpand;
    this.rvServices = rvServices;
    this.tvCategoryName = tvCategoryName;
  }

  @NonNull
  public static ItemViewSuggestCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component; with the RecyclerView as root and attachToRoot false, the
    // item's layout_ attributes resolve against that parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemViewSuggestCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemViewSuggestCartBinding>inflateInternal(inflater, R.layout.item_view_suggest_cart, root, attachToRoot, component);
  }

  @NonNull
  public static ItemViewSuggestCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemViewSuggestCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and no attach, so the root's layout_ attributes are not resolved against
    // any container.
    return ViewDataBinding.<ItemViewSuggestCartBinding>inflateInternal(inflater, R.layout.item_view_suggest_cart, null, false, component);
  }

  public static ItemViewSuggestCartBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemViewSuggestCartBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout's id so that bind builds the matching binding, then casts the result to
    // this type.
    return (ItemViewSuggestCartBinding)bind(component, view, R.layout.item_view_suggest_cart);
  }
}
