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
import androidx.viewbinding.ViewBindings
import app.util.AppUtils
import app.ui.base.BaseFragment
import binding.UpgradeProBinding
import app.ui.callbacks.ClickListener
import app.ui.callbacks.ResultObserver
import com.google.android.material.textview.MaterialTextView
import com.prilavex.allautoresponder.R
import com.prilavex.allautoresponder.widgets.AutoReplyConstraintLayout
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.normemex.viewmodel.DashboardViewModel

/**
 * Shows the upgrade options and highlights the plan stored in the "purchasedPlan" preference.
 */
class UpgradeProFragment : BaseFragment<UpgradeProBinding>() {

    val viewModel: DashboardViewModel by viewModel()
    val clickListener = ClickListener(this, 17)

    override fun initViews() {
        binding?.layout1?.setOnClickListener(clickListener)
        binding?.layout?.setOnClickListener(clickListener)
        // Tied to viewLifecycleOwner so the observer is removed when the view is destroyed, not
        // when the fragment is.
        viewModel.accountState.observe(viewLifecycleOwner, ResultObserver(this, 5))
    }

    override fun initListeners() {}
    override fun initObservers() {

        // A missing key reads as "". That, or any unrecognised value, matches no branch, so no
        // plan is highlighted.
        when (prefs.sharedPreferences.getString("purchasedPlan", "")) {
            "weekly_subscription" -> {
                binding?.view3?.visibility = View.VISIBLE
                // context is null while the fragment is detached. Then only the visibility changes
                // and the background stays as it is.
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
        // Set before each lookup, so when a lookup fails it holds that view's ID and the error
        // below names the first missing view.
        var id = 2131362164
        val layout = ViewBindings.findChildViewById<View>(view, 2131362164) as ConstraintLayout?
        if (layout != null) {
            id = 2131362200
            val layout1 = ViewBindings.findChildViewById<View>(view, 2131362200) as ConstraintLayout?
            if (layout1 != null) {
                id = 2131362408
                // This view, and the others checked inline without a local, are required to be
                // present but are not kept in the binding.
                if ((ViewBindings.findChildViewById<View>(view, 2131362408) as Guideline?) != null) {
                    id = 2131362485
                    if ((ViewBindings.findChildViewById<View>(view, 2131362485) as AppCompatImageView?) != null) {
                        id = 2131362502
                        if ((ViewBindings.findChildViewById<View>(view, 2131362502) as LinearLayoutCompat?) != null) {
                            id = 2131362771
                            val layout2 = ViewBindings.findChildViewById<View>(view, 2131362771) as AutoReplyConstraintLayout?
                            if (layout2 != null) {
                                id = 2131362997
                                val view1 = ViewBindings.findChildViewById<View>(view, 2131362997) as MaterialTextView?
                                if (view1 != null) {
                                    id = 2131362998
                                    val view2 = ViewBindings.findChildViewById<View>(view, 2131362998) as MaterialTextView?
                                    if (view2 != null) {
                                        id = 2131362999
                                        if ((ViewBindings.findChildViewById<View>(view, 2131362999) as MaterialTextView?) != null) {
                                            id = 2131363005
                                            if ((ViewBindings.findChildViewById<View>(view, 2131363005) as MaterialTextView?) != null) {
                                                id = 2131363070
                                                if ((ViewBindings.findChildViewById<View>(view, 2131363070) as AppCompatTextView?) != null) {
                                                    id = 2131363082
                                                    if ((ViewBindings.findChildViewById<View>(view, 2131363082) as AppCompatTextView?) != null) {
                                                        id = 2131363096
                                                        val view3 = ViewBindings.findChildViewById<View>(view, 2131363096) as MaterialTextView?
                                                        if (view3 != null) {
                                                            id = 2131363097
                                                            val view4 = ViewBindings.findChildViewById<View>(view, 2131363097) as MaterialTextView?
                                                            if (view4 != null) {
                                                                id = 2131363098
                                                                if ((ViewBindings.findChildViewById<View>(view, 2131363098) as MaterialTextView?) != null) {
                                                                    // The layout root must be a ScrollView, or this cast
                                                                    // throws ClassCastException.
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
        // Reached only when some lookup returned null.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initData(): Unit {
        AppUtils.updateToolbar(this, getString(R.string.txt_upgrade_pro), true)
    }
}
