/*
 * Shows the stored message history of one chat, picked by a title, an app package and a group flag
 * that arrive as fragment arguments. onCreate reads those arguments and creates the adapter.
 * initViews asks ChatHistoryLoader to load with them plus the current search text, and hooks swipe
 * refresh, text changes and scrolling to callbacks. Results come back through resultLive, observed
 * with the view lifecycle so delivery stops with the view. A swipe refresh hides the keyboard and
 * calls searchMessages with the same three values and the search text.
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
import binding.ChatMessageHistoryBinding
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
import app.normemex.viewmodel.ChatHistoryLoader
import androidx.viewbinding.ViewBindings
import com.prilavex.allautoresponder.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChatMessageHistoryFragment : BaseFragment<ChatMessageHistoryBinding>() {

    val viewModel: ChatHistoryLoader by viewModel()

    var adapter: ReportAdapter? = null
    var layoutManager: WrapContentLinearLayoutManager? = null
    var isGroupChat = false
    var chatTitle: String = ""
    var chatPackage: String = ""

    /**
     * Inflates the layout and checks every view the binding needs, plus the collapsing toolbar,
     * which is not kept. A missing id throws with its resource name, and a view of the wrong type
     * throws ClassCastException at its cast.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ChatMessageHistoryBinding {
        val view = inflater.inflate(R.layout.fragment_chat_message_history, container, false)

        // Looks up a child view and fails with its resource name when it is missing
        fun findRequired(id: Int): View = ViewBindings.findChildViewById<View>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val editText = findRequired(R.id.searchInput) as AppCompatEditText
        val layout = findRequired(R.id.chatHistoryLayout) as AutoReplyConstraintLayout
        val recyclerView = findRequired(R.id.recyclerView) as RecyclerView
        val refresh = findRequired(R.id.swipeRefresh) as SwipeRefresh
        // Looked up only so that a layout without it fails here instead of later.
        findRequired(R.id.collapsingToolbar) as CollapsingToolbarLayout
        return ChatMessageHistoryBinding(view as CoordinatorLayout, editText, layout, recyclerView, refresh)
    }

    override fun initData() {
        AppUtils.updateToolbar(this, chatTitle, true)
    }

    override fun initViews() {
        // orEmpty turns a missing binding or text into "", so with a blank field the first load
        // runs with an empty search string.
        viewModel.load(chatTitle, chatPackage, binding?.editText?.text?.toString().orEmpty(), isGroupChat)
        binding?.refresh?.setOnRefreshListener { onSwipeRefresh() }
        binding?.editText?.addTextChangedListener(SwitchingTextWatcher(this, 7))
        binding?.recyclerView?.addOnScrollListener(ScrollListener(this, 2))
    }

    override fun initListeners() {
        viewModel.resultLive.observe(viewLifecycleOwner, ResultObserver(this, 6))
    }

    override fun initObservers() {
        // The layout gets its list and refresh views before setupRecyclerView is called on it
        // below.
        binding?.let { it.layout.recyclerView = it.recyclerView }
        binding?.let { it.layout.swipeRefreshLayout = it.refresh }
        binding?.layout?.setupRecyclerView { DispatchLambda(this@ChatMessageHistoryFragment, 25).invoke(this) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Supplying a default gives an empty title when the argument is absent. requireArguments
        // throws if the fragment has no arguments bundle at all.
        requireArguments().getString("arg_chat_title", "")?.let { this.chatTitle = it }
        isGroupChat = requireArguments().getBoolean("arg_is_group_chat", false)
        chatPackage = requireArguments().getString("arg_chat_package", "")!!
        adapter = ReportAdapter()
    }

    // Swipe refresh runs the search again with the current text.
    private fun onSwipeRefresh() {
        // Runs only while the binding exists, and the search below still starts when it does not.
        binding?.editText?.let { AppUtils.hideKeyboard(it) }

        viewModel.searchMessages(
            chatTitle,
            chatPackage,
            binding?.editText?.text?.toString().orEmpty(),
            isGroupChat,
        )
    }
}
