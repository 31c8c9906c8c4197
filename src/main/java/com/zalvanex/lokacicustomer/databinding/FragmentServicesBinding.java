/*
 * Gives typed access to an inflated fragment_services tree. The inflate overloads end in
 * ViewDataBinding.inflateInternal with that layout id, and the bind overloads wrap a view already
 * inflated from it. Each overload without a component passes DataBindingUtil.getDefaultComponent()
 * to its deprecated twin, so both routes reach the same call. The RecyclerView is the only view
 * exposed, and the subclass constructor hands it in.
 */
package com.zalvanex.lokacicustomer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvanex.lokacicustomer.R;

/**
 * Holds the views of fragment_services. No variables: ServicesFragment sets the list's layout
 * manager and adapter.
 */
public abstract class FragmentServicesBinding extends ViewDataBinding {
  /**
   * Assigned once by the constructor from the slot the subclass maps. Being final, it always
   * refers to the list inside this binding's root.
   */
  @NonNull
  public final RecyclerView recyclerView;

  protected FragmentServicesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentServicesBinding>inflateInternal(inflater, R.layout.fragment_services, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentServicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the returned root stands alone, and the caller must
    // add it to a container.
    return ViewDataBinding.<FragmentServicesBinding>inflateInternal(inflater, R.layout.fragment_services, null, false, component);
  }

  public static FragmentServicesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentServicesBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base ViewDataBinding result to this subtype; the layout id tells the library which
    // binding class to build.
    return (FragmentServicesBinding)bind(component, view, R.layout.fragment_services);
  }
}
