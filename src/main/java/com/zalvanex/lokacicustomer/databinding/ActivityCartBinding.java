/*
 * Declares the typed view fields of the cart layout and the static factories that produce them.
 * The inflate overloads inflate activity_cart through ViewDataBinding.inflateInternal, and the
 * bind overloads wrap a view that is already inflated. Each overload without a component passes
 * DataBindingUtil's default component, so each pair ends in the same call. A concrete subclass
 * supplies the view references through the protected constructor.
 */
package com.zalvanex.lokacicustomer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvanex.lokacicustomer.R;

/**
 * Holds the views of activity_cart. The layout declares no variables: CartActivity fills the
 * lists and totals itself.
 */
public abstract class ActivityCartBinding extends ViewDataBinding {
  /**
   * Each view field is final and set once by the constructor, from the array of views the concrete
   * subclass casts.
   */
  @NonNull
  public final ImageView btnMenu;

  @NonNull
  public final TextView comboServ;

  @NonNull
  public final RelativeLayout emptyLayout;

  /**
   * Typed as a plain View because the included layout gets no binding object of its own here (the
   * subclass's include table is null).
   */
  @NonNull
  public final View include;

  @NonNull
  public final RelativeLayout loadingView;

  @NonNull
  public final TextView moreServ;

  @NonNull
  public final RelativeLayout rlTotal;

  @NonNull
  public final RecyclerView rvCart;

  @NonNull
  public final RecyclerView rvSuggest;

  @NonNull
  public final RecyclerView rvSuggestCombos;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvGTotal;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvPrice;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks; ActivityCartBindingImpl
   * passes 0.
   */
  protected ActivityCartBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnMenu, TextView comboServ, RelativeLayout emptyLayout, View include,
      RelativeLayout loadingView, TextView moreServ, RelativeLayout rlTotal, RecyclerView rvCart,
      RecyclerView rvSuggest, RecyclerView rvSuggestCombos, NestedScrollView scrollView,
      TextView tvGTotal, TextView tvNext, TextView tvPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnMenu = btnMenu;
    this.comboServ = comboServ;
    this.emptyLayout = emptyLayout;
    this.include = include;
    this.loadingView = loadingView;
    this.moreServ = moreServ;
    this.rlTotal = rlTotal;
    this.rvCart = rvCart;
    this.rvSuggest = rvSuggest;
    this.rvSuggestCombos = rvSuggestCombos;
    this.scrollView = scrollView;
    this.tvGTotal = tvGTotal;
    this.tvNext = tvNext;
    this.tvPrice = tvPrice;
  }

  @NonNull
  public static ActivityCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters, and when attachToRoot is true the inflated layout is also
    // added to it.
    return ViewDataBinding.<ActivityCartBinding>inflateInternal(inflater, R.layout.activity_cart, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the layout is neither given a parent's layout parameters
    // nor attached anywhere.
    return ViewDataBinding.<ActivityCartBinding>inflateInternal(inflater, R.layout.activity_cart, null, false, component);
  }

  public static ActivityCartBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCartBinding bind(@NonNull View view, @Nullable Object component) {
    // view is expected to be the root of activity_cart; the looked-up binding is cast to this
    // type.
    return (ActivityCartBinding)bind(component, view, R.layout.activity_cart);
  }
}
