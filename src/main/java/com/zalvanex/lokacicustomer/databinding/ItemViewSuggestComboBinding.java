/*
 * Gives typed access to item_view_suggest_combo: the combo name and price texts, an add container,
 * an expand image and a nested RecyclerView of the combo's services. There are no variables, so
 * callers write to these five views directly. Each inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.item_view_suggest_combo,
 * and the overloads without a component use DataBindingUtil.getDefaultComponent(). The subclass
 * passes the views in from its mapped slots through the protected constructor.
 */
package com.zalvanex.lokacicustomer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvanex.lokacicustomer.R;

/**
 * Holds the views of one suggested combo in the cart. No variables: AdapterSuggestCombo fills it.
 */
public abstract class ItemViewSuggestComboBinding extends ViewDataBinding {
  /**
   * Typed as LinearLayout, so anything set on it applies to the whole container that holds the add
   * control.
   */
  @NonNull
  public final LinearLayout addbtn;

  @NonNull
  public final ImageView btnExpand;

  /**
   * A nested list; it needs its own layout manager and adapter before any service rows appear.
   */
  @NonNull
  public final RecyclerView rvServices;

  @NonNull
  public final TextView tvComboName;

  @NonNull
  public final TextView tvPrice;

  /**
   * Parameters follow field order (addbtn, btnExpand, rvServices, tvComboName, tvPrice), which
   * differs from the subclass's slot numbers.
   */
  protected ItemViewSuggestComboBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout addbtn, ImageView btnExpand, RecyclerView rvServices, TextView tvComboName,
      TextView tvPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addbtn = addbtn;
    this.btnExpand = btnExpand;
    this.rvServices = rvServices;
    this.tvComboName = tvComboName;
    this.tvPrice = tvPrice;
  }

  @NonNull
  public static ItemViewSuggestComboBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component; pass the parent with attachToRoot false to get a detached
    // root whose layout_ attributes are resolved.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemViewSuggestComboBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemViewSuggestComboBinding>inflateInternal(inflater, R.layout.item_view_suggest_combo, root, attachToRoot, component);
  }

  @NonNull
  public static ItemViewSuggestComboBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemViewSuggestComboBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and no attach, so the root comes back without resolved layout params.
    return ViewDataBinding.<ItemViewSuggestComboBinding>inflateInternal(inflater, R.layout.item_view_suggest_combo, null, false, component);
  }

  public static ItemViewSuggestComboBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemViewSuggestComboBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout's id so that bind builds the binding for this layout, then casts the
    // result to this type.
    return (ItemViewSuggestComboBinding)bind(component, view, R.layout.item_view_suggest_combo);
  }
}
