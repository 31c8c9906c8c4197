/*
 * Exposes the views of the barber services screen layout as public final fields, and provides
 * static helpers that either inflate that layout or attach to a root view that is already
 * inflated. Every inflate overload ends in inflateInternal with the same layout id, and every bind
 * overload ends in the base bind lookup. Either way, callers get back the concrete subclass that
 * the data binding library chooses for this layout. The layout declares no bindable variables, so
 * the fields hold only view references.
 */
package com.zalvanex.lokacicustomer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.zalvanex.lokacicustomer.R;

import pl.droidsonroids.gif.GifImageView;

public abstract class ActivityBarberServicesBinding extends ViewDataBinding {
  @NonNull
  public final View include;

  @NonNull
  public final GifImageView loader;

  @NonNull
  public final Group loadingView;

  @NonNull
  public final TextView msg;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Reached only from the implementing subclass, which passes in the views it found in the
   * inflated hierarchy. The local field count is the number of observable fields the binding
   * watches, and the subclass passes zero.
   */
  protected ActivityBarberServicesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View include, GifImageView loader, Group loadingView, TextView msg, TabLayout tabLayout,
      CollapsingToolbarLayout toolbarLayout, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.include = include;
    this.loader = loader;
    this.loadingView = loadingView;
    this.msg = msg;
    this.tabLayout = tabLayout;
    this.toolbarLayout = toolbarLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityBarberServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the app-wide default component, so callers that never set one need not pass it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBarberServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the new hierarchy is added to root; when it is false, root only
    // supplies layout parameters.
    return ViewDataBinding.<ActivityBarberServicesBinding>inflateInternal(inflater, R.layout.activity_barber_services, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBarberServicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBarberServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a container itself.
    return ViewDataBinding.<ActivityBarberServicesBinding>inflateInternal(inflater, R.layout.activity_barber_services, null, false, component);
  }

  public static ActivityBarberServicesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBarberServicesBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of this layout, or the cast to this binding type fails.
    return (ActivityBarberServicesBinding)bind(component, view, R.layout.activity_barber_services);
  }
}
