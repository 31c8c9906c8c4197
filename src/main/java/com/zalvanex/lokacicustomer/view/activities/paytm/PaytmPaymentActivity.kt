/*
 * Shows a web page in a WebView with JavaScript on, keeping every link it follows inside the same
 * view. A progress bar tracks each load and hides at 100. onCreate sets the layout and then calls
 * initWebView, which sets up both clients and loads url.
 */
package com.zalvanex.lokacicustomer.view.activities.paytm

import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity

import com.zalvanex.lokacicustomer.R

class PaytmPaymentActivity : AppCompatActivity() {

    /**
     * Read once, when initWebView calls loadUrl during onCreate; a later change is not loaded.
     */
    var url = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_paytm_payment)

        initWebView()

    }

    fun initWebView() {

        findViewById<WebView>(R.id.webView).webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, progress: Int) {
                findViewById<ProgressBar>(R.id.progressBar).progress = progress
                // Progress runs from 0 to 100: 40 keeps the bar visible at 40, and 100 hides it
                // until a later load reports less.
                if (progress == 100) {
                    findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                } else {
                    findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
                }
            }
        }

        findViewById<WebView>(R.id.webView).webViewClient = MyBrowser()

        findViewById<WebView>(R.id.webView).apply {
            settings.apply {
                loadsImagesAutomatically = true
                javaScriptEnabled = true
            }
            scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
            loadUrl(url)
        }
    }

    private inner class MyBrowser : WebViewClient() {

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {

            // Loading the link in this view and returning true keeps navigation inside the WebView
            // rather than handing it to another app.
            view.loadUrl(url)
            return true
        }
    }
}
