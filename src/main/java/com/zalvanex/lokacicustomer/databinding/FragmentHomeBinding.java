/*
 * Declares the binding type for the fragment_home layout: one final reference to each view with an
 * ID, plus a bindable HomeViewModel. The static inflate and bind overloads all resolve to
 * ViewDataBinding.inflateInternal or bind with R.layout.fragment_home. The overloads without a
 * component pass DataBindingUtil.getDefaultComponent(). setViewModel is abstract, so a concrete
 * binding class decides how a new view model triggers rebinding; getViewModel just returns the
 * stored field.
 */
package com.zalvanex.lokacicustomer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.view.home.HomeViewModel;

import pl.droidsonroids.gif.GifImageView;

/**
 * Abstract, so callers never construct it directly; they obtain an instance through inflate or
 * bind.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {

    /**
     * The view fields are final and set once in the constructor, so callers can read them directly
     * after inflation without lookups.
     */
    @NonNull
    public final ImageView banner;
    @NonNull
    public final TextView comboServicesTxt;
    @NonNull
    public final TextView dealsdaytxt;
    @NonNull
    public final View divider1;
    @NonNull
    public final View divider2;
    /**
     * Each Group is a ConstraintLayout helper whose visibility applies to all the views it
     * references, so a whole section is shown or hidden through one field.
     */
    @NonNull
    public final Group groupBrands;
    @NonNull
    public final Group groupCombos;
    @NonNull
    public final Group groupDealMen;
    @NonNull
    public final Group groupDealWomen;
    @NonNull
    public final Group groupDealsDay;
    @NonNull
    public final Group groupPromo;
    @NonNull
    public final Group groupRegularMen;
    @NonNull
    public final Group groupRegularWomen;
    @NonNull
    public final Group groupStudent;
    @NonNull
    public final Group groupStudentMen;
    @NonNull
    public final Group groupStudentWomen;
    @NonNull
    public final Group groupTips;
    @NonNull
    public final Group groupVendorOfferMen;
    @NonNull
    public final Group groupVendorOfferWomen;
    /**
     * Scroll container holding the home content.
     */
    @NonNull
    public final NestedScrollView homeView;
    @NonNull
    public final ImageView ivDeal;
    @NonNull
    public final ImageView ivTips;
    @NonNull
    public final TextView messageTxt;
    @NonNull
    public final ConstraintLayout notifybtn;
    @NonNull
    public final TextView notifytxt;
    /**
     * Despite its name this is a GifImageView from the pl.droidsonroids library, not an Android
     * ProgressBar, so progress-bar methods are not available on it.
     */
    @NonNull
    public final GifImageView progressBar;
    /**
     * Each RecyclerView field needs its own adapter and layout manager set by the caller; the
     * binding only holds the reference.
     */
    @NonNull
    public final RecyclerView recyclerViewPromo;
    @NonNull
    public final RecyclerView rvBrands;
    @NonNull
    public final RecyclerView rvCategory;
    @NonNull
    public final RecyclerView rvCombos;
    @NonNull
    public final RecyclerView rvDealsDayMen;
    @NonNull
    public final RecyclerView rvDealsDayWomen;
    @NonNull
    public final RecyclerView rvRegularMen;
    @NonNull
    public final RecyclerView rvRegularWomen;
    @NonNull
    public final RecyclerView rvStudentsOfferMen;
    @NonNull
    public final RecyclerView rvStudentsOfferWomen;
    @NonNull
    public final RecyclerView rvTips;
    @NonNull
    public final RecyclerView rvVendorMen;
    @NonNull
    public final RecyclerView rvVendorWomen;
    @NonNull
    public final TextView searchView;
    /**
     * A ViewPager, so it needs a PagerAdapter rather than a RecyclerView adapter.
     */
    @NonNull
    public final ViewPager sliderViewPager;
    @NonNull
    public final ImageView student;
    @NonNull
    public final TextView studentOfferTxt;
    /**
     * Wraps content for pull-to-refresh; the caller supplies the refresh listener and clears the
     * refreshing state.
     */
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final TextView tipsdaytxt;
    @NonNull
    public final TextView titleMen;
    @NonNull
    public final TextView titleVendorMen;
    @NonNull
    public final TextView titleVendorWomen;
    @NonNull
    public final TextView titleWomen;
    @NonNull
    public final TextView tvBoys;
    @NonNull
    public final TextView tvBrands;
    @NonNull
    public final TextView tvDescRegularMen;
    @NonNull
    public final TextView tvDescRegularWomen;
    @NonNull
    public final TextView tvGirls;
    @NonNull
    public final TextView tvHeadingVendors;
    @NonNull
    public final TextView tvHighlight;
    @NonNull
    public final TextView tvTitleRegularMen;
    @NonNull
    public final TextView tvTitleRegularWomen;
    @NonNull
    public final View underlineBrands;
    @NonNull
    public final View underlineTips;

    /**
     * Parameter order must match the order in which the concrete binding passes views;
     * _localFieldCount is handed to ViewDataBinding as the number of observable fields it tracks.
     */
    protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView banner
        , TextView comboServicesTxt
        , TextView dealsdaytxt
        , View divider1
        , View divider2
        , Group groupBrands
        , Group groupCombos
        , Group groupDealMen
        , Group groupDealWomen
        , Group groupDealsDay
        , Group groupPromo
        , Group groupRegularMen
        , Group groupRegularWomen
        , Group groupStudent
        , Group groupStudentMen
        , Group groupStudentWomen
        , Group groupTips
        , Group groupVendorOfferMen
        , Group groupVendorOfferWomen
        , NestedScrollView homeView
        , ImageView ivDeal
        , ImageView ivTips
        , TextView messageTxt
        , ConstraintLayout notifybtn
        , TextView notifytxt
        , GifImageView progressBar
        , RecyclerView recyclerViewPromo
        , RecyclerView rvBrands
        , RecyclerView rvCategory
        , RecyclerView rvCombos
        , RecyclerView rvDealsDayMen
        , RecyclerView rvDealsDayWomen
        , RecyclerView rvRegularMen
        , RecyclerView rvRegularWomen
        , RecyclerView rvStudentsOfferMen
        , RecyclerView rvStudentsOfferWomen
        , RecyclerView rvTips
        , RecyclerView rvVendorMen
        , RecyclerView rvVendorWomen
        , TextView searchView
        , ViewPager sliderViewPager
        , ImageView student
        , TextView studentOfferTxt
        , SwipeRefreshLayout swipeRefreshLayout
        , TextView tipsdaytxt
        , TextView titleMen
        , TextView titleVendorMen
        , TextView titleVendorWomen
        , TextView titleWomen
        , TextView tvBoys
        , TextView tvBrands
        , TextView tvDescRegularMen
        , TextView tvDescRegularWomen
        , TextView tvGirls
        , TextView tvHeadingVendors
        , TextView tvHighlight
        , TextView tvTitleRegularMen
        , TextView tvTitleRegularWomen
        , View underlineBrands
        , View underlineTips
        ) {
        // The base constructor must run first, as Java requires, before the view fields are
        // assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.banner = banner;
        this.comboServicesTxt = comboServicesTxt;
        this.dealsdaytxt = dealsdaytxt;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.groupBrands = groupBrands;
        this.groupCombos = groupCombos;
        this.groupDealMen = groupDealMen;
        this.groupDealWomen = groupDealWomen;
        this.groupDealsDay = groupDealsDay;
        this.groupPromo = groupPromo;
        this.groupRegularMen = groupRegularMen;
        this.groupRegularWomen = groupRegularWomen;
        this.groupStudent = groupStudent;
        this.groupStudentMen = groupStudentMen;
        this.groupStudentWomen = groupStudentWomen;
        this.groupTips = groupTips;
        this.groupVendorOfferMen = groupVendorOfferMen;
        this.groupVendorOfferWomen = groupVendorOfferWomen;
        this.homeView = homeView;
        this.ivDeal = ivDeal;
        this.ivTips = ivTips;
        this.messageTxt = messageTxt;
        this.notifybtn = notifybtn;
        this.notifytxt = notifytxt;
        this.progressBar = progressBar;
        this.recyclerViewPromo = recyclerViewPromo;
        this.rvBrands = rvBrands;
        this.rvCategory = rvCategory;
        this.rvCombos = rvCombos;
        this.rvDealsDayMen = rvDealsDayMen;
        this.rvDealsDayWomen = rvDealsDayWomen;
        this.rvRegularMen = rvRegularMen;
        this.rvRegularWomen = rvRegularWomen;
        this.rvStudentsOfferMen = rvStudentsOfferMen;
        this.rvStudentsOfferWomen = rvStudentsOfferWomen;
        this.rvTips = rvTips;
        this.rvVendorMen = rvVendorMen;
        this.rvVendorWomen = rvVendorWomen;
        this.searchView = searchView;
        this.sliderViewPager = sliderViewPager;
        this.student = student;
        this.studentOfferTxt = studentOfferTxt;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.tipsdaytxt = tipsdaytxt;
        this.titleMen = titleMen;
        this.titleVendorMen = titleVendorMen;
        this.titleVendorWomen = titleVendorWomen;
        this.titleWomen = titleWomen;
        this.tvBoys = tvBoys;
        this.tvBrands = tvBrands;
        this.tvDescRegularMen = tvDescRegularMen;
        this.tvDescRegularWomen = tvDescRegularWomen;
        this.tvGirls = tvGirls;
        this.tvHeadingVendors = tvHeadingVendors;
        this.tvHighlight = tvHighlight;
        this.tvTitleRegularMen = tvTitleRegularMen;
        this.tvTitleRegularWomen = tvTitleRegularWomen;
        this.underlineBrands = underlineBrands;
        this.underlineTips = underlineTips;
    }

    @Bindable
    protected HomeViewModel mViewModel;

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component, creating a root that is not attached to any parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true the inflated root is added to parent; parent can be null
        // only if attachToParent is false.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // Casts the result to this type; it relies on R.layout.fragment_home mapping to a
        // FragmentHomeBinding.
        return (FragmentHomeBinding)ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, parent, attachToParent, component);
    }

    @NonNull
    @Deprecated
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same as the four-argument overload with a null parent and no attachment.
        return (FragmentHomeBinding)ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, null, false, component);
    }

    public static FragmentHomeBinding bind(@NonNull View view) {
        // For a view tree that is already inflated; it is bound with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentHomeBinding bind(@NonNull View view, @Nullable Object component) {
        // Delegates to ViewDataBinding.bind with the fragment_home layout id and casts the result.
        return (FragmentHomeBinding)bind(component, view, R.layout.fragment_home);
    }

    /**
     * Implementations store the model in mViewModel and mark the bindings for refresh; null is
     * allowed.
     */
    public abstract void setViewModel(@Nullable HomeViewModel viewModel);

    @Nullable
    public HomeViewModel getViewModel() {
        return mViewModel;
    }
}
