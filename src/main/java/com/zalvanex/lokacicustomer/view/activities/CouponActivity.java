/*
 * Shows a list of coupons and lets the user type a coupon code to send back to the screen that
 * opened this one. onCreate binds the views and may switch to a browse-only mode. It then loads
 * the list through checkInternetStatus and watches the text field to toggle the clear icon and the
 * apply button. Tapping apply returns the code as an activity result. Swipe-to-refresh runs the
 * same connectivity check and load again.
 */
package com.zalvanex.lokacicustomer.view.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.common.Customer_Get_Api;
import com.zalvanex.lokacicustomer.util.Config;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class CouponActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    Context context;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ImageView searchclear;
    /**
     * Holds the result of the most recent Config.isOnline check; it is set again on every load
     * attempt.
     */
    boolean internetStatus = false;
    private RelativeLayout progressBar;
    private TextView tvEmpty;
    private TextView couponBtn;
    InputMethodManager imm;
    private EditText couponEdit;
    private ImageView back;

    CardView coupon_cardview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        context = this;
        // Views must be bound before the intent check below, because that check writes to
        // couponEdit and couponBtn.
        initViews();

        // Any non-null "from" extra puts the screen in browse-only mode: the field is locked to a
        // fixed label and the apply button is hidden, so no code can be returned from here.
        if (getIntent().getExtras() != null && getIntent().getExtras().get("from") != null) {
            couponEdit.setEnabled(false);
            couponEdit.setText("Coupons");
            couponBtn.setVisibility(View.INVISIBLE);
        }

        checkInternetStatus();
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // The watcher is added only after this point, so the text set above never reaches
        // afterTextChanged; the clear icon stays hidden until the user first edits the field.
        searchclear.setVisibility(View.INVISIBLE);

        couponEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text hides the clear icon, dims the apply button to 40% opacity and
                // disables it; any character shows the icon and restores the button to full
                // opacity and enabled.
                if (editable.toString().equals("")) {
                    searchclear.setVisibility(View.GONE);
                    couponBtn.setAlpha((float) 0.4);
                    couponBtn.setEnabled(false);
                } else {
                    searchclear.setVisibility(View.VISIBLE);
                    couponBtn.setAlpha(1);
                    couponBtn.setEnabled(true);
                }
            }
        });


    }

    private void initViews() {


        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        progressBar = (RelativeLayout) findViewById(R.id.loadingView);
        tvEmpty = (TextView) findViewById(R.id.tvEmpty);
        back = (ImageView) findViewById(R.id.back);
        searchclear = (ImageView) findViewById(R.id.searchclear);
        couponEdit = (EditText) findViewById(R.id.couponEdit);
        couponBtn = (TextView) findViewById(R.id.couponBtn);

        coupon_cardview = (CardView) findViewById(R.id.include);
        // The activity itself handles pull-to-refresh through onRefresh.
        swipeRefreshLayout.setOnRefreshListener(this);

        searchclear.setOnClickListener(this);

        back.setOnClickListener(this);
        couponBtn.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Clicks on the clear icon, apply button and back arrow all come here and are told apart
        // by view id.
        switch (view.getId()) {
            case R.id.searchclear:
                // Clearing the text fires the watcher, which hides this icon and disables the
                // apply button again.
                couponEdit.setText("");
                break;
            case R.id.couponBtn:
                // Only a non-empty code finishes the screen, returning result code 101 with the
                // code under the "coupon" extra; the keyboard is hidden in either case.
                String couponCode = couponEdit.getText().toString();
                if (!couponCode.equals("")) {
                    Intent intent = new Intent();
                    intent.putExtra("coupon", couponCode);
                    setResult(101, intent);
                    finish();
                }
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                break;
            // Back hides the keyboard before closing; as the last case it needs no break.
            case R.id.back:

                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                finish();
        }
    }

    private void getList() {
        Customer_Get_Api.getCouponListNew(progressBar, recyclerView, swipeRefreshLayout, tvEmpty, context);
    }

    /**
     * The loading view is shown before the check. When offline, the no-connection text is shown,
     * the list and loader are hidden, and the refresh spinner is stopped so a pull-to-refresh
     * never stays spinning.
     */
    private void checkInternetStatus() {
        progressBar.setVisibility(View.VISIBLE);
        internetStatus = Config.isOnline(context);
        if (internetStatus) {
            getList();
        } else {
            tvEmpty.setText(getResources().getString(R.string.no_connection));
            tvEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Pull-to-refresh repeats the same connectivity check and load that onCreate runs.
     */
    @Override
    public void onRefresh() {
        checkInternetStatus();
    }

    /**
     * Wraps the base context with ViewPump so its inflation interceptors apply to this screen's
     * views.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
