/*
 * Gives typed access to item_view_suggest_service: an image, name, current and old price, time
 * texts, a RatingBar and an add container. The layout has no variables, so callers fill all seven
 * views directly. Each inflate and bind overload ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.item_view_suggest_service, and the overloads without a
 * component use DataBindingUtil.getDefaultComponent(). The concrete subclass maps the views to
 * slots 1 to 7 and hands them to the protected constructor in field order.
 */
package com.zalvanex.lokacicustomer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalvanex.lokacicustomer.R;

/**
 * Holds the views of one suggested service in the cart. No variables: AdapterSuggestServices
 * fills it.
 */
public abstract class ItemViewSuggestServiceBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout addbtn;

  @NonNull
  public final ImageView ivImage;

  /**
   * A plain TextView; any strike-through or other styling for the old price is applied by the
   * layout or by the caller.
   */
  @NonNull
  public final TextView oldPrice;

  /**
   * A RatingBar whose value is set by callers, since the layout binds no expression to it.
   */
  @NonNull
  public final RatingBar ratingBarS;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvServiceName;

  @NonNull
  public final TextView tvTime;

  /**
   * Parameters follow field order, which does not match the subclass's slot numbers, for example
   * addbtn comes first but sits in slot 7.
   */
  protected ItemViewSuggestServiceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout addbtn, ImageView ivImage, TextView oldPrice,
      RatingBar ratingBarS, TextView tvPrice, TextView tvServiceName, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addbtn = addbtn;
    this.ivImage = ivImage;
    this.oldPrice = oldPrice;
    this.ratingBarS = ratingBarS;
    this.tvPrice = tvPrice;
    this.tvServiceName = tvServiceName;
    this.tvTime = tvTime;
  }

  @NonNull
  public static ItemViewSuggestServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component; passing the RecyclerView as parent with attachToRoot false
    // resolves the item's layout_ attributes.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemViewSuggestServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemViewSuggestServiceBinding>inflateInternal(inflater, R.layout.item_view_suggest_service, root, attachToRoot, component);
  }

  @NonNull
  public static ItemViewSuggestServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemViewSuggestServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with no attach leaves the root detached and its layout params unresolved.
    return ViewDataBinding.<ItemViewSuggestServiceBinding>inflateInternal(inflater, R.layout.item_view_suggest_service, null, false, component);
  }

  public static ItemViewSuggestServiceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemViewSuggestServiceBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout's id so that bind builds the binding for this layout, then casts the
    // result to this type.
    return (ItemViewSuggestServiceBinding)bind(component, view, R.layout.item_view_suggest_service);
  }
}
