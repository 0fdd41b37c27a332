/*
 * Shows the page named by the weburl extra in a WebView under the title bar. Back steps through
 * the web history before leaving the screen.
 */
package com.lanlabex.cc.apps.im.ui.activity

import android.os.Bundle
import android.webkit.WebViewClient
import com.lanlabex.cc.apps.im.apps.BaseActivity
import com.lanlabex.cc.apps.im.databinding.WebActivityBinding

/**
 * 网页：用户协议、隐私政策（weburl）
 */
class WebActivity : BaseActivity() {
    private lateinit var viewBinding: WebActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = WebActivityBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setTitleBar(viewBinding.titleBar)
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        viewBinding.webPage.webViewClient = WebViewClient()
        // Without weburl nothing is loaded and the page stays empty.
        getString("weburl")?.let { viewBinding.webPage.loadUrl(it) }
    }

    override fun onBackPressed() {
        if (viewBinding.webPage.canGoBack()) {
            viewBinding.webPage.goBack()
        } else {
            super.onBackPressed()
        }
    }
}
