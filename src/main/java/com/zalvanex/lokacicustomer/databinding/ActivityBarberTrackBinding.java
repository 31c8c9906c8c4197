/*
 * Declares the views of the barber track layout: a close button, a tracking switch and text views
 * for one booking, among others. It also declares one bindable input that holds that booking.
 * setBean is abstract so the implementing subclass can mark the input dirty and schedule a text
 * update, while getBean returns the last value set, which is null until then. The static inflate
 * overloads all inflate the same layout id, and the bind overloads attach to an existing root of
 * that layout.
 */
package com.zalvanex.lokacicustomer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.view.activities.barber.barberbooking.BarberBookingResponse;

public abstract class ActivityBarberTrackBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bottomView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final View loadingView;

  @NonNull
  public final ConstraintLayout mapConstraint;

  @NonNull
  public final ConstraintLayout parentView;

  @NonNull
  public final Switch switchTrack;

  @NonNull
  public final ConstraintLayout topView;

  @NonNull
  public final TextView tvBookingId;

  @NonNull
  public final TextView tvDeliveryDate;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvServices;

  @NonNull
  public final TextView tvServicesName;

  @NonNull
  public final TextView tvStatus;

  /**
   * Supplies the booking id, status, delivery time, services and barber name; setting it to null
   * leaves those text views empty after the next pass.
   */
  @Bindable
  protected BarberBookingResponse mBean;

  /**
   * Filled in by the subclass, which casts each view out of its slot array. The local field count
   * is zero because no observable field is watched.
   */
  protected ActivityBarberTrackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bottomView, ImageView btnClose, View loadingView,
      ConstraintLayout mapConstraint, ConstraintLayout parentView, Switch switchTrack,
      ConstraintLayout topView, TextView tvBookingId, TextView tvDeliveryDate, TextView tvName,
      TextView tvServices, TextView tvServicesName, TextView tvStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomView = bottomView;
    this.btnClose = btnClose;
    this.loadingView = loadingView;
    this.mapConstraint = mapConstraint;
    this.parentView = parentView;
    this.switchTrack = switchTrack;
    this.topView = topView;
    this.tvBookingId = tvBookingId;
    this.tvDeliveryDate = tvDeliveryDate;
    this.tvName = tvName;
    this.tvServices = tvServices;
    this.tvServicesName = tvServicesName;
    this.tvStatus = tvStatus;
  }

  /**
   * Implementations store the booking in mBean, mark it dirty and request a rebind.
   */
  public abstract void setBean(@Nullable BarberBookingResponse bean);

  @Nullable
  public BarberBookingResponse getBean() {
    return mBean;
  }

  @NonNull
  public static ActivityBarberTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and defers to the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBarberTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the caller adds the
    // view itself.
    return ViewDataBinding.<ActivityBarberTrackBinding>inflateInternal(inflater, R.layout.activity_barber_track, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBarberTrackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBarberTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must add the returned root view to a container.
    return ViewDataBinding.<ActivityBarberTrackBinding>inflateInternal(inflater, R.layout.activity_barber_track, null, false, component);
  }

  public static ActivityBarberTrackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBarberTrackBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of this layout, or the cast to this binding type fails.
    return (ActivityBarberTrackBinding)bind(component, view, R.layout.activity_barber_track);
  }
}
