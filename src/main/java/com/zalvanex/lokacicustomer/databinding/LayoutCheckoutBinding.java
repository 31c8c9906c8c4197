/*
 * Exposes the eight views of one layout_checkout row as final fields and offers static entry
 * points that either inflate that layout or attach to a view already inflated from it. The
 * overloads without a component pass DataBindingUtil's default component to the deprecated
 * overloads. Those hand R.layout.layout_checkout to ViewDataBinding.inflateInternal, or hand the
 * view to ViewDataBinding.bind. A subclass fills every field once through the protected
 * constructor, and nothing reassigns them afterwards.
 */
package com.zalvanex.lokacicustomer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalvanex.lokacicustomer.R;

/**
 * Holds the views of one cart row. No variables: AdapterCart fills it. Adapter_Checkout inflates
 * the same layout without binding.
 */
public abstract class LayoutCheckoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView distance;

  @NonNull
  public final TextView forservicetype;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final RelativeLayout rlMainLayout;

  /**
   * Typed as a LinearLayout: the subclass casts slot 5 to this type, so the view with this id in
   * the layout must be a LinearLayout or binding throws ClassCastException.
   */
  @NonNull
  public final LinearLayout tvDelete;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvServiceName;

  @NonNull
  public final TextView tvTime;

  /**
   * Parameters run in the alphabetical order of the view ids; the subclass passes the matching
   * mapped slots in the same order, so reordering them here means reordering the casts there.
   */
  protected LayoutCheckoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView distance, TextView forservicetype, ImageView ivImage, RelativeLayout rlMainLayout,
      LinearLayout tvDelete, TextView tvPrice, TextView tvServiceName, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.distance = distance;
    this.forservicetype = forservicetype;
    this.ivImage = ivImage;
    this.rlMainLayout = rlMainLayout;
    this.tvDelete = tvDelete;
    this.tvPrice = tvPrice;
    this.tvServiceName = tvServiceName;
    this.tvTime = tvTime;
  }

  @NonNull
  public static LayoutCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root only supplies layout params unless attachToRoot is true, in which case the inflated row
    // is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutCheckoutBinding>inflateInternal(inflater, R.layout.layout_checkout, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row gets no parent layout params and is never attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutCheckoutBinding>inflateInternal(inflater, R.layout.layout_checkout, null, false, component);
  }

  /**
   * For a view that was inflated from layout_checkout without a binding; the view should be that
   * layout's root.
   */
  public static LayoutCheckoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCheckoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The shared bind returns the binding class registered for the layout id, and the cast assumes
    // that class is this one.
    return (LayoutCheckoutBinding)bind(component, view, R.layout.layout_checkout);
  }
}
