/*
 * Builds a feedback screen from a floating button, a text input, a rating radio group with five
 * buttons and a container layout, and checks that each of them exists when the layout is inflated.
 * The binding keeps only the root, button, input, rating group and container; the other views are
 * looked up only to prove they are present. The toolbar gets the feedback title, and the button
 * gets its click listener. Tapping the button hides the button and makes the container invisible.
 */
package com.prilavex.allautoresponder.ui.feedback

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.ui.base.BaseFragment
import app.util.AppUtils
import binding.FeedbackBinding
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.prilavex.allautoresponder.R
import com.prilavex.allautoresponder.widgets.AutoReplyConstraintLayout

class FeedbackFragment : BaseFragment<FeedbackBinding>() {

    /**
     * The button becomes GONE and gives up its layout space, but the container becomes INVISIBLE
     * and keeps its space, so the views around it do not shift. Both calls go through the nullable
     * binding, so a click after the binding is cleared changes nothing.
     */
    private val clickListener = View.OnClickListener {
        binding?.button?.visibility = View.GONE
        binding?.layout?.visibility = View.INVISIBLE
    }

    /**
     * Inflates with attachToRoot false, so the returned view is the layout's own root, and then
     * checks the required children in a fixed order, stopping at the first one that is missing.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FeedbackBinding {
        val view = inflater.inflate(R.layout.fragment_feedback, container, false)
        // Id of the view being looked up, reported if it is missing
        var id = R.id.feedbackButton
        // Each step sets id before its lookup, so when a lookup fails, id still names that view.
        // For example, if feedbackRadio3 is absent, id is feedbackRadio3 and the error names it.
        val button = ViewBindings.findChildViewById<FloatingActionButton>(view, R.id.feedbackButton)
        if (button != null) {
            id = R.id.inputText
            val input = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.inputText)
            if (input != null) {
                id = R.id.feedbackRadio
                // The five radio buttons and, further on, the description layout and the text view
                // are required, but they are not kept in the binding.
                if (ViewBindings.findChildViewById<AppCompatRadioButton>(view, R.id.feedbackRadio) != null) {
                    id = R.id.feedbackRadio2
                    if (ViewBindings.findChildViewById<AppCompatRadioButton>(view, R.id.feedbackRadio2) != null) {
                        id = R.id.feedbackRadio3
                        if (ViewBindings.findChildViewById<AppCompatRadioButton>(view, R.id.feedbackRadio3) != null) {
                            id = R.id.feedbackRadio4
                            if (ViewBindings.findChildViewById<AppCompatRadioButton>(view, R.id.feedbackRadio4) != null) {
                                id = R.id.feedbackRadio5
                                if (ViewBindings.findChildViewById<AppCompatRadioButton>(view, R.id.feedbackRadio5) != null) {
                                    id = R.id.feedbackRating
                                    val rating = ViewBindings.findChildViewById<RadioGroup>(view, R.id.feedbackRating)
                                    if (rating != null) {
                                        id = R.id.feedbackLayout
                                        val layout =
                                            ViewBindings.findChildViewById<AutoReplyConstraintLayout>(view, R.id.feedbackLayout)
                                        if (layout != null) {
                                            id = R.id.descriptionLayout
                                            if (ViewBindings.findChildViewById<TextInputLayout>(view, R.id.descriptionLayout) != null) {
                                                id = R.id.feedbackText
                                                if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.feedbackText) != null) {
                                                    // The cast expects the layout root to be a
                                                    // ConstraintLayout; any other root throws
                                                    // ClassCastException here, after every lookup has
                                                    // passed.
                                                    return FeedbackBinding(
                                                        view as ConstraintLayout,
                                                        button,
                                                        input,
                                                        rating,
                                                        layout
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This line is reached only when a lookup returned null; getResourceName turns the int id
        // into its full resource name for the exception message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initData() {
        AppUtils.updateToolbar(this, getString(R.string.feedback), true)
    }

    override fun initObservers() = Unit

    override fun initListeners() = Unit

    /**
     * The listener is attached here, so it lands on the button of the binding that currently
     * exists.
     */
    override fun initViews() {
        binding?.button?.setOnClickListener(clickListener)
    }
}
