/*
 * Gives typed access to the item_view_worker_stylist layout, for which only the root view is kept.
 * Every inflate and bind overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind
 * with R.layout.item_view_worker_stylist. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). The object returned is the concrete subclass, which keeps
 * the root and the dirty flags.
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
 * Binding for item_view_worker_stylist. Only the data binding mapper names this layout; no code
 * reads its views, so only the root is kept.
 */
public abstract class ItemViewWorkerStylistBinding extends ViewDataBinding {
  /**
   * Protected so that only subclasses create instances; the local field count goes straight to
   * ViewDataBinding unchanged.
   */
  protected ItemViewWorkerStylistBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemViewWorkerStylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component, so this call matches the deprecated four-argument form for
    // the same parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemViewWorkerStylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemViewWorkerStylistBinding>inflateInternal(inflater, R.layout.item_view_worker_stylist, root, attachToRoot, component);
  }

  @NonNull
  public static ItemViewWorkerStylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemViewWorkerStylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and no attach, so the root comes back detached and its layout_ attributes
    // have no parent to resolve against.
    return ViewDataBinding.<ItemViewWorkerStylistBinding>inflateInternal(inflater, R.layout.item_view_worker_stylist, null, false, component);
  }

  public static ItemViewWorkerStylistBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemViewWorkerStylistBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout's id so that bind builds the binding for this layout; the result is then
    // cast to this type.
    return (ItemViewWorkerStylistBinding)bind(component, view, R.layout.item_view_worker_stylist);
  }
}
