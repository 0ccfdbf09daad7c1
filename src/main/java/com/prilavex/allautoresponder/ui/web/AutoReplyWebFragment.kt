/*
 * Shows a screen for starting and stopping the local web server service and for displaying its URL
 * and passcode. The binding is built by checking each required view, and clicks on the toggle
 * button and passcode text go to one shared ClickListener. toggleServer starts or stops
 * WebServerService, and updateUi repaints from the service's static running flag. EventBus events
 * about server status or Wi-Fi repaint the screen the same way, from onResume until onDestroy.
 */
package com.prilavex.allautoresponder.ui.web

import android.content.Intent
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.base.BaseFragment
import binding.AutoReplyWebBinding
import app.ui.callbacks.ClickListener
import com.google.android.material.button.MaterialButton
import com.prilavex.allautoresponder.server.WebServerService
import androidx.core.content.ContextCompat
import events.WebServerStatusEvent
import events.WifiDisabledEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.util.AppUtils
import com.prilavex.allautoresponder.R
import androidx.viewbinding.ViewBindings

class AutoReplyWebFragment : BaseFragment<AutoReplyWebBinding>() {

    @JvmField
    val clickListener = ClickListener(this, 18)

    // Inflates the layout and makes sure every required child view is present.
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): AutoReplyWebBinding {
        val view = inflater.inflate(R.layout.fragment_auto_reply_web, container, false)
        // missingId is set to each ID just before that view is looked up, so the exception names
        // the first view that is absent. For example, if webImage2 is missing, the message names
        // webImage2 and no later view is checked.
        var missingId = R.id.toggleButton
        val toggleButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.toggleButton)
        if (toggleButton != null) {
            missingId = R.id.webLayout
            // The layout and image views are only checked for presence. They are not kept in the
            // binding, because later code only needs the toggle, the passcode text and the URL
            // text.
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.webLayout) != null) {
                missingId = R.id.webLayout2
                if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.webLayout2) != null) {
                    missingId = R.id.webImage
                    if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.webImage) != null) {
                        missingId = R.id.webImage2
                        if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.webImage2) != null) {
                            missingId = R.id.webText
                            if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.webText) != null) {
                                missingId = R.id.passcodeText
                                val passcodeText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.passcodeText)
                                if (passcodeText != null) {
                                    missingId = R.id.webText2
                                    if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.webText2) != null) {
                                        missingId = R.id.serverUrlText
                                        val serverUrlText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.serverUrlText)
                                        if (serverUrlText != null) {
                                            // The inflated root must be a ConstraintLayout, or
                                            // this cast throws ClassCastException.
                                            return AutoReplyWebBinding(view as ConstraintLayout, toggleButton, passcodeText, serverUrlText)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initViews() {
        binding?.apply {
            passcodeText.setOnClickListener(clickListener)
            toggleButton.setOnClickListener(clickListener)
        }
    }

    override fun initListeners() {
    }

    override fun initData() {
        AppUtils.updateToolbar(this, getString(R.string.title_web_reply), false)
    }

    override fun initObservers() {
        // Only the first paint happens here. Later changes arrive through the EventBus handlers
        // below.
        updateUi()
    }

    override fun onResume() {
        super.onResume()
        // onResume runs on every return to the screen, and EventBus throws if the same subscriber
        // is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Registration lasts from the first resume until destroy, so events that arrive while the
        // fragment is paused or stopped still reach updateUi.
        EventBus.getDefault().unregister(this)
    }

    fun toggleServer() {
        // The choice between start and stop depends only on the static flag at the moment of the
        // call.
        if (WebServerService.running) {
            try {
                analyticsService.logEvent("Web server off", null)
                // If stopping throws, the exception is dropped and updateUi still runs below.
                activity?.stopService(Intent(activity, WebServerService::class.java))
            } catch (e: Exception) {
                // ignore
            }
        } else {
            analyticsService.logEvent("Web server on", null)
            val intent = Intent(activity, WebServerService::class.java)
            // From Android O onward, a service that must keep running is started as a foreground
            // service. If activity is null, nothing is started on either branch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                activity?.let {
                    ContextCompat.startForegroundService(it, intent)
                }
            } else {
                activity?.startService(intent)
            }
        }

        // This runs right after the start or stop request, so it may still show the old state. The
        // WebServerStatusEvent handler repaints once that event arrives.
        updateUi()
    }

    /**
     * Every view access goes through binding?, so a repaint after the view is gone does nothing.
     */
    fun updateUi() {
        if (WebServerService.running) {
            binding?.toggleButton?.setText(R.string.stop_server)
            binding?.serverUrlText?.text = WebServerService.serverUrl
            // The passcode comes from the "webserver_passcode" preference, with an empty default
            // when it is unset.
            binding?.passcodeText?.text = prefs.sharedPreferences.getString("webserver_passcode", "")!!
            binding?.toggleButton?.isSelected = true
        } else {
            binding?.toggleButton?.setText(R.string.start_server)
            binding?.serverUrlText?.setText(R.string.server_not_running)
            binding?.passcodeText?.setText(R.string.server_not_running)
            binding?.toggleButton?.isSelected = false
        }
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, whichever thread posted it, so
     * updateUi can touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(wifiDisabledEvent: WifiDisabledEvent) {
        updateUi()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(webServerStatusEvent: WebServerStatusEvent) {
        updateUi()
    }
}
