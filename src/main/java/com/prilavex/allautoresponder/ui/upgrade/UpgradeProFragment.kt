/*
 * Shows the upgrade screen by binding the layout and wiring the two plan layouts to one
 * ClickListener. It observes the view model's account state with a ResultObserver and marks the
 * plan stored under the "purchasedPlan" preference. The highlight comes only from that stored
 * string, read once in initObservers, so a later change to the preference shows only when that
 * method runs again. initData sets the toolbar title from txt_upgrade_pro.
 */
package com.prilavex.allautoresponder.ui.upgrade

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import app.ui.base.BaseFragment
import binding.UpgradeProBinding
import app.ui.callbacks.ClickListener
import app.ui.callbacks.ResultObserver
import com.google.android.material.textview.MaterialTextView
import com.prilavex.allautoresponder.R
import com.prilavex.allautoresponder.widgets.AutoReplyConstraintLayout
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.util.AppUtils
import app.normemex.viewmodel.DashboardViewModel
import androidx.viewbinding.ViewBindings

class UpgradeProFragment : BaseFragment<UpgradeProBinding>() {

    /**
     * Koin's viewModel delegate creates or fetches the instance lazily, on first access, which
     * happens in initViews.
     */
    val viewModel: DashboardViewModel by viewModel()
    val clickListener = ClickListener(this, 17)

    override fun initViews() {
        binding?.layout1?.setOnClickListener(clickListener)
        binding?.layout?.setOnClickListener(clickListener)
        // Observing with viewLifecycleOwner ties the observer to the fragment's view, so it is
        // removed when that view is destroyed. This requires the view to exist when initViews
        // runs, since viewLifecycleOwner throws otherwise.
        viewModel.accountState.observe(viewLifecycleOwner, ResultObserver(this, 5))
    }

    override fun initListeners() {}
    override fun initObservers() {

        // A missing preference yields the default "", which matches neither branch, as does any
        // other unknown value, so no plan is highlighted.
        when (prefs.sharedPreferences.getString("purchasedPlan", "")) {
            "weekly_subscription" -> {
                // For the weekly plan, view3 is shown and layout1 gets the rounded rectangle
                // background.
                binding?.view3?.visibility = View.VISIBLE
                // Skipped when the fragment has no context, which leaves view3 visible without the
                // background change.
                context?.let {
                    binding?.layout1?.setBackground(
                        ContextCompat.getDrawable(
                            it,
                            R.drawable.round_button_rectangle
                        )
                    )
                }
            }

            "annually_subscription" -> {
                // For the annual plan, view1 is shown and layout gets the same background.
                binding?.view1?.visibility = View.VISIBLE
                context?.let {
                    binding?.layout?.setBackground(
                        ContextCompat.getDrawable(
                            it,
                            R.drawable.round_button_rectangle
                        )
                    )
                }
            }
        }

    }

    // Inflates the layout and binds its required views; fails with the name of the first missing one.
    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): UpgradeProBinding {
        val view = inflater.inflate(R.layout.upgrade_pro, group, false)
        // id is set before each lookup, so on a null result it still names the missing view when
        // control falls out of the nesting.
        var id = R.id.upgradeLayout
        val layout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.upgradeLayout)
        if (layout != null) {
            id = R.id.upgradeLayout1
            val layout1 = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.upgradeLayout1)
            if (layout1 != null) {
                id = R.id.upgradeGuideline
                // The guideline, image and linear layout here are only checked for presence and
                // are not passed to the binding, like several text views below.
                if (ViewBindings.findChildViewById<Guideline>(view, R.id.upgradeGuideline) != null) {
                    id = R.id.upgradeImage
                    if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.upgradeImage) != null) {
                        id = R.id.upgradeLinear
                        if (ViewBindings.findChildViewById<LinearLayoutCompat>(view, R.id.upgradeLinear) != null) {
                            id = R.id.upgradeLayout2
                            val layout2 = ViewBindings.findChildViewById<AutoReplyConstraintLayout>(view, R.id.upgradeLayout2)
                            if (layout2 != null) {
                                id = R.id.upgradeView1
                                val view1 = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.upgradeView1)
                                if (view1 != null) {
                                    id = R.id.upgradeView2
                                    val view2 = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.upgradeView2)
                                    if (view2 != null) {
                                        id = R.id.upgradeText
                                        if (ViewBindings.findChildViewById<MaterialTextView>(view, R.id.upgradeText) != null) {
                                            id = R.id.upgradeText2
                                            if (ViewBindings.findChildViewById<MaterialTextView>(view, R.id.upgradeText2) != null) {
                                                id = R.id.upgradeText3
                                                if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.upgradeText3) != null) {
                                                    id = R.id.dialogTitle
                                                    if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.dialogTitle) != null) {
                                                        id = R.id.upgradeView3
                                                        val view3 = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.upgradeView3)
                                                        if (view3 != null) {
                                                            id = R.id.upgradeView4
                                                            val view4 = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.upgradeView4)
                                                            if (view4 != null) {
                                                                id = R.id.upgradeText4
                                                                if (ViewBindings.findChildViewById<MaterialTextView>(view, R.id.upgradeText4) != null) {
                                                                    // The root must be a ScrollView, or this cast throws
                                                                    // ClassCastException; only seven of the looked-up
                                                                    // views are kept in the binding.
                                                                    return UpgradeProBinding(
                                                                        view as ScrollView, layout, layout1,
                                                                        layout2, view1, view2, view3, view4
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
                    }
                }
            }
        }
        // getResourceName returns the full package:type/entry form of the ID, and that string goes
        // into the exception message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initData(): Unit {
        AppUtils.updateToolbar(this, getString(R.string.txt_upgrade_pro), true)
    }
}
