/*
 * Shows the FAQ page bundled in the app's assets inside a WebView, on a screen whose toolbar
 * carries the help title.
 */
package com.prilavex.allautoresponder.ui.help

import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.ui.base.BaseFragment
import binding.WebBinding
import com.prilavex.allautoresponder.R
import app.util.AppUtils
import help.HelpWebViewClient

class HelpFragment : BaseFragment<WebBinding>() {

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): WebBinding {
        val view = inflater.inflate(R.layout.fragment_help, container, false)
        // The WebView is the only required child; if it is missing, the exception names it by its
        // resource name.
        val webView = ViewBindings.findChildViewById<WebView>(view, R.id.webView)
        if (webView == null) {
            val resourceName = view.resources.getResourceName(R.id.webView)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        return WebBinding(view as ConstraintLayout, webView)
    }

    override fun initData() {
        AppUtils.updateToolbar(this, getString(R.string.help), true)
    }

    override fun initObservers() {

        // DOM storage and JavaScript are switched on before loadUrl, so the first load of the page
        // already runs with both enabled.
        binding?.webView?.settings?.domStorageEnabled = true
        binding?.webView?.settings?.javaScriptEnabled = true
        binding?.webView?.loadUrl("file:///android_asset/faq.html")
        binding?.webView?.webViewClient = HelpWebViewClient(this)

    }

    override fun initListeners() = Unit

    override fun initViews() = Unit
}
