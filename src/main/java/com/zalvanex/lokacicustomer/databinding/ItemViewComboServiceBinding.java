/*
 * Exposes the five TextViews of an item_view_combo_service row as final fields, so a caller can
 * write texts without looking views up. Inflation goes through ViewDataBinding.inflateInternal
 * with that layout id, and the non-deprecated overloads add DataBindingUtil.getDefaultComponent().
 * bind wraps an existing row view instead. The subclass constructor hands the five views in, and
 * they are never reassigned.
 */
package com.zalvanex.lokacicustomer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalvanex.lokacicustomer.R;

/**
 * Holds the views of one combo row on the home screen. No variables: AdapterCombos sets the
 * texts.
 */
public abstract class ItemViewComboServiceBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvComboPrice;

  @NonNull
  public final TextView tvComboTitle;

  @NonNull
  public final TextView tvPriceOffer;

  @NonNull
  public final TextView tvServicesName;

  @NonNull
  public final TextView tvVendorName;

  /**
   * Parameters arrive in name order (price, title, offer, services, vendor), not in layout order.
   * The subclass must match this order when it casts its slots.
   */
  protected ItemViewComboServiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvComboPrice, TextView tvComboTitle, TextView tvPriceOffer, TextView tvServicesName,
      TextView tvVendorName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvComboPrice = tvComboPrice;
    this.tvComboTitle = tvComboTitle;
    this.tvPriceOffer = tvPriceOffer;
    this.tvServicesName = tvServicesName;
    this.tvVendorName = tvVendorName;
  }

  @NonNull
  public static ItemViewComboServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a parent and attachToRoot false, the row takes its layout params from the parent, while
    // adding it to the parent is left to the caller.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemViewComboServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemViewComboServiceBinding>inflateInternal(inflater, R.layout.item_view_combo_service, root, attachToRoot, component);
  }

  @NonNull
  public static ItemViewComboServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemViewComboServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemViewComboServiceBinding>inflateInternal(inflater, R.layout.item_view_combo_service, null, false, component);
  }

  public static ItemViewComboServiceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemViewComboServiceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the library's ViewDataBinding to this row type.
    return (ItemViewComboServiceBinding)bind(component, view, R.layout.item_view_combo_service);
  }
}
