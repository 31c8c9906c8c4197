/*
 * Shows a web page inside the app, using the "from" extra as the URL when present and
 * Customer_urls.TEARMS_AND_CONTD otherwise. initView wires the toolbar, a chrome client that
 * drives the progress bar, and a client that keeps link navigation inside this WebView. Both back
 * and up leave through Config.finishActivity.
 */
package com.zalvanex.lokacicustomer.view.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.common.Customer_urls;
import com.zalvanex.lokacicustomer.util.Config;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class TearmContd_Activity extends AppCompatActivity {
    private WebView webView;
    private ProgressBar progressBar;
    String url = "";
    Context context;
    Toolbar toolbar;
    private TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tearm_cotd);
        // Falls back to the terms URL when there are no extras or when the "from" string is null.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("from") != null) {
                url = getIntent().getExtras().getString("from");
            } else url = Customer_urls.TEARMS_AND_CONTD;
        } else url = Customer_urls.TEARMS_AND_CONTD;

        initView();
    }

    @Override
    public boolean onSupportNavigateUp() {
        Config.finishActivity(context);
        return true;
    }

    /**
     * super is not called and WebView history is not used, so back always closes the screen, even
     * after following links.
     */
    @Override
    public void onBackPressed() {
        Config.finishActivity(context);
    }

    private void initView() {
        // context is set here, so onSupportNavigateUp and onBackPressed depend on initView having
        // run.
        context = this;
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        TextView txt_title = findViewById(R.id.txt_title);
        txt_title.setText("Terms of Use");

        Config.setUpToolbar(toolbar, getResources().getString(R.string.app_name), context);

        webView = (WebView) findViewById(R.id.webview);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        tvTitle = (TextView) findViewById(R.id.tvTitle);

        // Progress runs from 0 to 100. The bar hides only at exactly 100 and shows for anything
        // lower, so a new load that reports 10 brings it back.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                progressBar.setProgress(progress);
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);

                } else {
                    progressBar.setVisibility(View.VISIBLE);

                }
            }
        });

        webView.setWebViewClient(new MyBrowser());
        webView.getSettings().setLoadsImagesAutomatically(true);
        // JavaScript is turned on for every page loaded here, including links followed from the
        // first page.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.loadUrl(url);

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Loads each requested URL in the same view and returns true, so the system does not hand the
     * link to another app.
     */
    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
