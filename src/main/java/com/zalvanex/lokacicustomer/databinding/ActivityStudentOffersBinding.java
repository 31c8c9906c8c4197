/*
 * Declares the three views of the student offers layout and the bindable HomeViewModel field, plus
 * inflate and bind factories that route through ViewDataBinding.inflateInternal or bind, using
 * DataBindingUtil's default component when none is given. setViewModel is abstract;
 * ActivityStudentOffersBindingImpl implements it by storing the field, flagging it dirty and
 * requesting a rebind. getViewModel returns whatever was last stored.
 */
package com.zalvanex.lokacicustomer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.view.home.HomeViewModel;

/**
 * Holds the views of activity_student_offers. The viewModel variable supplies the adapters of the
 * two offer lists.
 */
public abstract class ActivityStudentOffersBinding extends ViewDataBinding {
  @NonNull
  public final Group loadingView;

  @NonNull
  public final RecyclerView rvStudentMen;

  @NonNull
  public final RecyclerView rvStudentWomen;

  /**
   * Supplies adapterStudentMen and adapterStudentWomen. A null view model clears both lists'
   * adapters.
   */
  @Bindable
  protected HomeViewModel mViewModel;

  /**
   * loadingView is a ConstraintLayout Group, so changing its visibility changes that of every view
   * it references.
   */
  protected ActivityStudentOffersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Group loadingView, RecyclerView rvStudentMen, RecyclerView rvStudentWomen) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingView = loadingView;
    this.rvStudentMen = rvStudentMen;
    this.rvStudentWomen = rvStudentWomen;
  }

  /**
   * Until this is called, getViewModel returns null and a binding pass leaves both lists without
   * an adapter.
   */
  public abstract void setViewModel(@Nullable HomeViewModel viewModel);

  @Nullable
  public HomeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityStudentOffersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStudentOffersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; otherwise root only lends its
    // layout parameters.
    return ViewDataBinding.<ActivityStudentOffersBinding>inflateInternal(inflater, R.layout.activity_student_offers, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityStudentOffersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStudentOffersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<ActivityStudentOffersBinding>inflateInternal(inflater, R.layout.activity_student_offers, null, false, component);
  }

  public static ActivityStudentOffersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityStudentOffersBinding bind(@NonNull View view, @Nullable Object component) {
    // view is expected to be the root of activity_student_offers; the looked-up binding is cast to
    // this type.
    return (ActivityStudentOffersBinding)bind(component, view, R.layout.activity_student_offers);
  }
}
