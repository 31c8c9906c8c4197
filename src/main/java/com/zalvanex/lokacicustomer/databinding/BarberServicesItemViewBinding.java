/*
 * Declares twelve view fields of the service item layout and a bindable
 * BarberServicesItemViewModel. Static inflate and bind factories resolve to
 * ViewDataBinding.inflateInternal or bind on barber_services_item_view, substituting
 * DataBindingUtil's default component when none is passed. The protected constructor sets each
 * view once; setViewModel is left to the subclass, and getViewModel returns what it stored.
 */
package com.zalvanex.lokacicustomer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.view.activities.barber.barberservices.BarberServicesItemViewModel;

/**
 * Holds the views of barber_services_item_view. The viewModel variable supplies the four bound
 * texts as LiveData.
 */
public abstract class BarberServicesItemViewBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardImageService;

  @NonNull
  public final ImageView cl;

  @NonNull
  public final TextView finalPrice;

  @NonNull
  public final ImageView ivService;

  @NonNull
  public final ConstraintLayout mainView;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final CardView ratingPortal;

  @NonNull
  public final TextView serviceRating;

  @NonNull
  public final TextView timeTxt;

  @NonNull
  public final RelativeLayout timeView;

  @NonNull
  public final TextView tvBrandName;

  @NonNull
  public final TextView tvServiceName;

  /**
   * Stays null until a subclass's setViewModel stores a value; getViewModel returns it unchanged.
   */
  @Bindable
  protected BarberServicesItemViewModel mViewModel;

  protected BarberServicesItemViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cardImageService, ImageView cl, TextView finalPrice,
      ImageView ivService, ConstraintLayout mainView, RatingBar ratingBar, CardView ratingPortal,
      TextView serviceRating, TextView timeTxt, RelativeLayout timeView, TextView tvBrandName,
      TextView tvServiceName) {
    // The only subclass passes 4, one per observed LiveData.
    super(_bindingComponent, _root, _localFieldCount);
    this.cardImageService = cardImageService;
    this.cl = cl;
    this.finalPrice = finalPrice;
    this.ivService = ivService;
    this.mainView = mainView;
    this.ratingBar = ratingBar;
    this.ratingPortal = ratingPortal;
    this.serviceRating = serviceRating;
    this.timeTxt = timeTxt;
    this.timeView = timeView;
    this.tvBrandName = tvBrandName;
    this.tvServiceName = tvServiceName;
  }

  /**
   * Abstract, so the concrete binding decides how storing the view model marks bits dirty and
   * schedules a rebind.
   */
  public abstract void setViewModel(@Nullable BarberServicesItemViewModel viewModel);

  @Nullable
  public BarberServicesItemViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * For a list row, pass the parent with attachToRoot false: the row then gets the parent's layout
   * parameters, while RecyclerView adds the view itself.
   */
  @NonNull
  public static BarberServicesItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BarberServicesItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; otherwise root only lends its
    // layout parameters.
    return ViewDataBinding.<BarberServicesItemViewBinding>inflateInternal(inflater, R.layout.barber_services_item_view, root, attachToRoot, component);
  }

  @NonNull
  public static BarberServicesItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BarberServicesItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the row gets no layout parameters from a
    // parent.
    return ViewDataBinding.<BarberServicesItemViewBinding>inflateInternal(inflater, R.layout.barber_services_item_view, null, false, component);
  }

  public static BarberServicesItemViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BarberServicesItemViewBinding bind(@NonNull View view, @Nullable Object component) {
    // view is expected to be the root of barber_services_item_view; the looked-up binding is cast
    // to this type.
    return (BarberServicesItemViewBinding)bind(component, view, R.layout.barber_services_item_view);
  }
}
