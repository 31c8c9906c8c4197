/*
 * Declares no view fields, only the inflate and bind factories for activity_deals_of_the_day_list.
 * Each overload without a component passes DataBindingUtil's default component and ends in
 * ViewDataBinding.inflateInternal or bind.
 */
package com.zalvanex.lokacicustomer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalvanex.lokacicustomer.R;

/**
 * Binding for activity_deals_of_the_day_list. Only the data binding mapper names this layout; no
 * code reads its views, so only the root is kept.
 */
public abstract class ActivityDealsOfTheDayListBinding extends ViewDataBinding {
  /**
   * The concrete subclass passes a local field count of 0, as nothing here is observed.
   */
  protected ActivityDealsOfTheDayListBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityDealsOfTheDayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDealsOfTheDayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; otherwise root only lends its
    // layout parameters.
    return ViewDataBinding.<ActivityDealsOfTheDayListBinding>inflateInternal(inflater, R.layout.activity_deals_of_the_day_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDealsOfTheDayListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDealsOfTheDayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<ActivityDealsOfTheDayListBinding>inflateInternal(inflater, R.layout.activity_deals_of_the_day_list, null, false, component);
  }

  public static ActivityDealsOfTheDayListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDealsOfTheDayListBinding bind(@NonNull View view, @Nullable Object component) {
    // view is expected to be the root of this layout; the looked-up binding is cast to this type.
    return (ActivityDealsOfTheDayListBinding)bind(component, view, R.layout.activity_deals_of_the_day_list);
  }
}
