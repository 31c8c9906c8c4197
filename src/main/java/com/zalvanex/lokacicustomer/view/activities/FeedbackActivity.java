/*
 * Collects a feedback subject and message and passes both to Customer_PostApi.sendFeedback, but
 * only once neither is empty after trimming. initView sets up the toolbar and wires the submit
 * button to validateField, and missing input raises an alert instead. Back and up navigation both
 * close the screen via Config.finishActivity.
 */
package com.zalvanex.lokacicustomer.view.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.common.Customer_PostApi;
import com.zalvanex.lokacicustomer.util.Config;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class FeedbackActivity extends AppCompatActivity {
    Toolbar toolbar;
    Context context;
    /**
     * Refilled with trimmed values on each submit; they hold the last attempt's input.
     */
    String subject="", message ="";

    private EditText etSubject,etMessage;
    private TextView tvTitle;
    private Button btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vender_feedback);
        initView();
    }

    private void initView(){
        context = this;
        toolbar = findViewById(R.id.toolbar);
        TextView toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(R.string.feedback);
        // The visible title comes from toolbar_title, while Config.setUpToolbar receives the app
        // name.
        Config.setUpToolbar(toolbar,getResources().getString(R.string.app_name), context);

        etSubject = findViewById(R.id.etSubject);
        etMessage = findViewById(R.id.etMessage);
        btnSubmit = findViewById(R.id.btnSubmit);
        tvTitle = (TextView) findViewById(R.id.tvTitle);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateField();
            }
        });

    }

    @Override
    public boolean onSupportNavigateUp() {
        Config.finishActivity(context);
        return true;
    }

    @Override
    public void onBackPressed() {
        Config.finishActivity(context);
    }

    private void validateField(){
        // Trimming makes whitespace-only input count as empty; for example, "   " becomes "" and
        // triggers the alert.
        subject = etSubject.getText().toString().trim();
        message = etMessage.getText().toString().trim();

        // The subject is checked first, so when both fields are empty only the subject alert
        // appears.
        if(subject.compareTo("")!=0){
            if (message.compareTo("")!=0){
                Customer_PostApi.sendFeedback(subject,message,context);
            }
            else {
                Config.alertBox("Please enter feedback !!",context);
            }
        }else{
            Config.alertBox("Please enter subject !!",context);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Routes this activity's inflation through ViewPump's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
