/*
 * Loads a news article, the privacy page or the academy info page into a WebView under a toolbar
 * with a back arrow. Both the title and the URL are chosen by comparing string extras with the
 * app's news, privacy and info string resources. Every lookup asserts that the extras bundle is
 * non-null.
 */
package com.quamerel.cricplex

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import com.quamerel.cricplex.Network.ConnectionURL

class WebViewActivity : AppCompatActivity() {

    lateinit var progressBarLoader: ProgressBar

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationIcon(R.drawable.back_arrow)
        toolbar.setTitle(getString(R.string.news))

        // The "news" extra picks the title, and news is the fallback when it matches neither
        // privacy nor info.
        if (resources.getString(R.string.privacy) == intent.extras!!.getString("news")) {
            toolbar.setTitle(getString(R.string.privacy))
        } else if (resources.getString(R.string.info) == intent.extras!!.getString("news")) {
            toolbar.setTitle(getString(R.string.info))
        } else
            toolbar.setTitle(getString(R.string.news))



        toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        val webView = findViewById<WebView>(R.id.webView)

        webView.getSettings().setDefaultTextEncodingName("utf-8")

        webView.getSettings().setJavaScriptEnabled(true)

        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // an external browser.
        webView.setWebViewClient(WebViewClient())

        webView.settings.setLoadsImagesAutomatically(true)
        webView.settings.domStorageEnabled = true
        webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

        var url = ""
        // This branch compares the "News" key and appends the "newsId" extra to the article base
        // URL; the other two branches compare "news". If nothing matches, url stays empty.
        if (resources.getString(R.string.news) == intent.extras!!.getString("News")) {
            url = ConnectionURL.TOP_STORIES_INNER_NEW + intent.extras!!.getString("newsId")
        } else if (resources.getString(R.string.privacy) == intent.extras!!.getString("news")) {
            url = ConnectionURL.PRIVACY
        } else if (resources.getString(R.string.info) == intent.extras!!.getString("news")) {
            url = ConnectionURL.cricplexAcademyInfo
        }
        webView.loadUrl(url)
    }
}
