/*
 * Static helpers shared by the screens. They cover preference reads and writes in two files, lists
 * stored as Gson JSON text, storing the login reply and logging out, navigation with a slide
 * transition, dialogs and toasts, and resetting the static CouponData fields. They also schedule
 * reminders through AlarmManager with fixed PendingIntent request codes, adjust views and fonts,
 * and format text and dates. Nothing is cached in fields: every call reads or writes
 * SharedPreferences or the static model fields directly. setBookingReminder reads AppPreferences
 * fields, so those must be filled first.
 */
package com.zalvanex.lokacicustomer.util;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.security.ProviderInstaller;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.adapters.Adapter_ServiceList;
import com.zalvanex.lokacicustomer.adapters.AdapterNearbyVendors;
import com.zalvanex.lokacicustomer.adapters.ServiceListAdapter;
import com.zalvanex.lokacicustomer.common.AppPreferences;
import com.zalvanex.lokacicustomer.models.CouponData;
import com.zalvanex.lokacicustomer.models.ModelCartList;
import com.zalvanex.lokacicustomer.models.ModelDeliverOrderReviewList;
import com.zalvanex.lokacicustomer.models.ModelInboxList;
import com.zalvanex.lokacicustomer.models.ModelPlaceOrder;
import com.zalvanex.lokacicustomer.models.ModelServiceList;
import com.zalvanex.lokacicustomer.view.activities.LoginActivity;
import com.zalvanex.lokacicustomer.view.activities.PaymentActivity;

import java.lang.reflect.Type;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

/**
 * App-wide helpers. Plain preferences live in "pref_zalvanex" (the user's data, cleared on
 * logout) and the device's in "fcm" (location, device id, FCM token, app data), the same two files
 * SharedPreferenceUtil reads. Every value is stored as text unless a Bool/Int method is used.
 */
public class Config {

    /**
     * Preferences are looked up by file name, so renaming either constant leaves data already
     * stored on devices unreachable.
     */
    public static final String PREFS = "pref_zalvanex";
    public static final String FCM_PREFS = "fcm";
    /**
     * cancelReorderAlarm matches the scheduled alarm only through an equal PendingIntent, that is,
     * the same request code and receiver, so these codes must stay as they are.
     */
    private static final int BOOKING_REMINDER = 1;
    private static final int REORDER_REMINDER = 2;

    public static int currentapiVersion = Build.VERSION.SDK_INT;

    // ---- preferences

    public static String getSharedPreferences(Context context, String key, String defValue) {
        // getString throws a ClassCastException if the key holds a non-String value. A key written
        // with the Bool or Int methods must be read with the matching getter.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putSharedPreferences(Context context, String key, String value) {
        // apply() writes to disk in the background, but the new value is visible at once to later
        // reads in this process.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getFCMSharedPreferences(Context context, String key, String defValue) {
        return context.getSharedPreferences(FCM_PREFS, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putFCMSharedPreferences(Context context, String key, String value) {
        context.getSharedPreferences(FCM_PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * A missing key reads as false; the Int getter below reads a missing key as 0.
     */
    public static boolean getBoolSharedPreferences(Context context, String key) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static void putBoolSharedPreferences(Context context, String key, boolean value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static int getIntSharedPreferences(Context context, String key) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(key, 0);
    }

    public static void putIntSharedPreferences(Context context, String key, int value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    // Lists are kept as Gson JSON under their key; nothing stored gives an empty list.
    private static <T> ArrayList<T> getList(Context context, String key, Type type) {
        String json = getSharedPreferences(context, key, "");
        // Nothing stored, or an empty string, gives a new empty list. A list stored as null was
        // written as the text "null", and Gson turns that back into null, not an empty list.
        if (json == null || json.equals(""))
            return new ArrayList<>();
        // The Type carries the element class, so Gson builds real model objects; without it the
        // elements would come back as generic maps.
        return new Gson().fromJson(json, type);
    }

    private static void putList(Context context, String key, ArrayList<?> list) {
        putSharedPreferences(context, key, new Gson().toJson(list));
    }

    public static ArrayList<ModelInboxList> getInboxList(Context context) {
        // The empty anonymous TypeToken subclass is what captures the full generic type
        // ArrayList<ModelInboxList> at runtime.
        return getList(context, "inboxList", new TypeToken<ArrayList<ModelInboxList>>() {
        }.getType());
    }

    public static void setInboxList(Context context, ArrayList<ModelInboxList> list) {
        putList(context, "inboxList", list);
    }

    public static ArrayList<ModelDeliverOrderReviewList> getDeliverOrderNoList(Context context) {
        return getList(context, "deliverOrderNoList", new TypeToken<ArrayList<ModelDeliverOrderReviewList>>() {
        }.getType());
    }

    public static void setDeliverOrderNoList(Context context, ArrayList<ModelDeliverOrderReviewList> list) {
        putList(context, "deliverOrderNoList", list);
    }

    // Salon names for the feedback screen, then its message and title as the last two entries.
    public static ArrayList<String> get_vendor_list(Context context) {
        return getList(context, "vendorList", new TypeToken<ArrayList<String>>() {
        }.getType());
    }

    public static void setVendorList(Context context, ArrayList<String> list) {
        putList(context, "vendorList", list);
    }

    public static ArrayList<ModelServiceList> getServiceList(Context context) {
        return getList(context, "serviceList", new TypeToken<ArrayList<ModelServiceList>>() {
        }.getType());
    }

    public static void setServiceList(Context context, ArrayList<ModelServiceList> list) {
        putList(context, "serviceList", list);
    }

    public static ArrayList<String> getSlotList(Context context) {
        return getList(context, "slotList", new TypeToken<ArrayList<String>>() {
        }.getType());
    }

    // ---- request bodies

    public static String makeJson(ArrayList<ModelPlaceOrder> list) {
        // Gson writes each object's fields under their names or @SerializedName keys, and by
        // default leaves out fields whose value is null.
        return new Gson().toJson(list);
    }

    // The add-to-cart body: a JSON array of cart lines under their field names.
    public static String makeJson4(ArrayList<ModelCartList> list) {
        return new Gson().toJson(list);
    }

    /**
     * Elements are declared as Object, so Gson serializes each by its runtime class.
     */
    public static String makeJsonHome(ArrayList<Object> list) {
        return new Gson().toJson(list);
    }

    // ---- login

    /**
     * Stores the login reply: User_ID, user type, name, contact, email, profile image, password,
     * login type, address, then support contact, API key and GST in the "fcm" file. Callers pass
     * 11 or 12 values; only those present are stored. Splash's "0"s for nobody leave the app data
     * that get_app_data stored in the "fcm" file as it is.
     */
    public static void addCustomerBasicDetails(Context context, String[] values) {
        String[] keys = {"User_ID", "user_type", "User_name", "User_contact", "User_email", "profile_image",
                "User_password", "loginType", "User_address"};
        String[] fcmKeys = {"zalvanex_contact", "api_key", "GST"};
        // Worked example with 12 values: indices 0 to 8 go to the keys in PREFS, 9 to
        // zalvanex_contact, 10 to api_key and 11 to GST. With 11 values, GST is not written.
        // Values past the twelfth are ignored.
        for (int i = 0; i < values.length && i < keys.length + fcmKeys.length; i++) {
            // Only the last three positions skip "0". A "0" among the first nine is stored as is,
            // which is why isLogin treats "0" as no user. A null value past index 8 throws at
            // equals.
            if (i < keys.length)
                putSharedPreferences(context, keys[i], values[i]);
            else if (!values[i].equals("0"))
                putFCMSharedPreferences(context, fcmKeys[i - keys.length], values[i]);
        }
    }

    // Logged in means a real email is stored: "" and "0" (what Splash writes) both mean nobody.
    public static boolean isLogin(Context context) {
        String email = getSharedPreferences(context, "User_email", "");
        return email != null && !email.equals("") && !email.equals("0");
    }

    // Forgets the user (the device's "fcm" file stays) and restarts at the login screen.
    public static void attemptCustomerLogout(Context context) {
        // clear() empties the whole user file, including stored lists, the cart flag, reorderclose
        // and the feedback time.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().apply();
        // The new LoginActivity object serves only for its class; the navigation helpers never use
        // the Activity argument beyond getClass().
        finishAllOpenNewActivity(context, new LoginActivity());
    }

    // ---- navigation

    public static void openActivity(Context context, Activity activity) {
        context.startActivity(new Intent(context, activity.getClass()));
        // The slide transition applies only when the caller is an Activity.
        if (context instanceof Activity)
            ((Activity) context).overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    public static void openActivityWithBundle(Context context, Activity activity, Bundle bundle) {
        context.startActivity(new Intent(context, activity.getClass()).putExtras(bundle));
        if (context instanceof Activity)
            ((Activity) context).overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * The context must be an Activity, or the cast throws.
     */
    public static void finishActivity(Context context) {
        ((Activity) context).finish();
    }

    // Opens the activity as the only one in a new task.
    public static void finishAllOpenNewActivity(Context context, Activity activity) {
        Intent intent = new Intent(context, activity.getClass());
        // CLEAR_TASK together with NEW_TASK removes every activity in the task before starting the
        // new one, so Back cannot return to the old screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        if (context instanceof Activity)
            ((Activity) context).finish();
    }

    public static void finishAllActivities(Context context, Activity activity, Activity current) {
        finishAllOpenNewActivity(context, activity);
        // Finishes current as well as the context, for callers whose current screen is not the
        // context passed.
        current.finish();
    }

    public static void rateAppOnMarket(Context context) {
        String id = context.getPackageName();
        try {
            // The market scheme is handled by the Play Store app; without it, the web page for the
            // same package id is opened instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
        }
    }

    // ---- messages

    public static void toastShow(String message, Context context) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void alertBox(String message, Context context) {
        // A null listener means OK only dismisses the dialog.
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton("OK", null).show();
    }

    // The app's info dialog (icon, message, done).
    public static void showInfo(String message, Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout must contain message, infoIcon and doneBtn; a missing id makes the lookups
        // below return null and throw.
        dialog.setContentView(R.layout.dialog_student_info);
        dialog.setCanceledOnTouchOutside(false);
        // With both cancel options off, the done button is the only way to close the dialog.
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.message)).setText(message);
        ((ImageView) dialog.findViewById(R.id.infoIcon)).setImageResource(R.drawable.ic_info_black);
        dialog.findViewById(R.id.doneBtn).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    public static void showMessageDialog(String message, Context context) {
        showInfo(message, context);
    }

    // The coupon does not allow this payment mode: offer to remove it.
    public static void showCouponMessage(String message, PaymentActivity paymentActivity, Context context) {
        // Delegates to PaymentActivity.showMessage.
        paymentActivity.showMessage(message);
    }

    // ---- coupon

    // payment_modes lists the allowed modes, e.g. "[1,3]" (1 wallet, 2 COD, 3 online).
    public static boolean isValidPaymentForCoupon(String paymentModes, String mode) {
        // Worked example: "[1, 3]" loses its brackets, quotes and spaces to become "1,3", which
        // splits into "1" and "3". Mode "3" returns true and "2" returns false. The match is exact
        // text, so "03" fails. A null paymentModes throws.
        return Arrays.asList(paymentModes.replaceAll("[\\[\\]\" ]", "").split(",")).contains(mode);
    }

    /**
     * The CouponData fields are static, so a coupon's state lasts across screens until this puts
     * every field back to its no-coupon value.
     */
    public static void resetCouponData() {
        CouponData.showMessage = false;
        CouponData.isPaymentMode = false;
        CouponData.isFreeForAll = false;
        CouponData.cashback_amount = 0;
        CouponData.isFree = "0";
        CouponData.isCashback = "0";
        CouponData.free_service_id = "";
        CouponData.effective_price_message = "";
        CouponData.effective_price = 0;
        CouponData.payment_modes = "";
        CouponData.invalid_coupon_message = "";
    }

    // ---- reminders

    private static PendingIntent reminderIntent(Context context, int requestCode, Class<?> receiver) {
        // FLAG_UPDATE_CURRENT reuses an existing PendingIntent with the same code and receiver.
        // Since AlarmManager.set replaces any alarm with an equal PendingIntent, a new booking
        // reminder replaces the previous one instead of adding a second. FLAG_IMMUTABLE is added
        // where available, and Android 12 and later require a mutability flag.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            flags |= PendingIntent.FLAG_IMMUTABLE;
        return PendingIntent.getBroadcast(context, requestCode, new Intent(context, receiver), flags);
    }

    /**
     * Reminds of the booking just placed: its date and time (12-hour, am_pm) and minutes_before come
     * from the place-order reply in AppPreferences. BookingServiceReceiver shows the stored
     * alarm_title and alarm_message.
     */
    public static void setBookingReminder(Context context) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.set(Calendar.YEAR, Integer.parseInt(AppPreferences.date_y.trim()));
            // Calendar months start at 0, so "1" becomes Calendar.MONTH 0, January.
            calendar.set(Calendar.MONTH, Integer.parseInt(AppPreferences.date_m.trim()) - 1);
            calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(AppPreferences.date_d.trim()));
            // HOUR takes 0 to 11. Worked example: hour "12" with "PM" gives HOUR 0 PM, which is
            // noon. Hour "7", min "30", "PM" with minutes_before "15" gives an alarm at 19:15.
            calendar.set(Calendar.HOUR, Integer.parseInt(AppPreferences.hour.trim()) % 12);
            calendar.set(Calendar.AM_PM, AppPreferences.am_pm.trim().equalsIgnoreCase("PM") ? Calendar.PM : Calendar.AM);
            calendar.set(Calendar.MINUTE, Integer.parseInt(AppPreferences.min.trim()));
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            // A blank minutes_before means the alarm goes off at the booking time itself. Only
            // NumberFormatException is caught here, so a null field would throw.
            if (!AppPreferences.minutes_before.trim().equals(""))
                calendar.add(Calendar.MINUTE, -Integer.parseInt(AppPreferences.minutes_before.trim()));
        } catch (NumberFormatException e) {
            // No usable booking time: no reminder.
            e.printStackTrace();
            return;
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // A time already past fires immediately. From API 19, set is inexact, so the system may
        // deliver the alarm somewhat later.
        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                reminderIntent(context, BOOKING_REMINDER, BookingServiceReceiver.class));
    }

    /**
     * "Remind me later" on the rebook banner: a day later RebookServiceReceiver shows the banner
     * again, and reorderclose = 1 makes the next close cancel it for good.
     */
    public static void setReorderReminder(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // INTERVAL_DAY is 86,400,000 ms, so the alarm is due 24 hours from now.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY,
                reminderIntent(context, REORDER_REMINDER, RebookServiceReceiver.class));
        putIntSharedPreferences(context, "reorderclose", 1);
    }

    public static void cancelReorderAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Matches by request code 2 and receiver class; the flags do not affect matching.
        alarmManager.cancel(reminderIntent(context, REORDER_REMINDER, RebookServiceReceiver.class));
    }

    // The salon feedback was put off: its time is kept in "feedback", and the home screen asks
    // again when calculateDataDiff of it passes 7 days.
    public static void setFeedbackAlarm(Context context) {
        // Stored as text, so a reader must Long.parseLong it before passing it to
        // calculateDataDiff.
        putSharedPreferences(context, "feedback", String.valueOf(System.currentTimeMillis()));
    }

    // Days (with fraction) from the given time in milliseconds until now.
    public static float calculateDataDiff(long time) {
        // Worked example: a time 36 hours ago gives 1.5. A time in the future gives a negative
        // value.
        return (System.currentTimeMillis() - time) / (float) AlarmManager.INTERVAL_DAY;
    }

    // Turns the screen on for a few seconds when a notification arrives.
    @SuppressWarnings("deprecation")
    public static void wakeScreen(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Only when the screen is off; an interactive screen is left alone.
        if (powerManager != null && !powerManager.isInteractive()) {
            PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK
                    | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "zalvanex:notification");
            // The lock releases itself after 3000 ms, and ON_AFTER_RELEASE keeps the screen on a
            // little longer after that. Using it needs the WAKE_LOCK permission.
            wakeLock.acquire(3000);
        }
    }

    // ---- views

    public static void setUpToolbar(Toolbar toolbar, String title, Context context) {
        // The context must be an AppCompatActivity, or the cast throws.
        AppCompatActivity activity = (AppCompatActivity) context;
        activity.setSupportActionBar(toolbar);
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            // The screens show their own centred toolbar_title.
            actionBar.setTitle(title);
            actionBar.setDisplayShowTitleEnabled(false);
            // Shows the back arrow; tapping it reaches the activity's onOptionsItemSelected as
            // android.R.id.home.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    // The font for text views made in code, matching the app's medium weight.
    public static Typeface getFont(Context context) {
        // Asks the system for its medium sans-serif family; no font file is loaded.
        return Typeface.create("sans-serif-medium", Typeface.NORMAL);
    }

    /**
     * Walks the whole view tree recursively, so text views nested inside tab or menu item views
     * are reached. Views added after the call keep their old font.
     */
    private static void setFont(View view, Typeface typeface) {
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                setFont(((ViewGroup) view).getChildAt(i), typeface);
        }
    }

    public static void changeTabsFont(Context context, TabLayout tabLayout) {
        setFont(tabLayout, getFont(context));
    }

    public static void setNavigationTypeface(BottomNavigationView navigationView, Context context) {
        setFont(navigationView, getFont(context));
    }

    // A thin line between the tabs.
    public static void setTabDivider(Context context, TabLayout tabLayout) {
        // The tab views sit in the TabLayout's first child. Nothing happens unless that child is a
        // LinearLayout.
        View strip = tabLayout.getChildAt(0);
        if (strip instanceof LinearLayout) {
            GradientDrawable divider = new GradientDrawable();
            divider.setColor(ContextCompat.getColor(context, R.color.gray));
            // In a horizontal LinearLayout the divider's width is what counts, here 1dp in pixels.
            // dividerPadding then insets it 10dp from the top and bottom.
            divider.setSize(convertDimen(context, 1), 1);
            ((LinearLayout) strip).setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            ((LinearLayout) strip).setDividerDrawable(divider);
            ((LinearLayout) strip).setDividerPadding(convertDimen(context, 10));
        }
    }

    public static void shakeAnimation(Context context, View view) {
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake));
    }

    // dp to pixels; MATCH_PARENT and WRAP_CONTENT pass through unchanged.
    public static int convertDimen(Context context, int dp) {
        // MATCH_PARENT is -1 and WRAP_CONTENT is -2, so any negative value is returned unchanged.
        if (dp < 0)
            return dp;
        // Worked example: 10dp at density 2.625 is 26.25, which rounds to 26 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no such dimension, and the height is then
        // 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    // Columns of about 100dp that fit the screen width.
    public static int calculateNoOfColumns(Context context) {
        float widthDp = context.getResources().getDisplayMetrics().widthPixels
                / context.getResources().getDisplayMetrics().density;
        // Worked example: 1080 px at density 2.625 is about 411dp, giving 4 columns. Anything
        // under 100dp still gives 1.
        return Math.max(1, (int) (widthDp / 100));
    }

    // Scales the bitmap to fit within maxWidth x maxHeight, keeping its proportions.
    public static Bitmap getResizedBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        // The smaller ratio keeps both sides within the bounds. Worked example: 4000x3000 into
        // 1000x1000 uses min(0.25, 0.333) = 0.25, giving 1000x750. A bitmap smaller than the
        // bounds is scaled up.
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        // The Math.max(1, ...) keeps each side at least 1 px, because createScaledBitmap rejects a
        // zero size.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    public static void makeTextViewResizable(Context context, TextView tv, int maxLine, String expandText, boolean viewMore) {
        // Only reorders the arguments for the main overload.
        makeTextViewResizable(tv, maxLine, expandText, viewMore, context);
    }

    /**
     * Cuts the text to maxLine lines and ends it with "...more"; tapping it shows the whole text with
     * "less", which collapses it again. The full text is kept in the view's tag.
     */
    public static void makeTextViewResizable(final TextView tv, final int maxLine, final String expandText,
                                             final boolean viewMore, final Context context) {
        // The tag is set only while empty, so it keeps the original full text across later expand
        // and collapse calls. A view reused for different text needs setTag(null) first, or the
        // old text returns.
        if (tv.getTag() == null)
            tv.setTag(tv.getText());
        tv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // getLineCount and getLayout are valid only after layout. Removing the listener on
                // its first run makes each call act exactly once.
                tv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                String text;
                if (maxLine > 0 && tv.getLineCount() > maxLine) {
                    int lineEnd = tv.getLayout().getLineEnd(maxLine - 1);
                    // Worked example: maxLine 3, expandText "more" and the third line ending at
                    // 120 keep the first 117 characters and append "...more". The text then passes
                    // through Html.fromHtml, so characters such as < or & in it are read as HTML.
                    text = tv.getText().subSequence(0, Math.max(0, lineEnd - expandText.length() + 1)) + "..." + expandText;
                } else if (maxLine > 0) {
                    return; // short enough already
                } else {
                    text = tv.getTag() + " " + expandText;
                }
                // Without LinkMovementMethod the ClickableSpan added below would not receive taps.
                tv.setMovementMethod(LinkMovementMethod.getInstance());
                tv.setText(addClickablePart(Html.fromHtml(text), tv, maxLine, expandText, viewMore, context),
                        TextView.BufferType.SPANNABLE);
            }
        });
    }

    private static SpannableStringBuilder addClickablePart(Spanned spanned, final TextView tv, final int maxLine,
                                                           final String expandText, final boolean viewMore,
                                                           final Context context) {
        String str = spanned.toString();
        SpannableStringBuilder ssb = new SpannableStringBuilder(spanned);
        // lastIndexOf makes only the final occurrence clickable, so the same word inside the body
        // text stays plain.
        int start = str.lastIndexOf(expandText);
        if (start >= 0) {
            ssb.setSpan(new MySpannable(false) {
                @Override
                public void onClick(View widget) {
                    tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                    tv.invalidate();
                    // After the first click, the toggle alternates between the full text ending in
                    // "less" and a 3-line cut ending in "more", whatever maxLine and expandText
                    // the first call used.
                    if (viewMore)
                        makeTextViewResizable(tv, -1, "less", false, context);
                    else
                        makeTextViewResizable(tv, 3, "more", true, context);
                }
            }, start, start + expandText.length(), 0);
            ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.blue)), start,
                    start + expandText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }

    /**
     * The last row of a service list can be the "salon not listed?" card: search_view (with btn_msg)
     * shows instead of the service content.
     */
    public static void handleVisiblity(Adapter_ServiceList.MyViewHolder holder, boolean isMessage,
                                       LinearLayout.LayoutParams layoutParams, LinearLayout.LayoutParams layoutParams2,
                                       Context context) {
        // Every listed content view gets the opposite visibility of the message views. The null
        // checks let layouts that lack some of these views use the same method.
        int content = isMessage ? View.GONE : View.VISIBLE;
        // The item's layout params are set for both row kinds, so the caller must pass the right
        // params for a message row and for a normal row alike.
        holder.itemView.setLayoutParams(layoutParams);
        holder.search_view.setVisibility(isMessage ? View.VISIBLE : View.GONE);
        holder.btn_msg.setVisibility(isMessage ? View.VISIBLE : View.GONE);
        // LinearLayout.LayoutParams suit only a LinearLayout parent, so the button keeps its
        // params under any other parent.
        if (isMessage && holder.btn_msg.getParent() instanceof LinearLayout)
            holder.btn_msg.setLayoutParams(layoutParams2);
        for (View view : new View[]{holder.img_lay, holder.tvServiceName, holder.price, holder.savePriceTxt,
                holder.areaTxt, holder.distance, holder.timeView, holder.image_count, holder.divider,
                holder.forservicetype, holder.ratingBar, holder.finalPrice, holder.service_rating,
                holder.service_location, holder.tv_company_name, holder.tv_brandName, holder.tv_categoryname,
                holder.inner_recyclerView}) {
            if (view != null)
                view.setVisibility(content);
        }
    }

    // The nearby carousel's last card can be the same message card (search_view, btn_msg).
    public static void handleVisiblityNearby(AdapterNearbyVendors.NearbyVendorViewHolder holder, boolean isMessage,
                                             LinearLayout.LayoutParams layoutParams, LinearLayout.LayoutParams layoutParams2,
                                             Context context) {
        // Unlike the service list version, the item's layout params change only for a message
        // card.
        if (isMessage)
            holder.itemView.setLayoutParams(layoutParams);
        if (holder.getCardView() != null)
            holder.getCardView().setVisibility(isMessage ? View.GONE : View.VISIBLE);
        if (holder.getSearch_view() != null)
            holder.getSearch_view().setVisibility(isMessage ? View.VISIBLE : View.GONE);
        TextView button = holder.getBtn_msg();
        if (button != null) {
            button.setVisibility(isMessage ? View.VISIBLE : View.GONE);
            if (isMessage && button.getParent() instanceof LinearLayout)
                button.setLayoutParams(layoutParams2);
        }
    }

    /**
     * Changes visibilities only; no layout params are touched.
     */
    public static void handleVisibilityRegular(ServiceListAdapter.ServiceListViewHolder holder, boolean isMessage) {
        int content = isMessage ? View.GONE : View.VISIBLE;
        if (holder.getSearch_view() != null)
            holder.getSearch_view().setVisibility(isMessage ? View.VISIBLE : View.GONE);
        for (View view : new View[]{holder.getImageView(), holder.getTv_vendor_name(), holder.getTv_price(),
                holder.getTv_price_dis(), holder.getTv_address(), holder.getTv_rating(), holder.getTv_distance()}) {
            if (view != null)
                view.setVisibility(content);
        }
    }

    // Records that the cart changed, for screens showing its count.
    public static void updateCarttxt(Context context, boolean isUpdated) {
        // Stored in the user file, so it is cleared on logout.
        putBoolSharedPreferences(context, "isCartUpdated", isUpdated);
    }

    // ---- text

    public static boolean containsIgnoreCase(String text, String part) {
        // Either argument null gives false. Lower-casing uses the default locale, so the result
        // can differ under a locale such as Turkish.
        return text != null && part != null && text.toLowerCase().contains(part.toLowerCase());
    }

    // "3" or "03" gives "Mar".
    public static String getMonth(String month) {
        // Worked example: "03" trims and parses to 3, which is index 2, "Mar". The array has a
        // thirteenth, empty entry, so "13" returns an empty string, while "0" or a non-number
        // throws.
        return new DateFormatSymbols(Locale.ENGLISH).getShortMonths()[Integer.parseInt(month.trim()) - 1];
    }

    // "mon" gives "Monday".
    public static String getFullDay(String day) {
        for (String name : new DateFormatSymbols(Locale.ENGLISH).getWeekdays()) {
            // Index 0 of getWeekdays is empty and is skipped, and the search runs Sunday to
            // Saturday, so "t" returns Tuesday before Thursday. Only the day name is lower-cased,
            // so "Mon" finds nothing and comes back unchanged.
            if (!name.isEmpty() && name.toLowerCase().startsWith(day))
                return name;
        }
        return day;
    }

    // ---- device

    @SuppressWarnings("deprecation")
    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, which counts as
        // offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isGPSEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked; network-based location alone reads as false.
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    // Compass bearing in degrees from one point to the other.
    public static double bearingBetweenLocations(LatLng from, LatLng to) {
        double lat1 = Math.toRadians(from.latitude);
        double lat2 = Math.toRadians(to.latitude);
        double dLon = Math.toRadians(to.longitude - from.longitude);
        double y = Math.sin(dLon) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLon);
        // Gives the initial great-circle bearing, with 0 for north and 90 for east. atan2 returns
        // -180 to 180, so adding 360 and taking the remainder maps -90 to 270.
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }

    // Lets Play services update the TLS provider; a fixable problem shows Google's dialog.
    public static void updateAndroidSecurityProvider(Activity activity) {
        try {
            ProviderInstaller.installIfNeeded(activity);
        } catch (GooglePlayServicesRepairableException e) {
            // A problem the user can fix shows Play services' own dialog with request code 0; a
            // missing Play services is only logged.
            GoogleApiAvailability.getInstance().getErrorDialog(activity, e.getConnectionStatusCode(), 0).show();
        } catch (GooglePlayServicesNotAvailableException e) {
            Log.e("SecurityException", "Google Play Services not available.");
        }
    }
}
