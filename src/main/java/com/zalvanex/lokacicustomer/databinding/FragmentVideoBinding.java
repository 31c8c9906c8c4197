/*
 * Wraps a fragment_video view tree in a typed binding that exposes no views of its own. Each
 * inflate overload ends in ViewDataBinding.inflateInternal with that layout id, and the shorter
 * ones first fill in DataBindingUtil.getDefaultComponent(). The bind overloads wrap a tree already
 * inflated from the same layout.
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
 * Binding for fragment_video. Only the data binding mapper names this layout; no code reads its
 * views, so only the root is kept.
 */
public abstract class FragmentVideoBinding extends ViewDataBinding {
  /**
   * Passes everything straight to ViewDataBinding, and the subclass supplies 0 as the field count
   * because nothing is observed.
   */
  protected FragmentVideoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentVideoBinding>inflateInternal(inflater, R.layout.fragment_video, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the root comes back unattached, for the caller to place.
    return ViewDataBinding.<FragmentVideoBinding>inflateInternal(inflater, R.layout.fragment_video, null, false, component);
  }

  public static FragmentVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library pick the binding class, and the base result is then cast to
    // this type.
    return (FragmentVideoBinding)bind(component, view, R.layout.fragment_video);
  }
}
