/*
 * Shows a full-screen update screen with a stored message, a button handed to
 * Config.rateAppOnMarket, and a WebView that loads Customer_urls.UPDATE. A progress bar follows
 * the page's load progress, and the MyBrowser client keeps followed links inside the same WebView.
 */
package com.zalvanex.lokacicustomer.view.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.common.Customer_urls;
import com.zalvanex.lokacicustomer.util.Config;

public class UpdateActivity extends AppCompatActivity {
    private Context context;
    private Button updateBtn;
    private TextView message;
    private WebView webView;
    private ProgressBar progressBar;
    String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, or it throws, so
        // this call must stay above the layout inflation.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_update);
        context = this;

        updateBtn = findViewById(R.id.updateBtn);
        message = findViewById(R.id.message);
        webView = findViewById(R.id.webview);
        progressBar = findViewById(R.id.pb);
        url = Customer_urls.UPDATE;

        // The text stored under the "message" key is shown as is; "" is the fallback passed to
        // Config.getSharedPreferences.
        String msg = Config.getSharedPreferences(context, "message", "");
        message.setText(msg);
        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Config.rateAppOnMarket(UpdateActivity.this);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // Only a progress of 100 hides the bar, and any lower value shows it again, so
                // each new navigation inside the WebView brings it back.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else
                    progressBar.setVisibility(View.VISIBLE);
            }
        });
        webView.setWebViewClient(new MyBrowser());

        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.loadUrl(url);
    }

    /**
     * Loading the URL itself and returning true keeps every link the page follows inside this
     * WebView instead of handing it to another app.
     */
    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
