/*
 * Typed binding for item_view_style that holds only the root, with no view fields. Inflate calls
 * funnel into ViewDataBinding.inflateInternal with that layout id, and the component-less
 * overloads supply DataBindingUtil.getDefaultComponent(). bind wraps a view tree that was already
 * inflated from this layout.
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
 * Binding for item_view_style. Only the data binding mapper names this layout; no code reads its
 * views, so only the root is kept.
 */
public abstract class ItemViewStyleBinding extends ViewDataBinding {
  /**
   * Only forwards to ViewDataBinding, since there are no views to store here; the subclass passes
   * 0 fields.
   */
  protected ItemViewStyleBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemViewStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemViewStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemViewStyleBinding>inflateInternal(inflater, R.layout.item_view_style, root, attachToRoot, component);
  }

  @NonNull
  public static ItemViewStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemViewStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root is returned unattached and the caller decides where
    // it goes.
    return ViewDataBinding.<ItemViewStyleBinding>inflateInternal(inflater, R.layout.item_view_style, null, false, component);
  }

  public static ItemViewStyleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemViewStyleBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding class, and the returned base binding is narrowed to this
    // type.
    return (ItemViewStyleBinding)bind(component, view, R.layout.item_view_style);
  }
}
