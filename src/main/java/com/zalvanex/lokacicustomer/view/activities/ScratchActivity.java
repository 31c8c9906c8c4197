/*
 * Shows a scratch card holding a coupon code, with a web page of terms below it. onCreate sets up
 * the toolbar and views, then, if online, hides the card, shows progress and requests the code
 * through Customer_PostApi. setScratchView puts the coupon text on the card and starts loading the
 * terms page. The card is shown only when that page reports full progress.
 */
package com.zalvanex.lokacicustomer.view.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.ScratchApi.ScratchTextView;
import com.zalvanex.lokacicustomer.common.Customer_PostApi;
import com.zalvanex.lokacicustomer.common.Customer_urls;
import com.zalvanex.lokacicustomer.util.Config;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class ScratchActivity extends AppCompatActivity {
    private Context context;

    ScratchTextView scratchView;

    private WebView webView;
    private RelativeLayout progressBar;
    private String url;
    private CardView scratchCardView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scratch);
        context=this;

        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView tvTitle = (TextView) findViewById(R.id.tvToolBar);
        tvTitle.setText(R.string.scratch);
        Config.setUpToolbar(toolbar, getResources().getString(R.string.app_name), context);

        initViews();
        getScratchCode();


    }


    private void initViews() {
        scratchView = findViewById(R.id.scratchView);
        webView = findViewById(R.id.webViewScratch);
        progressBar = findViewById(R.id.progresbar_customer);
        scratchCardView =findViewById(R.id.scratchCardView);
    }



    /**
     * The offline branch never calls showViews, so the card and progress keep the visibility set
     * in the layout.
     */
    private void getScratchCode() {
        if (Config.isOnline(context)) {
            showViews(false);

            Customer_PostApi.get_scratch_code(context, ScratchActivity.this);
        } else {
            Toast.makeText(context, "No Internet Connection!", Toast.LENGTH_SHORT).show();
        }
    }

    private void showViews(boolean show) {

        if (show) {
            progressBar.setVisibility(View.GONE);
            scratchView.setVisibility(View.VISIBLE);
            scratchCardView.setVisibility(View.VISIBLE);

        } else {
            progressBar.setVisibility(View.VISIBLE);
            scratchView.setVisibility(View.GONE);
            scratchCardView.setVisibility(View.GONE);

        }
    }

    /**
     * The terms page is set to load before the coupon text is set. The card stays hidden until the
     * page reaches 100, so the text is already in place when the card appears.
     */
    public void setScratchView(boolean isscratch,String coupanCode) {

        setTNC();
        scratchView.setRevealListener(new ScratchTextView.IRevealListener() {
            @Override
            public void onRevealed(ScratchTextView tv) {
            }

            @Override
            public void onRevealPercentChangedListener(ScratchTextView stv, float percent) {
            }
        });

        scratchView.setText(coupanCode);
    }


    private void setTNC() {
        url = Customer_urls.SCRATCHTNC;
        webView.setWebViewClient(new MyBrowser());
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // onProgressChanged fires several times while the page loads; only the value 100
                // swaps the views. If the page never finishes loading, the progress view stays.
                if (newProgress == 100) {
                    showViews(true);
                }
            }
        });
        webView.loadUrl(url);
    }

    /**
     * Loading each clicked URL in the same view and returning true keeps link navigation inside
     * this WebView rather than handing it to another app.
     */
    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves the same as the system back button.
        onBackPressed();
        return true;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}
