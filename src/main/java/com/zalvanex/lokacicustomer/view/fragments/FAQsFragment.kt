/*
 * Shows the FAQ page from the fixed Customer_urls.FAQS address in a WebView, with a progress bar
 * that tracks page loading. onCreateView inflates the layout, binds the WebView and progress bar
 * in initViews, then calls loadWebView. The WebView is set up and loaded only when Config.isOnline
 * reports a connection. Otherwise a short network-error toast is shown and nothing is loaded.
 */
package com.zalvanex.lokacicustomer.view.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.zalvanex.lokacicustomer.R
import com.zalvanex.lokacicustomer.common.Customer_urls
import com.zalvanex.lokacicustomer.util.Config

class FAQsFragment : Fragment() {
    var ctx: Context? = null
    var progressBar: ProgressBar?=null
    var web_view: WebView?=null
    val url: String = Customer_urls.FAQS

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.fragment_faqs, container, false)
        // The hosting activity, which can be null when the fragment is not attached; both the
        // online check and the toast use it.
        ctx=activity
        initViews(view)
        loadWebView()
        return view
    }

    fun initViews(view:View){
        web_view=view.findViewById(R.id.web_view)
        progressBar=view.findViewById(R.id.progressBar)
    }
    fun loadWebView(){
        if (Config.isOnline(ctx)){
            web_view?.apply {
                webChromeClient = object : WebChromeClient() {
                    override fun onProgressChanged(webView: WebView?, Progress: Int) {
                        super.onProgressChanged(webView, Progress)
                        progressBar?.progress = Progress
                        // Only a value of exactly 100 hides the bar, and any lower value makes it
                        // visible again, so a later load shows it once more.
                        if (Progress == 100) {
                            progressBar?.visibility = View.GONE
                        } else {
                            progressBar?.visibility = View.VISIBLE
                        }
                    }
                }
            }
            // MyBrowser handles every navigation request by loading this same FAQ url and
            // returning true, so following a link inside the page reloads the FAQ page instead of
            // opening the link's target.
            web_view?.webViewClient = FAQsFragment.MyBrowser(url)
            web_view?.settings?.loadsImagesAutomatically = true
            web_view?.settings?.javaScriptEnabled = true
            web_view?.scrollBarStyle = WebView.SCROLLBARS_INSIDE_OVERLAY
            web_view?.loadUrl(url)
        }else{
            // Goes through ctx?.resources, so a null ctx gives the toast null text rather than
            // throwing.
            Toast.makeText(ctx,ctx?.resources?.getString(R.string.network_error),Toast.LENGTH_SHORT).show()
        }
    }
    class MyBrowser(val url: String?) : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            view?.loadUrl(url)
            return true
        }
    }
}
