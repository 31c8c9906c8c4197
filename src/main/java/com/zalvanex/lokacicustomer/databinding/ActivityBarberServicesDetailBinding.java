/*
 * Declares the views of the service detail layout, plus two bindable inputs: the screen object
 * that handles clicks and the service record being shown. The setters for both inputs are
 * abstract, so the implementing subclass can mark the matching dirty bit and schedule a rebind.
 * The getters here just return whatever was last set, which is null until a setter runs. The
 * static inflate and bind helpers all resolve to the same layout id and return the subclass picked
 * for it.
 */
package com.zalvanex.lokacicustomer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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
import com.zalvanex.lokacicustomer.view.activities.barber.barberservicedetail.BarberServicesDetailActivity;
import com.zalvanex.lokacicustomer.view.activities.barber.barberservices.BarberServicesResponse;

public abstract class ActivityBarberServicesDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ConstraintLayout cardViewTop;

  @NonNull
  public final ImageView cl;

  @NonNull
  public final ImageView ivService;

  @NonNull
  public final View loadingView;

  @NonNull
  public final CardView ratingPortal;

  @NonNull
  public final TextView serviceRating;

  @NonNull
  public final TextView timeTxt;

  @NonNull
  public final RelativeLayout timeView;

  @NonNull
  public final Button tvAdd;

  @NonNull
  public final TextView tvBrandName;

  @NonNull
  public final TextView tvCategoryname;

  @NonNull
  public final TextView tvOffer;

  @NonNull
  public final TextView tvServicename;

  /**
   * Receives the back and add clicks. The subclass reads it at click time, so changing it does not
   * require the listeners to be reattached.
   */
  @Bindable
  protected BarberServicesDetailActivity mView;

  /**
   * Source of the brand, service, category, price and time texts; setting it to null clears those
   * texts on the next pass.
   */
  @Bindable
  protected BarberServicesResponse.BarberServicesbean mBean;

  /**
   * Each view argument must match its declared type, because the subclass casts the views out of
   * its slot array before passing them in.
   */
  protected ActivityBarberServicesDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView btnBack, ConstraintLayout cardViewTop, ImageView cl,
      ImageView ivService, View loadingView, CardView ratingPortal, TextView serviceRating,
      TextView timeTxt, RelativeLayout timeView, Button tvAdd, TextView tvBrandName,
      TextView tvCategoryname, TextView tvOffer, TextView tvServicename) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.cardViewTop = cardViewTop;
    this.cl = cl;
    this.ivService = ivService;
    this.loadingView = loadingView;
    this.ratingPortal = ratingPortal;
    this.serviceRating = serviceRating;
    this.timeTxt = timeTxt;
    this.timeView = timeView;
    this.tvAdd = tvAdd;
    this.tvBrandName = tvBrandName;
    this.tvCategoryname = tvCategoryname;
    this.tvOffer = tvOffer;
    this.tvServicename = tvServicename;
  }

  /**
   * Implementations store the value in mView, mark it dirty and request a rebind.
   */
  public abstract void setView(@Nullable BarberServicesDetailActivity view);

  @Nullable
  public BarberServicesDetailActivity getView() {
    return mView;
  }

  /**
   * Implementations store the record in mBean and schedule the text update.
   */
  public abstract void setBean(@Nullable BarberServicesResponse.BarberServicesbean bean);

  @Nullable
  public BarberServicesResponse.BarberServicesbean getBean() {
    return mBean;
  }

  @NonNull
  public static ActivityBarberServicesDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component to the deprecated overload below, which does the actual
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBarberServicesDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the new views are added to root; when it is false, root only
    // supplies layout parameters.
    return ViewDataBinding.<ActivityBarberServicesDetailBinding>inflateInternal(inflater, R.layout.activity_barber_services_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBarberServicesDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBarberServicesDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller places the returned root view.
    return ViewDataBinding.<ActivityBarberServicesDetailBinding>inflateInternal(inflater, R.layout.activity_barber_services_detail, null, false, component);
  }

  public static ActivityBarberServicesDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBarberServicesDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of this layout, or the cast to this binding type fails.
    return (ActivityBarberServicesDetailBinding)bind(component, view, R.layout.activity_barber_services_detail);
  }
}
