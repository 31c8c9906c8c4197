/*
 * Gives typed access to item_view_suggest_combo_service, a container whose one exposed view is the
 * service name text. There are no variables, so callers set the text themselves. Each inflate and
 * bind overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.item_view_suggest_combo_service, and the overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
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
 * Holds the one text of a service line inside a suggested combo. No variables.
 */
public abstract class ItemViewSuggestComboServiceBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvServiceName;

  /**
   * Protected, so only the subclass builds it; that subclass supplies the text view from slot 1 of
   * its mapped array.
   */
  protected ItemViewSuggestComboServiceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvServiceName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvServiceName = tvServiceName;
  }

  @NonNull
  public static ItemViewSuggestComboServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component; giving the list as parent with attachToRoot false lets the
    // row's layout_ attributes resolve.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemViewSuggestComboServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemViewSuggestComboServiceBinding>inflateInternal(inflater, R.layout.item_view_suggest_combo_service, root, attachToRoot, component);
  }

  @NonNull
  public static ItemViewSuggestComboServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemViewSuggestComboServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with no attach returns a detached root whose layout params are not resolved.
    return ViewDataBinding.<ItemViewSuggestComboServiceBinding>inflateInternal(inflater, R.layout.item_view_suggest_combo_service, null, false, component);
  }

  public static ItemViewSuggestComboServiceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemViewSuggestComboServiceBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout's id so that bind builds the matching binding, then casts the result to
    // this type.
    return (ItemViewSuggestComboServiceBinding)bind(component, view, R.layout.item_view_suggest_combo_service);
  }
}
