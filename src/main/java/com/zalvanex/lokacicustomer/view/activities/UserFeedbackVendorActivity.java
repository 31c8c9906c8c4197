/*
 * Asks the user to pick a vendor from a spinner and send feedback about it. Config.get_vendor_list
 * supplies the vendor names plus two trailing entries, a message and a title, which setData strips
 * off before building the adapter. Submitting needs a network connection and a spinner position
 * other than 0, and then passes the chosen vendor and this activity to
 * Customer_PostApi.submitFeedback2. The public onSuccess switches to the success view. Every way
 * out goes to HomePageActivity through Config.finishAllOpenNewActivity, and a feedback alarm is
 * set first whenever the submit button is still visible.
 */
package com.zalvanex.lokacicustomer.view.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.adapters.AdapterSpinnerFeedback;
import com.zalvanex.lokacicustomer.common.Customer_PostApi;
import com.zalvanex.lokacicustomer.util.Config;
import com.zalvanex.lokacicustomer.view.home.HomePageActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

public class UserFeedbackVendorActivity extends AppCompatActivity implements View.OnClickListener {
    private Context context;
    private TextView btn_later, btn_submit;
    private RelativeLayout success_view, hidden_view, progressBar, spinner_layout;
    private TextView tv_message, tv_title;
    private LinearLayout btn_view;
    /**
     * Set to true only by onSuccess; onBackPressed reads it.
     */
    private boolean isSuccess = false;
    private Spinner spinner;
    private AdapterSpinnerFeedback adapterSpinnerFeedback;
    /**
     * Updated on each spinner selection and sent as the vendor on submit.
     */
    private String vendor_company;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_feedback_vendor);
        context = this;
        initViews();
        setData();
    }

    private void initViews() {
        btn_later = findViewById(R.id.btn_later);
        btn_submit = findViewById(R.id.btn_submit);
        success_view = findViewById(R.id.success_view);
        hidden_view = findViewById(R.id.hidden_view);
        btn_view = findViewById(R.id.btn_view);
        spinner = findViewById(R.id.spinner);
        progressBar = findViewById(R.id.progress_bar);
        tv_message = findViewById(R.id.tv_message);
        tv_title = findViewById(R.id.title);
        spinner_layout = findViewById(R.id.spinner_layout);

        btn_later.setOnClickListener(this);
        btn_submit.setOnClickListener(this);

        progressBar.setVisibility(View.GONE);
        hidden_view.setVisibility(View.GONE);
        success_view.setVisibility(View.GONE);
    }

    private void setData() {
        ArrayList<String> strings = new ArrayList<>();
        // The list needs at least two entries, or the get calls below throw
        // IndexOutOfBoundsException. For example, ["X", "A", msg, title] has size 4, so message is
        // index 2 and title is index 3.
        strings = Config.get_vendor_list(context);

        // The last two entries carry the message and the title, not vendors
        String message = strings.get(strings.size() - 2);
        String title = strings.get(strings.size() - 1);

        // Removing the last index twice drops the title first and then the message, so ["X", "A",
        // msg, title] becomes ["X", "A"].
        strings.remove(strings.size() - 1);
        strings.remove(strings.size() - 1);

        adapterSpinnerFeedback = new AdapterSpinnerFeedback(context, R.layout.spinner_feedback_layout, R.id.txt, strings);
        spinner.setAdapter(adapterSpinnerFeedback);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Child 0 is the spinner's displayed row, which gets the spin drawable after each
                // selection; it can be null before the spinner is laid out.
                if (adapterView.getChildAt(0) != null) {
                    adapterView.getChildAt(0).setBackground(context.getResources().getDrawable(R.drawable.spin));
                }
                if (adapterSpinnerFeedback != null) {
                    vendor_company = adapterSpinnerFeedback.getSelectedItem(i);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        tv_message.setText(message);
        tv_title.setText(title);
    }

    /**
     * Hiding btn_submit before calling dismiss() means dismiss does not set the feedback alarm
     * after a successful submit.
     */
    public void onSuccess() {
        isSuccess = true;
        success_view.setVisibility(View.VISIBLE);
        btn_later.setText(getResources().getString(R.string.dismiss));
        btn_submit.setVisibility(View.GONE);
        spinner_layout.setVisibility(View.GONE);
        tv_message.setVisibility(View.GONE);
        tv_title.setVisibility(View.GONE);
        dismiss();
    }

    @Override
    public void onBackPressed() {
        // Before a success, the alarm is set only while submit is still showing; in both branches
        // the user then goes to the home page.
        if (!isSuccess) {
            if (btn_submit.getVisibility() == View.VISIBLE) {
                Config.setFeedbackAlarm(context);
            }
            Config.finishAllOpenNewActivity(context, new HomePageActivity());
        } else {
            Config.finishAllOpenNewActivity(context, new HomePageActivity());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_later:
                onBackPressed();
                break;
            case R.id.btn_submit:
                if (Config.isOnline(context)) {
                    // Position 0 counts as no vendor chosen, so the spinner shakes and nothing is
                    // sent.
                    if (spinner.getSelectedItemPosition() != 0) {
                        Customer_PostApi.submitFeedback2(context, vendor_company, this);
                    } else {
                        Config.shakeAnimation(context, spinner);
                    }
                } else {
                    Toast.makeText(context, "Network Error!", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void dismiss() {
        if (btn_submit.getVisibility() == View.VISIBLE) {
            Config.setFeedbackAlarm(context);
        }
        Config.finishAllOpenNewActivity(context, new HomePageActivity());
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump, so views inflated by this activity pass through
        // ViewPump's inflation hooks.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
