package com.prilavex.allautoresponder.ui.menureply

import app.adapter.MenuAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.ui.base.BaseFragment
import binding.DualLayoutBinding
import com.prilavex.allautoresponder.R
import com.prilavex.allautoresponder.models.MenuReplyModel
import com.prilavex.allautoresponder.widgets.AutoReplyConstraintLayout
import ext.updateToolbar
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.normemex.viewmodel.MenuReplyViewModel

/**
 * Shows one menu reply together with its parent and root replies, each pushed into the adapter as
 * it loads.
 */
class MenuReplyDetailFragment : BaseFragment<DualLayoutBinding>() {

    private val viewModel: MenuReplyViewModel by viewModel()

    /**
     * Clicked views carry their MenuReplyModel in the tag; a view without one is ignored. Both ids
     * are passed under the keys CreateSubMenuReplyFragment reads.
     */
    private val onClickListener =
        View.OnClickListener { view ->
            val item = view.tag as? MenuReplyModel ?: return@OnClickListener
            findNavController().navigate(
                R.id.createSubMenuReplyFragment,
                bundleOf(MRID to item.replyId, RMRID to item.rootId)
            )
        }
    private var adapter: MenuAdapter? = null
    private var model: MenuReplyModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val menuReplyId = requireArguments().getString(MRID)
        if (menuReplyId != null) {
            viewModel.loadMenuReply(menuReplyId)
            val replyViewModel = viewModel
            // Restart loading of the related replies for this menu reply
            replyViewModel.job?.cancel()
            replyViewModel.job = replyViewModel.viewModelScope.launch {
                replyViewModel.loadParentReplies(menuReplyId)
            }
        } else {
            requireActivity().onBackPressed()
        }
        // model is still null here. The menuReply observer fills it into the adapter later.
        adapter = MenuAdapter(model, onClickListener)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DualLayoutBinding {
        val view = inflater.inflate(2131558501, container, false)
        if (view == null) {
            throw NullPointerException("rootView")
        }
        val layout = view as AutoReplyConstraintLayout
        // The same root layout fills both fields of the binding.
        return DualLayoutBinding(layout, layout)
    }

    override fun initData() {
        updateToolbar(getString(R.string.view_detailed_menu_reply), true)
    }

    override fun initObservers() {
        binding?.secondaryLayout?.setupRecyclerView {
            it.adapter = adapter
        }
    }

    override fun initListeners() {
        // Each loaded value is copied into the adapter as it arrives.
        viewModel.menuReply.observe(viewLifecycleOwner) {
            model = it
            adapter?.menuReplyModel = model
        }
        viewModel.parentReply.observe(viewLifecycleOwner) {
            adapter?.parentReplyModel = it
        }
        viewModel.rootReply.observe(viewLifecycleOwner) {
            adapter?.rootReplyModel = it
        }
    }

    override fun initViews() = Unit

    companion object {
        private const val MRID = "arg_menu_reply_id"
        private const val RMRID = "arg_root_menu_reply_id"
    }
}
