/*
 * Confirmation screen after a booking: it empties the stored cart, shows the booking ID and a
 * message from the extras, sets a booking reminder and logs an app event. Both the continue button
 * and back clear the back stack and open HomePageActivity through Config.finishAllOpenNewActivity.
 */
package com.zalvanex.lokacicustomer.view.activities;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.appevents.AppEventsLogger;
import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.util.Config;
import com.zalvanex.lokacicustomer.view.home.HomePageActivity;

import pl.droidsonroids.gif.GifImageView;

public class Thankyou_Activity extends AppCompatActivity {

    private TextView tvOrderNo, tvMsg;
    private Button btnContinue;
    Context context;
    String orderno = "";
    GifImageView iv_success;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thankyou);
        initView();
        // initView must run first, because it sets the context the logger uses.
        logService_BookedEvent("Service booked", context);
    }

    private void initView() {
        context = this;
        btnContinue = (Button) findViewById(R.id.btnContinue);
        tvOrderNo = (TextView) findViewById(R.id.tvOrderNo);
        tvMsg = (TextView) findViewById(R.id.tvMsg);
        iv_success = (GifImageView) findViewById(R.id.iv_success);


        // Writing an empty string to "cartList" empties the stored cart as soon as the screen
        // opens.
        Config.putSharedPreferences(context, "cartList", "");
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Config.finishAllOpenNewActivity(context, new HomePageActivity());

            }
        });


        Bundle bundle = getIntent().getExtras();
        // With extras present, both "Orderno" and "paymentMethod" must be set, since calling
        // toString on a null string throws. Without extras, the booking ID is hidden, the message
        // keeps its layout text and no reminder is scheduled.
        if (bundle != null) {
            orderno = bundle.getString("Orderno").toString();
            tvOrderNo.setText("Booking ID " + orderno);
            String paymentMethod = bundle.getString("paymentMethod").toString();

            paymentMethod.compareTo("COD");
            tvMsg.setText("Your booking has been initiated, You will be notified" +
                    " once the booking will be confirmed by our vendor.");

            Config.setBookingReminder(context);
        } else {
            tvOrderNo.setVisibility(View.GONE);
        }

    }

    /**
     * Logs the event "Service_Booked", storing the given name under a parameter of that same key.
     */
    public void logService_BookedEvent(String eventName, Context context) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        Bundle params = new Bundle();
        params.putString("Service_Booked", eventName);
        Log.e("daa","Service_Booked");
        logger.logEvent("Service_Booked", params);
    }

    /**
     * super is not called. Back empties the cart again and restarts the app at HomePageActivity
     * instead of returning to checkout.
     */
    @Override
    public void onBackPressed() {
        Config.putSharedPreferences(context, "cartList", "");
        Config.finishAllOpenNewActivity(context, new HomePageActivity());
    }
}
