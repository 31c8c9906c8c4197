/*
 * Picks a URL and a toolbar title from the launching intent and loads the page in a WebView. A
 * progress bar hides when loading completes, and back presses go through the page history before
 * leaving.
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
import com.zalvanex.lokacicustomer.view.home.HomePageActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Web page screen: the about page by default, a salon's safety terms ("salon_safety" with
 * "vender_ID"), or a pushed or inbox page ("url" with "title").
 */
public class AboutusActivity extends AppCompatActivity {
    Context context;
    WebView webView;
    ProgressBar progressBar;
    boolean fromNotification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
        context = this;
        String url = Customer_urls.ABOUT_US;
        String title = getResources().getString(R.string.scr_about_us);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Any non-null "notification" string marks a launch from a notification, which changes
            // where back leads once the page history is used up.
            fromNotification = extras.getString("notification") != null;
            // The safety page takes priority over a "url" extra. A missing "vender_ID" still adds
            // the parameter, just with an empty value.
            if (extras.getString("salon_safety") != null) {
                url = Customer_urls.SALON_SAFETY + "?vender_ID=" + extras.getString("vender_ID", "");
                title = getResources().getString(R.string.scr_salon_safety);
            } else if (extras.getString("url") != null && !extras.getString("url").isEmpty()) {
                url = extras.getString("url");
                if (extras.getString("title") != null) title = extras.getString("title");
            }
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(title);
        Config.setUpToolbar(toolbar, getResources().getString(R.string.app_name), context);

        progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.webview);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                progressBar.setProgress(progress);
                // Shown for every progress value below 100, so a new navigation brings the bar
                // back.
                progressBar.setVisibility(progress == 100 ? View.GONE : View.VISIBLE);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                // Every link followed from the page opens inside this WebView instead of leaving
                // the app.
                view.loadUrl(link);
                return true;
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.loadUrl(url);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Sends the toolbar's up arrow through onBackPressed, so it also steps back through the
        // page history first.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back first steps through pages visited in the WebView. When those run out, a
        // notification launch hands over to Config.finishAllOpenNewActivity with HomePageActivity,
        // and any other launch goes through Config.finishActivity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else if (fromNotification) {
            Config.finishAllOpenNewActivity(context, new HomePageActivity());
        } else {
            Config.finishActivity(context);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
