/*
 * Helpers that each build a Volley StringRequest from a Customer_urls address and queue it through
 * addRequest. On success they parse the JSON body and pass the result straight into the calling
 * screen's views or methods. Most methods are static. The instance ones need an object but use
 * their own Context parameter. Answers follow shared shapes: lists may hold a "ResultCode" row,
 * and detail and review arrays put a header or totals object last. Some results are kept outside
 * the screen for other code to read: in static fields here, in CouponData, in AppPreferences and
 * in shared preferences. JSON errors are printed and leave the screen as far as it got; most
 * network errors end in a toast or the empty-list text.
 */
package com.zalvanex.lokacicustomer.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.firebase.client.Firebase;
import com.google.firebase.iid.FirebaseInstanceId;
import com.squareup.picasso.Picasso;
import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.adapters.Adapter_BookingHistoryList;
import com.zalvanex.lokacicustomer.adapters.Adapter_Coupon;
import com.zalvanex.lokacicustomer.adapters.Adapter_PlaceOrder;
import com.zalvanex.lokacicustomer.adapters.Adapter_ServiceReview;
import com.zalvanex.lokacicustomer.models.CouponData;
import com.zalvanex.lokacicustomer.models.ModelCategoryList;
import com.zalvanex.lokacicustomer.models.ModelComboList;
import com.zalvanex.lokacicustomer.models.ModelCompletedDetail;
import com.zalvanex.lokacicustomer.models.ModelCompletedServicesList;
import com.zalvanex.lokacicustomer.models.ModelCouponList;
import com.zalvanex.lokacicustomer.models.ModelDashboardSliderList;
import com.zalvanex.lokacicustomer.models.ModelOrderMessageList;
import com.zalvanex.lokacicustomer.models.ModelReviewDetailList;
import com.zalvanex.lokacicustomer.models.ModelServiceList;
import com.zalvanex.lokacicustomer.models.ModelServiceReviewList;
import com.zalvanex.lokacicustomer.models.ModelUpcomingDetail;
import com.zalvanex.lokacicustomer.models.ModelUpcomingServicesList;
import com.zalvanex.lokacicustomer.models.SlotList;
import com.zalvanex.lokacicustomer.util.Config;
import com.zalvanex.lokacicustomer.view.activities.BookingHistoryDetailActivity;
import com.zalvanex.lokacicustomer.view.activities.ComboDetailActivity;
import com.zalvanex.lokacicustomer.view.activities.DemandServicesActivity;
import com.zalvanex.lokacicustomer.view.activities.ImageMultipleActivity;
import com.zalvanex.lokacicustomer.view.activities.LoginActivity;
import com.zalvanex.lokacicustomer.view.activities.OTPActivity;
import com.zalvanex.lokacicustomer.view.activities.PaymentActivity;
import com.zalvanex.lokacicustomer.view.activities.PlaceOrderActivity;
import com.zalvanex.lokacicustomer.view.activities.Registration_Activity;
import com.zalvanex.lokacicustomer.view.activities.ReviewListAll;
import com.zalvanex.lokacicustomer.view.activities.ReviewList_Activity;
import com.zalvanex.lokacicustomer.view.activities.SearchAllActivity;
import com.zalvanex.lokacicustomer.view.activities.SearchResultActivity;
import com.zalvanex.lokacicustomer.view.activities.ServiceDetailActivity;
import com.zalvanex.lokacicustomer.view.activities.Splash_Activity;
import com.zalvanex.lokacicustomer.view.activities.WalletPaymentActivity;
import com.zalvanex.lokacicustomer.view.fragments.MyWalletFragment;
import com.zalvanex.lokacicustomer.view.fragments.SupportChatFragment;
import com.zalvanex.lokacicustomer.view.fragments.VanTimeSlotBottomSheet;
import com.zalvanex.lokacicustomer.view.home.HomePageActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * GET requests (and the few posts without a Customer_PostApi twin) that screens hand their views
 * to. A list answer whose object has "ResultCode" is an empty/error row carrying "Message".
 */
public class Customer_Get_Api {
    /**
     * Only checkUserDetails shows and dismisses this dialog; a second call before the first answer
     * replaces the reference.
     */
    static ProgressDialog progressDialog;
    // "last_time" of the last van slot answer, read by VanTimeSlotAdapter
    static int last_time = 0;
    Context context;

    public Customer_Get_Api(Context context) {
        this.context = context;
    }

    /**
     * Every request passes through here: a 20000 ms initial timeout, AppPreferences.RETRY retries
     * and Volley's default backoff multiplier. getInstance runs first so the queue exists before
     * the static add.
     */
    private static void addRequest(Context context, StringRequest stringRequest) {
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, AppPreferences.RETRY, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MySingleton.getInstance(context);
        MySingleton.addToRequestqueue(stringRequest);
    }

    private static void networkError(Context context) {
        Toast.makeText(context, "" + context.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
    }

    // Ends a list load: hides the loaders, then shows the list or the empty text
    private static void showList(boolean hasItems, String message, View progressBar, RecyclerView recyclerView,
                                 SwipeRefreshLayout swipeRefreshLayout, TextView tvEmpty) {
        // Both the initial spinner and the pull-to-refresh indicator are cleared, whichever one
        // started the load.
        progressBar.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        if (hasItems) {
            recyclerView.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);
        } else {
            // message must be non-null. An empty message keeps whatever tvEmpty already shows,
            // such as its layout text or the text from an earlier load.
            if (!message.equals(""))
                tvEmpty.setText(message);
            recyclerView.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
        }
    }

    // A combo is an array of services whose last element is {id, price}
    private static ModelComboList parseCombo(JSONArray servicesArray) throws JSONException {
        // Example: [{s1},{s2},{"id":"7","price":"499"}] gives two services, comboID "7" and
        // comboPrice "499". A one-element array gives a combo with no services; an empty array
        // gives "" for both id and price.
        ArrayList<ModelServiceList> services = new ArrayList<>();
        String comboID = "", comboPrice = "";
        for (int k = 0; k < servicesArray.length(); k++) {
            JSONObject jobject = servicesArray.getJSONObject(k);
            if (k == servicesArray.length() - 1) {
                comboID = jobject.getString("id");
                comboPrice = jobject.getString("price");
            } else {
                services.add(new ModelServiceList(jobject));
            }
        }
        return new ModelComboList(comboID, comboPrice, services);
    }

    public static void attemptCustomerLogin(final String email, final String password, String user_type, boolean showProgress,
                                            final Context context, final String loginType, final Activity activity) {
        // The dialog is optional and cannot be cancelled by the user (last argument false); it is
        // dismissed in both callbacks.
        final ProgressDialog dialog = showProgress ? ProgressDialog.show(context, "", "Please wait...", true, false) : null;
        String firebaseToken = Config.getFCMSharedPreferences(context, "fcm_token", "");
        // The stored token is preferred. FirebaseInstanceId may not have a token yet, so
        // firebaseToken can still be null when the URL is built.
        if (firebaseToken == null || firebaseToken.equals("")) {
            try {
                firebaseToken = FirebaseInstanceId.getInstance().getToken();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String url = Customer_urls.CUSTOMER_LOGIN_URL(context, email, password, user_type, loginType, firebaseToken);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, response -> {
            if (dialog != null)
                dialog.dismiss();
            // a guest has no account to store
            if (loginType.equals("GuestLogin")) {
                Config.finishAllOpenNewActivity(context, new HomePageActivity());
                return;
            }
            try {
                // Only the first element of the answer array is read.
                JSONObject jobj = new JSONArray(response).getJSONObject(0);
                // compareTo returning 0 means the code equals "1", which marks a successful login.
                if (jobj.getString("ResultCode").compareTo("1") == 0) {
                    Config.putFCMSharedPreferences(context, "GST", jobj.getString("GST"));
                    // The array order is the order Config.addCustomerBasicDetails receives. The
                    // password stored is the one the user typed, not a value from the answer.
                    String[] values = new String[]{jobj.getString("User_ID"), jobj.getString("User_type"), jobj.getString("User_name"),
                            jobj.getString("User_contact"), jobj.getString("User_email"), jobj.getString("profile_image"), password,
                            loginType, jobj.getString("User_address"), jobj.getString("zalvanex_contact"),
                            jobj.getString("api_key")};
                    Config.addCustomerBasicDetails(context, values);
                    // opens the review of a delivered order, else HomePageActivity
                    Customer_PostApi.check_deliver_review_list(context, activity);
                } else {
                    Config.toastShow(jobj.getString("Message"), context);
                    // On the login screen the toast is enough. From anywhere else, such as an
                    // automatic login, the back stack is cleared and the login screen is opened.
                    if (!(activity instanceof LoginActivity))
                        Config.finishAllOpenNewActivity(context, new LoginActivity());
                }
            } catch (JSONException e) {
                // The dialog has already been dismissed, so a malformed answer leaves the user on
                // the current screen with no message.
                e.printStackTrace();
            }
        }, error -> {
            error.printStackTrace();
            if (dialog != null)
                dialog.dismiss();
            networkError(context);
        });
        addRequest(context, stringRequest);
    }

    public static void checkVersion(final Context context, final Splash_Activity splash_activity) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Customer_urls.CHECKVERSION(), response -> {
            try {
                JSONObject jobject = new JSONObject(response);
                // UpdateActivity shows this message
                Config.putSharedPreferences(context, "message", jobject.getString("message"));
                splash_activity.setUpdate(jobject.getString("version"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
            // On failure the splash screen is never handed a version; only the toast shows.
            error.printStackTrace();
            networkError(context);
        });
        addRequest(context, stringRequest);
    }

    public static void checkUserDetails(final Context context, String email, String mobileno, String referralCode,
                                        final Registration_Activity registration_activity) {
        // Shown before the request is queued so the user cannot act while the email, mobile number
        // and referral code are checked.
        progressDialog = ProgressDialog.show(context, "", "Please wait...", true, false);
        String url = Customer_urls.CHECKUSER(context, email, mobileno, referralCode);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, response -> {
            progressDialog.dismiss();
            try {
                JSONObject jobject = new JSONObject(response);
                if (jobject.getString("ResultCode").compareTo("1") == 0) {
                    // A ResultCode of "1" means the details were accepted, and the screen goes on
                    // to post the registration.
                    registration_activity.userRegistrationJSON();
                } else {
                    Config.toastShow(jobject.getString("Message"), context);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
            error.printStackTrace();
            progressDialog.dismiss();
            networkError(context);
        });
        addRequest(context, stringRequest);
    }

    // The OTP is made and checked on the device; the answer body is not read
    public static void sendOtp(String phoneno, String otp, final RelativeLayout progressBar, TextView tvResend,
                               final Context context, final OTPActivity otpActivity) {
        // The code travels in the URL. Success re-enables the screen, shows the sent text and
        // starts the resend timer; an error only re-enables the screen and shows a toast.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Customer_urls.SEND_OTP(phoneno, otp), response -> {
            otpActivity.enableView(true);
            otpActivity.showTxt();
            otpActivity.createTimer();
        }, error -> {
            error.printStackTrace();
            otpActivity.enableView(true);
            networkError(context);
        });
        addRequest(context, stringRequest);
    }

    public static void reSendOTP(final Context context) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Customer_urls.RESEND_OTP(context),
                response -> Log.e("RESENDOTP", "" + response), error -> networkError(context));
        addRequest(context, stringRequest);
    }

    public static void get_upcoming_services(final ProgressBar progressBar, final RecyclerView recyclerView,
                                             final SwipeRefreshLayout swipeRefreshLayout, final TextView tvEmpty, final Context context) {
        // Uses the same row parsing as get_completed_List; only the URL, the model constructor and
        // the adapter differ.
        getBookingList(Customer_urls.CUSTOMER_UPCOMING_LIST_URL(context), ModelUpcomingServicesList::new, lists -> new Adapter_PlaceOrder(context, lists),
                progressBar, recyclerView, swipeRefreshLayout, tvEmpty, context);
    }

    public void get_completed_List(final ProgressBar progressBar, final RecyclerView recyclerView,
                                   final SwipeRefreshLayout swipeRefreshLayout, final TextView tvEmpty, final Context context) {
        getBookingList(Customer_urls.CUSTOMER_COMPLETED_LIST_URL(context), ModelCompletedServicesList::new, lists -> new Adapter_BookingHistoryList(context, lists),
                progressBar, recyclerView, swipeRefreshLayout, tvEmpty, context);
    }

    // A booking row's model, made from the row's fields
    private interface BookingRow<T> {
        /**
         * The parameters follow the order in which getBookingList reads the row fields.
         */
        T make(String grandTotal, String orderno, String image, String status, String orderDate, String appointmentTime,
               String totalService, String subcategoryName, int isBarber);
    }

    private interface BookingAdapter<T> {
        RecyclerView.Adapter<?> make(ArrayList<T> lists);
    }

    /**
     * A fresh list is created per call, so a reload does not duplicate rows. If a row fails to
     * parse, the rows read before it are still shown, because the adapter is set after the catch.
     * isBarber is read with getInt, so a non-numeric value stops parsing at that row.
     */
    private static <T> void getBookingList(String url, final BookingRow<T> row, final BookingAdapter<T> adapter, final ProgressBar progressBar,
                                           final RecyclerView recyclerView, final SwipeRefreshLayout swipeRefreshLayout, final TextView tvEmpty, final Context context) {
        final ArrayList<T> lists = new ArrayList<>();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, response -> {
            String message = "";
            try {
                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jobject = jsonArray.getJSONObject(i);
                    // A "ResultCode" row carries no booking. Its Message becomes the empty text,
                    // and if several such rows appear the last one wins.
                    if (jobject.has("ResultCode")) {
                        message = jobject.getString("Message");
                    } else {
                        lists.add(row.make(jobject.getString("GrandTotal"), jobject.getString("orderno"),
                                jobject.getString("Image"), jobject.getString("status"), jobject.getString("order_date"),
                                jobject.getString("appointment_time"), jobject.getString("total_service"),
                                jobject.getString("subcategory_name"), jobject.getInt("isBarber")));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The adapter is set even for an empty list, which clears any rows from an earlier
            // load.
            recyclerView.setAdapter(adapter.make(lists));
            showList(lists.size() > 0, message, progressBar, recyclerView, swipeRefreshLayout, tvEmpty);
        }, error -> {
            error.printStackTrace();
            // The network error text is placed in tvEmpty instead of a toast.
            showList(false, context.getResources().getString(R.string.network_error), progressBar, recyclerView, swipeRefreshLayout, tvEmpty);
        });
        addRequest(context, stringRequest);
    }

    // Booking detail: the services, then the order header as the last element
    public static void get_upcoming_service_detail(String orderno, final Context context, final PlaceOrderActivity placeOrderActivity) {
        // For an answer of n objects, the first n-1 are services and the last is the order header.
        // An empty array makes index -1 throw, so loadData is not called.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Customer_urls.CUSTOMER_UPCOMING_DETAIL(orderno), response -> {
            try {
                JSONArray jsonArray = new JSONArray(response);
                ArrayList<ModelUpcomingDetail> lists = new ArrayList<>();
                for (int i = 0; i < jsonArray.length() - 1; i++) {
                    lists.add(new ModelUpcomingDetail(jsonArray.getJSONObject(i)));
                }
                placeOrderActivity.loadData(jsonArray.getJSONObject(jsonArray.length() - 1), lists);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
            error.printStackTrace();
            networkError(context);
        });
        addRequest(context, stringRequest);
    }

    public static void get_completed_service_detail(String orderno, final Context context,
                                                    final BookingHistoryDetailActivity bookingHistoryDetailActivity) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Customer_urls.CUSTOMER_COMPLETED_DETAIL(orderno), response -> {
            try {
                JSONArray jsonArray = new JSONArray(response);
                ArrayList<ModelCompletedDetail> lists = new ArrayList<>();
                for (int i = 0; i < jsonArray.length() - 1; i++) {
                    lists.add(new ModelCompletedDetail(jsonArray.getJSONObject(i)));
                }
                bookingHistoryDetailActivity.loadData(jsonArray.getJSONObject(jsonArray.length() - 1), lists);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
            error.printStackTrace();
            networkError(context);
        });
        addRequest(context, stringRequest);
    }

    public static void get_messages_data(String orderno, final Context context, final PlaceOrderActivity placeOrderActivity) {
        // "ResultCode" rows are skipped. loadMessages runs even after a parse error, with the rows
        // read so far.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Customer_urls.GETORDERMESSAGE(orderno), response -> {
            ArrayList<ModelOrderMessageList> lists = new ArrayList<>();
            try {
                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    if (!jsonArray.getJSONObject(i).has("ResultCode"))
                        lists.add(new ModelOrderMessageList(jsonArray.getJSONObject(i)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            placeOrderActivity.loadMessages(lists);
        }, error -> {
            error.printStackTrace();
            // showViews(true) brings back the screen's controls, which the caller hid before
            // sending.
            placeOrderActivity.showViews(true);
            networkError(context);
        });
        addRequest(context, stringRequest);
    }

    public static void response_postpone_order(final String orderno, final String response, final String postponeTime,
                                               final Context context, final PlaceOrderActivity placeOrderActivity) {
        // The callback parameter is named answer because response is already the form field sent
        // below.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Customer_urls.RESPONSE_POSTPONE_ORDER(), answer -> {
            try {
                JSONObject jobject = new JSONObject(answer);
                if (jobject.getBoolean("success")) {
                    // Success passes the server's title and message to the screen; failure
                    // restores the controls and shows the message.
                    placeOrderActivity.updatePostponeMessage(jobject.getString("title"), jobject.getString("message"));
                } else {
                    placeOrderActivity.showViews(true);
                    Config.toastShow(jobject.getString("message"), context);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                placeOrderActivity.showViews(true);
            }
        }, error -> {
            error.printStackTrace();
            placeOrderActivity.showViews(true);
            networkError(context);
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("orderno", orderno);
                params.put("response", response);
                params.put("postpone_time", postponeTime);
                return params;
            }
        };
        addRequest(context, stringRequest);
    }

    // Services of the order to review, then the order header as the last element
    public static void get_review_detail(String orderno, final Context context, final ReviewList_Activity reviewList_activity) {
        // The answer has the same shape as the booking detail: reviewable services first, with the
        // order header last.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Customer_urls.CUSTOMER_REVIEW_DETAIL(orderno), response -> {
            try {
                JSONArray jsonArray = new JSONArray(response);
                ArrayList<ModelReviewDetailList> lists = new ArrayList<>();
                for (int i = 0; i < jsonArray.length() - 1; i++) {
                    lists.add(new ModelReviewDetailList(jsonArray.getJSONObject(i)));
                }
                reviewList_activity.loadData(jsonArray.getJSONObject(jsonArray.length() - 1), lists);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
            error.printStackTrace();
            networkError(context);
        });
        addRequest(context, stringRequest);
    }

    // Reviews, then {avg_rating, total_rating, total_reviews} as the last element
    public static void getServiceReviewList(final String subcategory_ID, final RelativeLayout progressBar, final RecyclerView recyclerView,
                                            final TextView total_star, final TextView total_all_rate, final Context context,
                                            final TextView viewReviewBtn, final ServiceDetailActivity serviceDetailActivity) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Customer_urls.GET_REVIEWS(subcategory_ID, context), response -> {
            ArrayList<ModelServiceReviewList> lists = new ArrayList<>();
            try {
                JSONArray jsonArray = new JSONArray(response);
                // The loop stops before the last element, which is the totals object read next;
                // "ResultCode" rows are skipped. Example: total_rating "12" and total_reviews "5"
                // show "12 ratings, 5 reviews".
                for (int i = 0; i < jsonArray.length() - 1; i++) {
                    if (!jsonArray.getJSONObject(i).has("ResultCode"))
                        lists.add(new ModelServiceReviewList(jsonArray.getJSONObject(i)));
                }
                JSONObject total = jsonArray.getJSONObject(jsonArray.length() - 1);
                total_star.setText(total.getString("avg_rating"));
                total_all_rate.setText(total.getString("total_rating") + " ratings, " + total.getString("total_reviews") + " reviews");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            recyclerView.setAdapter(new Adapter_ServiceReview(lists, context));
            // With no reviews, both the list and the view-all button are hidden, although the
            // click listener is still set.
            recyclerView.setVisibility(lists.size() > 0 ? View.VISIBLE : View.GONE);
            viewReviewBtn.setVisibility(lists.size() > 0 ? View.VISIBLE : View.GONE);
            viewReviewBtn.setOnClickListener(v -> context.startActivity(new Intent(context, ReviewListAll.class)
                    .putExtra("subcategory_ID", subcategory_ID)));
            // The progress bar is hidden only on success. setData runs on both paths, so the
            // detail screen fills in even when reviews fail.
            progressBar.setVisibility(View.GONE);
            serviceDetailActivity.setData();
        }, error -> {
            error.printStackTrace();
            networkError(context);
            serviceDetailActivity.setData();
        });
        addRequest(context, stringRequest);
    }

    public static void getServiceReviewListAll(String subcategory_ID, final RelativeLayout progressBar, final RecyclerView recyclerView,
                                               final SwipeRefreshLayout swipeRefreshLayout, final TextView tvEmpty, final Context context) {
        // Same row rules as get_upcoming_services: a "ResultCode" row supplies the empty text and
        // all other rows become reviews.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Customer_urls.GET_REVIEWS_ALL(subcategory_ID), response -> {
            ArrayList<ModelServiceReviewList> lists = new ArrayList<>();
            String message = "";
            try {
                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    if (jsonArray.getJSONObject(i).has("ResultCode"))
                        message = jsonArray.getJSONObject(i).getString("Message");
                    else
                        lists.add(new ModelServiceReviewList(jsonArray.getJSONObject(i)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            recyclerView.setAdapter(new Adapter_ServiceReview(lists, context));
            showList(lists.size() > 0, message, progressBar, recyclerView, swipeRefreshLayout, tvEmpty);
        }, error -> {
            error.printStackTrace();
            showList(false, context.getResources().getString(R.string.network_error), progressBar, recyclerView, swipeRefreshLayout, tvEmpty);
        });
        addRequest(context, stringRequest);
    }

    public static void getCouponListNew(final RelativeLayout progressBar, final RecyclerView recyclerView,
                                        final SwipeRefreshLayout swipeRefreshLayout, final TextView tvEmpty, final Context context) {
        // The same list pattern applied to coupons.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Customer_urls.GET_COUPONS(), response -> {
            ArrayList<ModelCouponList> lists = new ArrayList<>();
            String message = "";
            try {
                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    if (jsonArray.getJSONObject(i).has("ResultCode"))
                        message = jsonArray.getJSONObject(i).getString("Message");
                    else
                        lists.add(new ModelCouponList(jsonArray.getJSONObject(i)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            recyclerView.setAdapter(new Adapter_Coupon(lists, context));
            showList(lists.size() > 0, message, progressBar, recyclerView, swipeRefreshLayout, tvEmpty);
        }, error -> {
            error.printStackTrace();
            showList(false, context.getResources().getString(R.string.network_error), progressBar, recyclerView, swipeRefreshLayout, tvEmpty);
        });
        addRequest(context, stringRequest);
    }

    // A valid code fills CouponData and is applied; otherwise its message is shown under the field
    public static void validateCouponCode(final Context context, final String coupon_code, final String total, final String amounts,
                                          final String discounts, final String service_id, final String brand_id, final String vender_email,
                                          final String from_primary, final String from_secondary, final String due_balance,
                                          final String wallet_balance, final String primary_balance, final String secondary_balance,
                                          final PaymentActivity paymentActivity) {
        // Some values go in the URL and are sent again in the POST body below; the two empty
        // strings are passed as they stand.
        String url = Customer_urls.COUPONVALIDATE(context, coupon_code, Config.getSharedPreferences(context, "User_email", ""),
                vender_email, "", "", total, wallet_balance);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, response -> {
            try {
                JSONObject jobject = new JSONObject(response);
                // On success every CouponData field is overwritten before applyCoupon runs, so
                // applyCoupon sees the new coupon. If one field is missing, the fields before it
                // are already replaced when the catch restores the screen.
                if (jobject.getBoolean("success")) {
                    CouponData.isFree = jobject.getString("isFree");
                    CouponData.cashback_amount = Float.parseFloat(jobject.getString("cashback_amount"));
                    CouponData.isCashback = jobject.getString("isCashback");
                    CouponData.free_service_id = jobject.getString("free_service_id");
                    CouponData.isFreeForAll = jobject.getBoolean("isFreeForAll");
                    CouponData.isPaymentMode = jobject.getBoolean("isPaymentMode");
                    CouponData.payment_modes = jobject.getString("payment_modes");
                    CouponData.invalid_coupon_message = jobject.getString("invalid_coupon_message");
                    CouponData.showMessage = jobject.getBoolean("showMessage");
                    CouponData.effective_price = Float.parseFloat(jobject.getString("effective_price"));
                    CouponData.effective_price_message = jobject.getString("effective_price_message");
                    paymentActivity.applyCoupon(Float.parseFloat(jobject.getString("discount_amount")));
                } else {
                    paymentActivity.showLoading(false);
                    // The rejection text is shown in the payment screen's message view, under the
                    // coupon field.
                    paymentActivity.message.setText(jobject.getString("message"));
                    paymentActivity.message.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                paymentActivity.showLoading(false);
            }
        }, error -> {
            error.printStackTrace();
            paymentActivity.showLoading(false);
            networkError(context);
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("coupon_code", coupon_code);
                // The email is read from preferences again when the body is built, not taken from
                // the URL call above.
                params.put("User_email", Config.getSharedPreferences(context, "User_email", ""));
                params.put("total", total);
                params.put("amounts", amounts);
                params.put("discounts", discounts);
                params.put("service_id", service_id);
                params.put("brand_ID", brand_id);
                params.put("vender_email", vender_email);
                params.put("from_primary", from_primary);
                params.put("from_secondary", from_secondary);
                params.put("due_balance", due_balance);
                params.put("wallet_balance", wallet_balance);
                params.put("primary_balance", primary_balance);
                params.put("secondary_balance", secondary_balance);
                return params;
            }
        };
        addRequest(context, stringRequest);
    }

    public static void getRefferalDetail(final Context context, final TextView tvReferCode, final TextView tvDesc) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Customer_urls.REFFERAL_DETAIL(context), response -> {
            try {
                JSONObject jobject = new JSONObject(response);
                tvReferCode.setText(jobject.getString("refer_code"));
                tvDesc.setText(jobject.getString("description"));
                // refer_url and refer_msg are kept in AppPreferences for other code to read after
                // this screen has filled its fields.
                AppPreferences.refer_url = jobject.getString("refer_url");
                AppPreferences.refer_msg = jobject.getString("refer_msg");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
            error.printStackTrace();
            networkError(context);
        });
        addRequest(context, stringRequest);
    }

    public static void getSearchSuggestList(final Context context, final SearchAllActivity searchAllActivity, String text) {
        // The answer is a plain array of strings. On a network error the suggestions are left as
        // they were, without a toast.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Customer_urls.CUSTOMER_SEARCH_SUGGEST_SERVICE_LIST_URL(text), response -> {
            ArrayList<String> lists = new ArrayList<>();
            try {
                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    lists.add(jsonArray.getString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            searchAllActivity.setSearchSuggestList(lists);
        }, error -> error.printStackTrace());
        addRequest(context, stringRequest);
    }

    public static void getVendorImagesList(String vender_email, final Context context, final ImageMultipleActivity imageMultipleActivity) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Customer_urls.VENDOR_IMAGES(vender_email), response -> {
            ArrayList<ModelDashboardSliderList> lists = new ArrayList<>();
            try {
                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jobject = jsonArray.getJSONObject(i);
                    // The same model as the home slider is reused, filled from id, image_url and
                    // redirect_url; "ResultCode" rows are skipped.
                    if (!jobject.has("ResultCode"))
                        lists.add(new ModelDashboardSliderList(jobject.getString("id"), jobject.getString("image_url"),
                                jobject.getString("redirect_url")));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            imageMultipleActivity.setRecyclerView(lists);
        }, error -> {
            error.printStackTrace();
            networkError(context);
        });
        addRequest(context, stringRequest);
    }

    // Without a payment screen the answer goes to the wallet tab
    public static void getWalletBalance(final Context context, final WalletPaymentActivity walletPaymentActivity) {
        // A null walletPaymentActivity sends the balance to MyWalletFragment's static
        // showWalletAmt instead.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Customer_urls.WALLET_BALANCE(context), response -> {
            try {
                JSONObject jobject = new JSONObject(response);
                if (walletPaymentActivity != null)
                    walletPaymentActivity.showWalletAmt(context, jobject);
                else
                    MyWalletFragment.showWalletAmt(context, jobject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
            error.printStackTrace();
            networkError(context);
        });
        addRequest(context, stringRequest);
    }

    /**
     * Returns the value from the latest successful slot parse; it is 0 before any.
     */
    public static int getLastTime() {
        return last_time;
    }

    // Same answer as MyApi.getTimeSlots: [0] times per day, [1] block flags, [2] dates, [5] {last_time}
    public static void getVanTimeSlots(final ArrayList<SlotList> slotLists, final Context context, String vendorEmail, String day,
                                       String subcategory_ID, final RecyclerView recyclerView, RelativeLayout timeslotView,
                                       final ProgressBar progressBar, final TextView tvEmpty, final RelativeLayout empty_lay,
                                       final VanTimeSlotBottomSheet vanTimeSlotBottomSheet) {
        // Shows the spinner and hides both the list and the empty layout before the answer
        // arrives.
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        empty_lay.setVisibility(View.GONE);
        String url = Customer_urls.TIMESLOTS(context, vendorEmail, day, subcategory_ID);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, response -> {
            try {
                JSONArray jsonArray = new JSONArray(response);
                JSONArray times = jsonArray.getJSONArray(0);
                JSONArray blocks = jsonArray.getJSONArray(1);
                JSONArray dates = jsonArray.getJSONArray(2);
                // An open vendor has time strings in the first day's list. Any other first value
                // is taken to be an object whose "status" says why booking is closed.
                if (!(times.getJSONArray(0).get(0) instanceof String)) {
                    // the vendor is closed
                    vanTimeSlotBottomSheet.setDateList(slotLists, dates, true);
                    vanTimeSlotBottomSheet.setMessage(times.getJSONArray(0).getJSONObject(0).getString("status"));
                    return;
                }
                // the day label comes from the earliest slot read and carries over to empty days
                String slotDate = "";
                // Each day has six fixed positions, filled from 5 down to 0. A missing position
                // throws and becomes "" with availability "0". A time string must be at least 8
                // characters for the label cut. Example: a day with three slots leaves positions
                // 5, 4 and 3 empty, and the label is taken from position 0.
                for (int i = 0; i < times.length(); i++) {
                    JSONArray dayTimes = times.getJSONArray(i);
                    JSONArray dayBlocks = blocks.getJSONArray(i);
                    String[] subTimes = new String[6];
                    String[] available = new String[6];
                    for (int k = 5; k >= 0; k--) {
                        try {
                            subTimes[k] = dayTimes.get(k).toString();
                            available[k] = dayBlocks.getJSONArray(k).get(0).toString();
                            slotDate = subTimes[k].substring(0, 2) + " " + subTimes[k].substring(6, 8);
                        } catch (JSONException e) {
                            subTimes[k] = "";
                            available[k] = "0";
                        }
                    }
                    // Rows are appended to the caller's list, which is not cleared here, so rows
                    // from an earlier call stay unless the caller clears the list.
                    slotLists.add(new SlotList(slotDate, subTimes, available));
                }
                // Only indexes 0, 1, 2 and 5 of the answer are read. last_time is stored for
                // VanTimeSlotAdapter before the dates go to the sheet.
                last_time = Integer.parseInt(jsonArray.getJSONObject(5).getString("last_time"));
                vanTimeSlotBottomSheet.setDateList(slotLists, dates, false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
            error.printStackTrace();
            // Network errors appear as the sheet's message instead of a toast.
            vanTimeSlotBottomSheet.setMessage(context.getResources().getString(R.string.network_error));
        });
        addRequest(context, stringRequest);
    }

    public static void get_support_admin(final Context context, final SupportChatFragment supportChatFragment) {
        String url = Customer_urls.SUPPORTADMIN(Config.getSharedPreferences(context, "User_ID", ""));
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, response -> {
            try {
                JSONObject jobject = new JSONObject(response);
                // Both admin values are stored before registerUser runs, so the chat setup that
                // follows can read them.
                AppPreferences.chat_admin_id = jobject.getString("chat_admin_id");
                AppPreferences.chat_admin = jobject.getString("chat_admin");
                supportChatFragment.registerUser();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
            error.printStackTrace();
            networkError(context);
        });
        addRequest(context, stringRequest);
    }

    // Readies the Firebase client, adds the user under zalvanex_users, then opens the chat
    public static void registerUserChatSupport(Context context, SupportChatFragment supportChatFragment) {
        // The legacy Firebase client needs an Android context set before any Firebase reference is
        // built. The user's name is then written under that user's reference.
        Firebase.setAndroidContext(context.getApplicationContext());
        new Firebase(Customer_urls.user_message_reference(context)).child("User_name")
                .setValue(Config.getSharedPreferences(context, "User_name", ""));
        supportChatFragment.setupChatSupport();
    }

    // Answer: [services, combos]; combos[0] is an object when there are none
    public void getServiceListAll(final Context context, final SearchResultActivity searchResultActivity, String text) {
        // A "ResultCode" row in the services part is skipped. A combo part whose first element is
        // an object means there are no combos.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Customer_urls.CUSTOMER_SEARCH_SERVICE_LIST_URL(text, context), response -> {
            ArrayList<ModelServiceList> services = new ArrayList<>();
            ArrayList<ModelComboList> combos = new ArrayList<>();
            try {
                JSONArray jsonArray = new JSONArray(response);
                JSONArray servicesArray = jsonArray.getJSONArray(0);
                JSONArray comboArray = jsonArray.getJSONArray(1);
                for (int i = 0; i < servicesArray.length(); i++) {
                    if (!servicesArray.getJSONObject(i).has("ResultCode"))
                        services.add(new ModelServiceList(servicesArray.getJSONObject(i)));
                }
                // An empty combo array makes get(0) throw, so the services already read are kept
                // and the combo list stays empty.
                if (!(comboArray.get(0) instanceof JSONObject)) {
                    for (int i = 0; i < comboArray.length(); i++) {
                        combos.add(parseCombo(comboArray.getJSONArray(i)));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs even after a parse error, with whatever was parsed; the same combo list is
            // passed for both combo arguments.
            searchResultActivity.setRecyclerView(services, combos, combos);
        }, error -> {
            error.printStackTrace();
            networkError(context);
        });
        addRequest(context, stringRequest);
    }

    public void getSingleComboList(String combo_id, final Context context, final ComboDetailActivity comboDetailActivity) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Customer_urls.CUSTOMER_COMBOSERVICE(combo_id, context), response -> {
            try {
                // The whole answer is a single combo in parseCombo's shape; setDistance runs only
                // after it is assigned.
                comboDetailActivity.comboLists = parseCombo(new JSONArray(response));
                comboDetailActivity.setDistance();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
            error.printStackTrace();
            networkError(context);
        });
        addRequest(context, stringRequest);
    }

    // Service rows as in Customer_PostApi.getOfferVendorServiceListKotlin, with its error texts
    private static void parseServiceList(Context context, String response, ArrayList<ModelServiceList> categoryItemList) throws JSONException {
        // The caller's list is cleared first. Each row has its own try, so one bad row is skipped
        // and only an answer that is not an array throws out. The first row's texts and max
        // distance are stored in preferences. A "ResultCode" row stores the error texts that
        // showServiceError later reads.
        categoryItemList.clear();
        JSONArray jarray = new JSONArray(response);
        for (int i = 0; i < jarray.length(); i++) {
            try {
                JSONObject jobject = jarray.getJSONObject(i);
                if (jobject.has("ResultCode")) {
                    Config.putSharedPreferences(context, "error_message", jobject.getString("error_message"));
                    Config.putSharedPreferences(context, "error_icon", jobject.getString("error_icon"));
                } else {
                    categoryItemList.add(new ModelServiceList(jobject));
                    if (i == 0) {
                        Config.putSharedPreferences(context, "regular", jobject.getString("regular_message"));
                        Config.putSharedPreferences(context, "max_distance", jobject.getString("max_distance"));
                        Config.putSharedPreferences(context, "error_message", jobject.getString("error_message"));
                        Config.putSharedPreferences(context, "error_icon", jobject.getString("error_icon"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the error icon and text saved by parseServiceList, falling back to "No services
     * found!" when no text was ever saved.
     */
    private static void showServiceError(Context context, DemandServicesActivity demandServiceActivity) {
        demandServiceActivity.getLoader().setVisibility(View.INVISIBLE);
        Picasso.with(context).load(Config.getSharedPreferences(context, "error_icon", "")).into(demandServiceActivity.getIv_error());
        demandServiceActivity.getTv_error_msg().setText(Config.getSharedPreferences(context, "error_message", "No services found!"));
        demandServiceActivity.getIv_error().setVisibility(View.VISIBLE);
        demandServiceActivity.getMsg().setVisibility(View.GONE);
    }

    public void getStudentServiceListKoltin(String brand_ID, String vender_email, String service_type, String day,
                                            final ArrayList<ModelServiceList> categoryItemList, final Context context,
                                            final DemandServicesActivity demandServiceActivity) {
        String url = Customer_urls.STUDENT_SERVICE_LIST_URL(brand_ID, vender_email, service_type, day, context);
        // Unlike getServiceListKotlin, a non-empty list goes straight to the pager without loading
        // combos.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, response -> {
            try {
                parseServiceList(context, response, categoryItemList);
                if (categoryItemList.size() != 0) {
                    demandServiceActivity.setUpPager(categoryItemList);
                    demandServiceActivity.getMsg().setVisibility(View.GONE);
                } else {
                    showServiceError(context, demandServiceActivity);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(context, "Connection Problem!", Toast.LENGTH_SHORT).show();
            }
        }, error -> {
            error.printStackTrace();
            networkError(context);
        });
        addRequest(context, stringRequest);
    }

    // The services are shown once their combos have loaded (getComboList)
    public void getServiceListKotlin(String brand_ID, String service_type, String day, final ArrayList<ModelServiceList> categoryItemList,
                                     final Context context, final DemandServicesActivity demandServiceActivity) {
        // The saved address is URI-encoded before it is put into the URL; for example, spaces
        // become %20.
        String address = Uri.encode(Config.getFCMSharedPreferences(context, "address", ""));
        String url = Customer_urls.CUSTOMER_SERVICE_LIST_URL(brand_ID, address, service_type, day, context);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, response -> {
            try {
                parseServiceList(context, response, categoryItemList);
                if (categoryItemList.size() != 0) {
                    demandServiceActivity.getComboList(categoryItemList);
                } else {
                    showServiceError(context, demandServiceActivity);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(context, "Connection Problem!", Toast.LENGTH_SHORT).show();
            }
        }, error -> {
            error.printStackTrace();
            networkError(context);
        });
        addRequest(context, stringRequest);
    }

    // Answer: an array of combos, or [object] when there are none
    public void getComboListKotlin(String brand_ID, String latitude, String longitude, String service_type, String day,
                                   final ArrayList<ModelComboList> comboLists, final Context context,
                                   final DemandServicesActivity demandServiceActivity, final ArrayList<ModelServiceList> arrayList2) {
        String url = Customer_urls.CUSTOMER_COMBOSERVICE_LIST_URL(brand_ID, latitude, longitude, service_type, day, context);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, response -> {
            // The caller's combo list is cleared even if the answer later fails to parse.
            comboLists.clear();
            try {
                JSONArray jsonArray = new JSONArray(response);
                // A first element that is an object means there are no combos; every other element
                // is an array parsed as one combo.
                if (!(jsonArray.get(0) instanceof JSONObject)) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        comboLists.add(parseCombo(jsonArray.getJSONArray(i)));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The services in arrayList2 go to the pager whether or not combos parsed, and also
            // after a network error. The message view is hidden only on success.
            demandServiceActivity.setUpPager(arrayList2);
            demandServiceActivity.getMsg().setVisibility(View.GONE);
        }, error -> {
            error.printStackTrace();
            networkError(context);
            demandServiceActivity.setUpPager(arrayList2);
        });
        addRequest(context, stringRequest);
    }

    public void getCategroryListKotlin(String brand_ID, final Context context, final ArrayList<ModelCategoryList> arrayList,
                                       final DemandServicesActivity demandServiceActivity) {
        // "ResultCode" rows are skipped. getList runs only after the whole list parsed; a parse
        // error shows "Connection Problem!" instead.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Customer_urls.GETCATEGORYLIST(brand_ID, context), response -> {
            try {
                arrayList.clear();
                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jobject = jsonArray.getJSONObject(i);
                    if (!jobject.has("ResultCode"))
                        arrayList.add(new ModelCategoryList(jobject.getString("category_ID"), jobject.getString("category_name")));
                }
                demandServiceActivity.getList();
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(context, "Connection Problem!", Toast.LENGTH_SHORT).show();
            }
        }, error -> {
            error.printStackTrace();
            networkError(context);
        });
        addRequest(context, stringRequest);
    }
}
