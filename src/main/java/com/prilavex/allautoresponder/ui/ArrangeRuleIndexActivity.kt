/*
 * Provides the screen for rearranging rules, with its view binding built by hand from the layout.
 * Setup wires the back button, a banner ad, the rule list and swipe refresh through
 * ArrangeRuleCallback, and three view-model states observed through ArrangeRuleObserver. The
 * activity registers on EventBus in onResume and unregisters only in onDestroy, so it keeps
 * receiving events while paused. An IndexChangeEvent hands the new rule order to the view model,
 * which saves it in a coroutine.
 */
package com.prilavex.allautoresponder.ui

import app.normemex.adapters.RuleListAdapter
import ads.AdManager
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import arrange.ArrangeRuleCallback
import arrange.ArrangeRuleObserver
import app.ui.base.BaseActivity
import com.prilavex.allautoresponder.R
import com.prilavex.allautoresponder.widgets.AutoReplyConstraintLayout
import binding.ActivityArrangeRuleIndexBinding
import databinding.ToolbarBinding
import events.IndexChangeEvent
import java.util.ArrayList
import kotlinx.coroutines.launch
import listeners.ViewClickListener
import androidx.viewbinding.ViewBindings
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import state.LoadingState
import app.normemex.viewmodel.SyncViewModel

class ArrangeRuleIndexActivity : BaseActivity<ActivityArrangeRuleIndexBinding>() {
    var adapter: RuleListAdapter? = null
    private val clickListener = ViewClickListener(this, 20)

    val viewModel: SyncViewModel by viewModel()

    override fun setupViews() {
        binding.includedToolbar.backButton.setOnClickListener(clickListener)
    }

    override fun setupListeners() {
        // Shows the loading state with no items until the observed states deliver data.
        binding.autoReplyLayout.showLoading(emptyList())
        viewModel.connectionState.observe(this, ArrangeRuleObserver(this, 0))
        viewModel.saveState.observe(this, ArrangeRuleObserver(this, 1))
        viewModel.syncState.observe(this, ArrangeRuleObserver(this, 2))
    }

    // Toolbar
    override fun setupToolbar() {
        AdManager.loadBanner(adManager, this, binding.frameContainer, this)
        binding.includedToolbar.titleText.text = getString(R.string.rearrange_rule)
        // Created once and kept if setupToolbar runs again.
        if (adapter == null) {
            adapter = RuleListAdapter(0)
        }
        binding.autoReplyLayout.setupRecyclerView(ArrangeRuleCallback(this, 0))
        binding.autoReplyLayout.setupSwipeRefreshLayout(ArrangeRuleCallback(this, 1))
        analyticsService.logEvent("Rearrange rule", null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onResume; registering there rather than in onCreate still
        // happens once, thanks to the isRegistered guard.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateIndex(indexChangeEvent: IndexChangeEvent) {
        val messageRuleObjectList = indexChangeEvent.messageRules
        // Resets the sync state before the save starts.
        viewModel.syncState.value = LoadingState(false, false)
        val results = ArrayList<Any?>()
        // viewModelScope ties the save to the ViewModel, not the activity, so it survives
        // configuration changes.
        viewModel.viewModelScope.launch {
            viewModel.saveRuleOrder(messageRuleObjectList, results)
        }
    }

    override fun onResume() {
        super.onResume()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun createBinding(): ActivityArrangeRuleIndexBinding {
        val view = layoutInflater.inflate(R.layout.activity_arrange_rule_index, null, false)
        // Tracks the first required view not found, so the exception names it; e.g. with adFrame
        // present but no toolbarView, the message reports toolbarView.
        var missingId = R.id.adFrame
        val frameContainer = ViewBindings.findChildViewById<FrameLayout>(view, R.id.adFrame)
        if (frameContainer != null) {
            missingId = R.id.toolbarView
            val toolbarView: View? = ViewBindings.findChildViewById(view, R.id.toolbarView)
            if (toolbarView != null) {
                val includedToolbar = ToolbarBinding.bind(toolbarView)
                val autoReplyLayout = ViewBindings.findChildViewById<AutoReplyConstraintLayout>(view, R.id.rulesLayout)
                if (autoReplyLayout != null) {
                    return ActivityArrangeRuleIndexBinding(view as ConstraintLayout, frameContainer, includedToolbar, autoReplyLayout)
                }
                missingId = R.id.rulesLayout
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
