/*
 * Maps Android layout resource IDs and view tag strings to the data-binding classes for this app's
 * layouts, and names binding variable IDs. getDataBinder turns a resource ID into a small local
 * number through INTERNAL_LAYOUT_ID_LOOKUP, then checks the root view's tag string before building
 * the matching binding. getLayoutId goes the other way, from tag string to resource ID, through
 * InnerLayoutIdLookup. The local constants, both lookup tables and the tag strings in the switch
 * must all list the same layouts, so a layout added to one needs entries in all of them.
 * collectDependencies hands back two further mappers.
 */
package com.zalvanex.lokacicustomer;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalvanex.lokacicustomer.databinding.ActivityBarberServicesBindingImpl;
import com.zalvanex.lokacicustomer.databinding.ActivityBarberServicesDetailBindingImpl;
import com.zalvanex.lokacicustomer.databinding.ActivityBarberTrackBindingImpl;
import com.zalvanex.lokacicustomer.databinding.ActivityCartBindingImpl;
import com.zalvanex.lokacicustomer.databinding.ActivityDealsOfTheDayListBindingImpl;
import com.zalvanex.lokacicustomer.databinding.ActivityStudentOffersBindingImpl;
import com.zalvanex.lokacicustomer.databinding.BarberServicesItemViewBindingImpl;
import com.zalvanex.lokacicustomer.databinding.FragmentHomeBindingImpl;
import com.zalvanex.lokacicustomer.databinding.FragmentServicesBindingImpl;
import com.zalvanex.lokacicustomer.databinding.FragmentVideoBindingImpl;
import com.zalvanex.lokacicustomer.databinding.ItemViewComboServiceBindingImpl;
import com.zalvanex.lokacicustomer.databinding.ItemViewFilterCategoryStyleBindingImpl;
import com.zalvanex.lokacicustomer.databinding.ItemViewStyleBindingImpl;
import com.zalvanex.lokacicustomer.databinding.ItemViewStylistMessageBindingImpl;
import com.zalvanex.lokacicustomer.databinding.ItemViewSuggestCartBindingImpl;
import com.zalvanex.lokacicustomer.databinding.ItemViewSuggestComboBindingImpl;
import com.zalvanex.lokacicustomer.databinding.ItemViewSuggestComboServiceBindingImpl;
import com.zalvanex.lokacicustomer.databinding.ItemViewSuggestServiceBindingImpl;
import com.zalvanex.lokacicustomer.databinding.ItemViewWorkerStylistBindingImpl;
import com.zalvanex.lokacicustomer.databinding.LayoutCheckoutBindingImpl;
import com.zalvanex.lokacicustomer.databinding.ProductItemViewBindingImpl;
import com.zalvanex.lokacicustomer.databinding.ProductsLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * All tables are filled in static initializers and only read afterwards, so an instance holds no
 * state of its own.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run densely from 1 to 22 and none is 0, because 0 is what
   * SparseIntArray.get returns for a missing key and getDataBinder reads 0 as "not a layout this
   * mapper knows".
   */
  private static final int LAYOUT_ACTIVITYBARBERSERVICES = 1;

  private static final int LAYOUT_ACTIVITYBARBERSERVICESDETAIL = 2;

  private static final int LAYOUT_ACTIVITYBARBERTRACK = 3;

  private static final int LAYOUT_ACTIVITYCART = 4;

  private static final int LAYOUT_ACTIVITYDEALSOFTHEDAYLIST = 5;

  private static final int LAYOUT_ACTIVITYSTUDENTOFFERS = 6;

  private static final int LAYOUT_BARBERSERVICESITEMVIEW = 7;

  private static final int LAYOUT_FRAGMENTHOME = 8;

  private static final int LAYOUT_FRAGMENTSERVICES = 9;

  private static final int LAYOUT_FRAGMENTVIDEO = 10;

  private static final int LAYOUT_ITEMVIEWCOMBOSERVICE = 11;

  private static final int LAYOUT_ITEMVIEWFILTERCATEGORYSTYLE = 12;

  private static final int LAYOUT_ITEMVIEWSTYLE = 13;

  private static final int LAYOUT_ITEMVIEWSTYLISTMESSAGE = 14;

  private static final int LAYOUT_ITEMVIEWSUGGESTCART = 15;

  private static final int LAYOUT_ITEMVIEWSUGGESTCOMBO = 16;

  private static final int LAYOUT_ITEMVIEWSUGGESTCOMBOSERVICE = 17;

  private static final int LAYOUT_ITEMVIEWSUGGESTSERVICE = 18;

  private static final int LAYOUT_ITEMVIEWWORKERSTYLIST = 19;

  private static final int LAYOUT_LAYOUTCHECKOUT = 20;

  private static final int LAYOUT_PRODUCTITEMVIEW = 21;

  private static final int LAYOUT_PRODUCTSLAYOUT = 22;

  /**
   * Translates R.layout resource IDs, whose values are large and not contiguous, into the local
   * numbers 1 to 22 so the switch in getDataBinder can branch on small constants. Capacity 22
   * matches the entry count, but it is only an initial size.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(22);

  static {
    // Each resource ID appears once here; a second put for the same key would silently replace the
    // earlier local number.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_barber_services, LAYOUT_ACTIVITYBARBERSERVICES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_barber_services_detail, LAYOUT_ACTIVITYBARBERSERVICESDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_barber_track, LAYOUT_ACTIVITYBARBERTRACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cart, LAYOUT_ACTIVITYCART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_deals_of_the_day_list, LAYOUT_ACTIVITYDEALSOFTHEDAYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_student_offers, LAYOUT_ACTIVITYSTUDENTOFFERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.barber_services_item_view, LAYOUT_BARBERSERVICESITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_services, LAYOUT_FRAGMENTSERVICES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video, LAYOUT_FRAGMENTVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_view_combo_service, LAYOUT_ITEMVIEWCOMBOSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_view_filter_category_style, LAYOUT_ITEMVIEWFILTERCATEGORYSTYLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_view_style, LAYOUT_ITEMVIEWSTYLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_view_stylist_message, LAYOUT_ITEMVIEWSTYLISTMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_view_suggest_cart, LAYOUT_ITEMVIEWSUGGESTCART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_view_suggest_combo, LAYOUT_ITEMVIEWSUGGESTCOMBO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_view_suggest_combo_service, LAYOUT_ITEMVIEWSUGGESTCOMBOSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_view_suggest_service, LAYOUT_ITEMVIEWSUGGESTSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_view_worker_stylist, LAYOUT_ITEMVIEWWORKERSTYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_checkout, LAYOUT_LAYOUTCHECKOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.product_item_view, LAYOUT_PRODUCTITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.products_layout, LAYOUT_PRODUCTSLAYOUT);
  }

  /**
   * Builds the binding for a single root view. Example: R.layout.fragment_home maps to 8, so the
   * LAYOUT_FRAGMENTHOME case runs. With the tag "layout/fragment_home_0" it returns a new
   * FragmentHomeBindingImpl, with any other non-null tag it throws IllegalArgumentException, and
   * with no tag it throws RuntimeException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An ID absent from the table yields 0, which skips the whole block and ends in the null
    // return below.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for layouts this mapper knows, so views of other layouts need no tag
      // to get past this method.
      final Object tag = view.getTag();
      // A known layout with an untagged root view is treated as an error rather than a miss, since
      // the tag is the only check that the view really came from that layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBARBERSERVICES: {
          // Calling equals on the literal keeps the check free of null dereference and also
          // rejects tags that are not Strings, since String.equals returns false for other types.
          if ("layout/activity_barber_services_0".equals(tag)) {
            return new ActivityBarberServicesBindingImpl(component, view);
          }
          // Fails instead of returning null, because the resource ID says this mapper owns the
          // layout, so a mismatched tag means the view and the ID disagree.
          throw new IllegalArgumentException("The tag for activity_barber_services is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBARBERSERVICESDETAIL: {
          if ("layout/activity_barber_services_detail_0".equals(tag)) {
            return new ActivityBarberServicesDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_barber_services_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBARBERTRACK: {
          if ("layout/activity_barber_track_0".equals(tag)) {
            return new ActivityBarberTrackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_barber_track is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCART: {
          if ("layout/activity_cart_0".equals(tag)) {
            return new ActivityCartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cart is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEALSOFTHEDAYLIST: {
          if ("layout/activity_deals_of_the_day_list_0".equals(tag)) {
            return new ActivityDealsOfTheDayListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_deals_of_the_day_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTUDENTOFFERS: {
          if ("layout/activity_student_offers_0".equals(tag)) {
            return new ActivityStudentOffersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_student_offers is invalid. Received: " + tag);
        }
        case  LAYOUT_BARBERSERVICESITEMVIEW: {
          if ("layout/barber_services_item_view_0".equals(tag)) {
            return new BarberServicesItemViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for barber_services_item_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSERVICES: {
          if ("layout/fragment_services_0".equals(tag)) {
            return new FragmentServicesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_services is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIDEO: {
          if ("layout/fragment_video_0".equals(tag)) {
            return new FragmentVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIEWCOMBOSERVICE: {
          if ("layout/item_view_combo_service_0".equals(tag)) {
            return new ItemViewComboServiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_view_combo_service is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIEWFILTERCATEGORYSTYLE: {
          if ("layout/item_view_filter_category_style_0".equals(tag)) {
            return new ItemViewFilterCategoryStyleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_view_filter_category_style is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIEWSTYLE: {
          if ("layout/item_view_style_0".equals(tag)) {
            return new ItemViewStyleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_view_style is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIEWSTYLISTMESSAGE: {
          if ("layout/item_view_stylist_message_0".equals(tag)) {
            return new ItemViewStylistMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_view_stylist_message is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIEWSUGGESTCART: {
          if ("layout/item_view_suggest_cart_0".equals(tag)) {
            return new ItemViewSuggestCartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_view_suggest_cart is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIEWSUGGESTCOMBO: {
          if ("layout/item_view_suggest_combo_0".equals(tag)) {
            return new ItemViewSuggestComboBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_view_suggest_combo is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIEWSUGGESTCOMBOSERVICE: {
          if ("layout/item_view_suggest_combo_service_0".equals(tag)) {
            return new ItemViewSuggestComboServiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_view_suggest_combo_service is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIEWSUGGESTSERVICE: {
          if ("layout/item_view_suggest_service_0".equals(tag)) {
            return new ItemViewSuggestServiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_view_suggest_service is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIEWWORKERSTYLIST: {
          if ("layout/item_view_worker_stylist_0".equals(tag)) {
            return new ItemViewWorkerStylistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_view_worker_stylist is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCHECKOUT: {
          if ("layout/layout_checkout_0".equals(tag)) {
            return new LayoutCheckoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_checkout is invalid. Received: " + tag);
        }
        case  LAYOUT_PRODUCTITEMVIEW: {
          if ("layout/product_item_view_0".equals(tag)) {
            return new ProductItemViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for product_item_view is invalid. Received: " + tag);
        }
        case  LAYOUT_PRODUCTSLAYOUT: {
          if ("layout/products_layout_0".equals(tag)) {
            return new ProductsLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for products_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the resource ID is not in INTERNAL_LAYOUT_ID_LOOKUP; every known ID either
    // returns a binding or throws above.
    return null;
  }

  /**
   * Variant for a binding built over several root views; only views[0] supplies the tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is listed, so for a known layout ID this method still requires a tag on views[0],
      // throwing RuntimeException if it is null, and otherwise falls through to return null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a view tag string to its R.layout ID. For example,
   * "layout/fragment_video_0" gives R.layout.fragment_video, while a null tag or any string not in
   * the map gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // This is the first use of InnerLayoutIdLookup, and that first use is when Java runs its
    // static block and fills the map.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test must come before unboxing; returning tmpVal directly on a miss would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding variable ID into its name from InnerBrLookup. 3 gives "viewModel" and 0 gives
   * "_all", while any ID outside 0 to 3 gives null, which is what SparseArray.get returns for a
   * missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns fresh instances on each call, in a fixed order: the base-adapters mapper first, then
   * the second library's mapper. The initial capacity of 2 matches the two entries added.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new paytm.assist.easypay.easypay.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class whose table is built the first time convertBrIdToString touches it, not when the
   * outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Keys run densely from 0 to 3, and the capacity of 4 is the entry count.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "bean");
      sKeys.put(2, "view");
      sKeys.put(3, "viewModel");
    }
  }

  /**
   * Holder class for the tag-to-layout map read by getLayoutId, filled on first access in the same
   * way as InnerBrLookup.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(22);

    static {
      // Every key here equals the tag string tested for the same layout in getDataBinder. As a
      // result, a tag accepted there maps back to the resource ID that led to it.
      sKeys.put("layout/activity_barber_services_0", R.layout.activity_barber_services);
      sKeys.put("layout/activity_barber_services_detail_0", R.layout.activity_barber_services_detail);
      sKeys.put("layout/activity_barber_track_0", R.layout.activity_barber_track);
      sKeys.put("layout/activity_cart_0", R.layout.activity_cart);
      sKeys.put("layout/activity_deals_of_the_day_list_0", R.layout.activity_deals_of_the_day_list);
      sKeys.put("layout/activity_student_offers_0", R.layout.activity_student_offers);
      sKeys.put("layout/barber_services_item_view_0", R.layout.barber_services_item_view);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_services_0", R.layout.fragment_services);
      sKeys.put("layout/fragment_video_0", R.layout.fragment_video);
      sKeys.put("layout/item_view_combo_service_0", R.layout.item_view_combo_service);
      sKeys.put("layout/item_view_filter_category_style_0", R.layout.item_view_filter_category_style);
      sKeys.put("layout/item_view_style_0", R.layout.item_view_style);
      sKeys.put("layout/item_view_stylist_message_0", R.layout.item_view_stylist_message);
      sKeys.put("layout/item_view_suggest_cart_0", R.layout.item_view_suggest_cart);
      sKeys.put("layout/item_view_suggest_combo_0", R.layout.item_view_suggest_combo);
      sKeys.put("layout/item_view_suggest_combo_service_0", R.layout.item_view_suggest_combo_service);
      sKeys.put("layout/item_view_suggest_service_0", R.layout.item_view_suggest_service);
      sKeys.put("layout/item_view_worker_stylist_0", R.layout.item_view_worker_stylist);
      sKeys.put("layout/layout_checkout_0", R.layout.layout_checkout);
      sKeys.put("layout/product_item_view_0", R.layout.product_item_view);
      sKeys.put("layout/products_layout_0", R.layout.products_layout);
    }
  }
}
