/*
 * Shows the auto-reply rules screen with a search field, a list area, a switch and a status text.
 * createBinding checks six child views of fragment_rules and keeps four of them plus the root. The
 * list area, search field and switch get their handlers in initViews. initListeners shows an empty
 * loading state and observes three LiveData streams on the view lifecycle. initObservers reads the
 * stored enabled flag, defaulting to true, and passes it both to a runnable posted on the switch
 * and to setAutoReplyEnabled. That method writes the flag and its inverse to preferences and picks
 * the status text.
 */
package com.prilavex.allautoresponder.ui.rules

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout

import app.adapter.ItemListAdapter
import app.ui.base.BaseFragment
import app.ui.callbacks.ClickListener
import app.ui.callbacks.SwitchingTextWatcher
import callbacks.ViewActionRunnable
import app.util.AppUtils
import app.normemex.viewmodel.SyncViewModel

import binding.RulesBinding

import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.switchmaterial.SwitchMaterial
import com.prilavex.allautoresponder.R
import com.prilavex.allautoresponder.widgets.AutoReplyConstraintLayout

import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.viewbinding.ViewBindings

import handlers.ActionLambda
import handlers.LiveDataObserver

class RulesFragment : BaseFragment<RulesBinding>() {

    /**
     * Assigned in onCreate, so it stays null before onCreate and is rebuilt each time onCreate
     * runs.
     */
    var adapter: ItemListAdapter? = null

    /**
     * The Koin viewModel delegate is lazy, so the instance is resolved the first time it is read,
     * which here is in initListeners.
     */
    val viewModel: SyncViewModel by viewModel()

    val clickListener = ClickListener(this, 9)

    override fun initViews() {
        binding?.let {
            // The integer in each ActionLambda, SwitchingTextWatcher and LiveDataObserver call is
            // passed as written. Its meaning lies in those classes.
            it.layout.setupSwipeRefreshLayout(ActionLambda(this, 1))
            it.text.addTextChangedListener(SwitchingTextWatcher(this, 4))
            it.material.setOnClickListener(clickListener)
        }
    }

    override fun initListeners() {
        binding?.let {
            it.layout.showLoading(listOf())
        }

        // Observing with viewLifecycleOwner removes these observers when the view is destroyed, so
        // a recreated view does not leave duplicates behind.
        viewModel.connectionState.observe(viewLifecycleOwner, LiveDataObserver(this, 0))

        viewModel.syncState.observe(viewLifecycleOwner, LiveDataObserver(this, 1))

        viewModel.errorState.observe(viewLifecycleOwner, LiveDataObserver(this, 2))
    }

    override fun initObservers() {
        binding?.let {
            it.layout.setupRecyclerView(ActionLambda(this, 0))
        }
        // The key is read with a default of true, so a fresh install counts as enabled.
        val isEnabled = prefs.sharedPreferences.getBoolean("isautoreplyenable", true)
        // The runnable is posted to the switch's message queue, so it runs after the current call
        // returns. setAutoReplyEnabled on the next line runs first.
        binding?.material?.post(ViewActionRunnable(1, this, isEnabled))
        setAutoReplyEnabled(isEnabled)
    }


    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): RulesBinding {
        val view = inflater.inflate(R.layout.fragment_rules, parent, false)
        // Every required child view is looked up in turn; the first missing one is reported
        var missingId = R.id.rulesHeader
        if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.rulesHeader) != null) {
            missingId = R.id.searchInput
            val text: AppCompatEditText? = ViewBindings.findChildViewById(view, R.id.searchInput)
            if (text != null) {
                missingId = R.id.rulesLayout
                val layout: AutoReplyConstraintLayout? = ViewBindings.findChildViewById(view, R.id.rulesLayout)
                if (layout != null) {
                    missingId = R.id.rulesSwitch
                    val material: SwitchMaterial? = ViewBindings.findChildViewById(view, R.id.rulesSwitch)
                    if (material != null) {
                        missingId = R.id.collapsingToolbar
                        if (ViewBindings.findChildViewById<CollapsingToolbarLayout>(view, R.id.collapsingToolbar) != null) {
                            missingId = R.id.rulesView1
                            val view1: AppCompatTextView? = ViewBindings.findChildViewById(view, R.id.rulesView1)
                            if (view1 != null) {
                                // The root, search field, rulesLayout, switch and rulesView1 go
                                // into the binding. rulesHeader and collapsingToolbar are only
                                // checked for presence.
                                return RulesBinding(view as CoordinatorLayout, text, layout, material, view1)
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initData() {
        val toolbarTitle = getString(R.string.title_autoreply)
        AppUtils.updateToolbar(this, toolbarTitle, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // clickListener is a property initializer, so it already exists here and the adapter
        // receives the same instance that initViews gives the switch.
        adapter = ItemListAdapter(1, clickListener)
    }

    /**
     * The two keys are always written as opposites. For example, isEnabled = false stores
     * isautoreplyenable = false and ismenureplyenable = true, and picks
     * menu_autoreply_disabled_title_2. apply() updates the in-memory values at once and writes to
     * disk in the background.
     */
    fun setAutoReplyEnabled(isEnabled: Boolean) {
        prefs.sharedPreferences.edit().putBoolean("isautoreplyenable", isEnabled).apply()
        prefs.sharedPreferences.edit().putBoolean("ismenureplyenable", !isEnabled).apply()
        // Does nothing while binding is null, though both preference writes above still happen.
        binding?.view1?.text = if (isEnabled) getString(R.string.menu_autoreply_disabled_title)
        else getString(R.string.menu_autoreply_disabled_title_2)
    }

}
