/*
 * Builds the screen from the fragment_not_working layout and gives its button a click handler.
 * createBinding inflates the layout and checks every required child view before the binding is
 * built. It keeps only the root, adFrame and button. initViews attaches the fragment's single
 * clickListener to the binding's button. initData sets the toolbar title from a string resource.
 */
package com.prilavex.allautoresponder.ui.notworking

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout

import app.ui.base.BaseFragment
import app.ui.callbacks.ClickListener
import app.util.AppUtils

import binding.NotWorkingBinding

import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.prilavex.allautoresponder.R

import androidx.viewbinding.ViewBindings

class NotWorkingFragment : BaseFragment<NotWorkingBinding>() {

    /**
     * Built once, when the fragment object is constructed. Each view it is attached to shares this
     * same instance.
     */
    val clickListener = ClickListener(this, 7)

    override fun initViews() {
        // The ?. chain does nothing while binding is null, so no listener is attached until a
        // binding is present.
        binding?.button?.setOnClickListener(clickListener)
    }

    override fun initListeners() {}

    override fun initObservers() {}

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): NotWorkingBinding {
        // attachToRoot is false, so the parent only supplies layout parameters and the view is not
        // added to it here.
        val view = inflater.inflate(R.layout.fragment_not_working, parent, false)
        // Every required child view is looked up in turn; the first missing one is reported
        var missingId = R.id.adFrame
        val layout: FrameLayout? = ViewBindings.findChildViewById(view, R.id.adFrame)
        if (layout != null) {
            missingId = R.id.notWorkingButton
            val button: MaterialButton? = ViewBindings.findChildViewById(view, R.id.notWorkingButton)
            if (button != null) {
                missingId = R.id.notWorkingImage
                if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.notWorkingImage) != null) {
                    missingId = R.id.notWorkingLinear
                    if (ViewBindings.findChildViewById<LinearLayoutCompat>(view, R.id.notWorkingLinear) != null) {
                        missingId = R.id.notWorkingText
                        if (ViewBindings.findChildViewById<MaterialTextView>(view, R.id.notWorkingText) != null) {
                            missingId = R.id.notWorkingText2
                            if (ViewBindings.findChildViewById<MaterialTextView>(view, R.id.notWorkingText2) != null) {
                                // Only the root, adFrame and the button go into the binding. The
                                // image, the linear layout and both text views are only checked
                                // for presence. The cast throws ClassCastException if the layout
                                // root is not a ConstraintLayout.
                                return NotWorkingBinding(view as ConstraintLayout, layout, button)
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null, so missingId names the first view that
        // failed. For example, if notWorkingImage is absent, the message names notWorkingImage
        // even though adFrame and the button were found.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initData() {
        val toolbarTitle = getString(R.string.title_why_not_working)
        AppUtils.updateToolbar(this, toolbarTitle, true)
    }
}
