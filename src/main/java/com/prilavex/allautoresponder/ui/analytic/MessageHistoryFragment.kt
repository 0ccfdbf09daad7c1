/*
 * Shows a searchable list of stored messages across chats, backed by ProfileViewModel. Unlike the
 * per-chat history, initViews requests no load itself. It only hooks swipe refresh, text changes
 * and scrolling to callbacks, and results arrive through stateData, observed with the view
 * lifecycle. A swipe refresh hides the keyboard and cancels any running loadJob. It then sets the
 * view model's active flag, query and retry count, and calls ProfileViewModel.refresh.
 */
package com.prilavex.allautoresponder.ui.analytic

import app.adapters.ReportAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import binding.MessageHistoryBinding
import app.ui.callbacks.DispatchLambda
import app.ui.callbacks.ResultObserver
import app.ui.callbacks.SwitchingTextWatcher
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.prilavex.allautoresponder.utils.WrapContentLinearLayoutManager
import com.prilavex.allautoresponder.widgets.AutoReplyConstraintLayout
import com.prilavex.allautoresponder.widgets.SwipeRefresh
import app.ui.base.BaseFragment
import listeners.ScrollListener
import app.util.AppUtils
import app.normemex.viewmodel.ProfileViewModel
import androidx.viewbinding.ViewBindings
import com.prilavex.allautoresponder.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class MessageHistoryFragment : BaseFragment<MessageHistoryBinding>() {

    val viewModel: ProfileViewModel by viewModel()

    var adapter: ReportAdapter? = null
    var layoutManager: WrapContentLinearLayoutManager? = null

    /**
     * Inflates the layout and checks each needed view, plus the collapsing toolbar, which is not
     * kept. A missing id throws with its resource name, and a wrong view type throws
     * ClassCastException.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): MessageHistoryBinding {
        val view = inflater.inflate(R.layout.fragment_message_history, container, false)

        // Looks up a child view and fails with its resource name when it is missing
        fun findRequired(id: Int): View = ViewBindings.findChildViewById<View>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val editText = findRequired(R.id.searchInput) as AppCompatEditText
        val layout = findRequired(R.id.historyLayout) as AutoReplyConstraintLayout
        val recyclerView = findRequired(R.id.recyclerView) as RecyclerView
        val refresh = findRequired(R.id.swipeRefresh) as SwipeRefresh
        // Looked up only so that a layout without it fails here instead of later.
        findRequired(R.id.collapsingToolbar) as CollapsingToolbarLayout
        return MessageHistoryBinding(view as CoordinatorLayout, editText, layout, recyclerView, refresh)
    }

    override fun initData() {
        AppUtils.updateToolbar(this, getString(R.string.nav_message_history), true)
    }

    override fun initViews() {
        binding?.refresh?.setOnRefreshListener { onSwipeRefresh() }
        binding?.editText?.addTextChangedListener(SwitchingTextWatcher(this, 8))
        binding?.recyclerView?.addOnScrollListener(ScrollListener(this, 3))
    }

    override fun initListeners() {
        viewModel.stateData.observe(viewLifecycleOwner, ResultObserver(this, 7))
    }

    override fun initObservers() {
        // The layout receives its list and refresh views before setupRecyclerView is called on it
        // below.
        binding?.let { it.layout.recyclerView = it.recyclerView }
        binding?.let { it.layout.swipeRefreshLayout = it.refresh }
        binding?.layout?.setupRecyclerView { DispatchLambda(this@MessageHistoryFragment, 26).invoke(this) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = ReportAdapter()
    }

    // Swipe refresh restarts the search from the first page.
    private fun onSwipeRefresh() {
        // Nothing is hidden when the binding is gone, but the refresh still proceeds, then with an
        // empty query.
        binding?.let { AppUtils.hideKeyboard(it.editText) }

        // For example, a field holding "hi" gives the query "hi", while a null binding or null
        // text gives "".
        val query =
            binding
                ?.editText
                ?.text
                ?.toString()
                .orEmpty()

        // Restart the search from the first page with the new query
        viewModel.loadJob?.cancel(null)
        // State is reset after the old job is cancelled, so the cancelled search is not
        // left running on the new query. Page 0 makes refresh start from the first
        // page instead of appending to old results.
        viewModel.isActive = true
        viewModel.query = query
        viewModel.retryCount = 0
        // Called only after the three fields are set, so the refresh reads the new query and a
        // retry count of 0.
        ProfileViewModel.refresh(viewModel, 2)
    }
}
