/*
 * Shows one menu reply in a MenuAdapter list, together with its parent and root, loaded by the id
 * passed in the arguments. onCreate loads the menu, restarts the view model's job that loads
 * parent replies and builds the adapter around the shared click listener. The observers then push
 * the loaded menu, parent, root and options into the adapter's properties. The model kept from the
 * menuReply observer is also what the footer's submit_button and the edit branch compare against.
 */
package com.prilavex.allautoresponder.ui.menureply

import app.adapter.MenuAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.base.BaseFragment
import app.ui.callbacks.DeleteConfirmListener
import binding.DualLayoutBinding
import com.prilavex.allautoresponder.R
import com.prilavex.allautoresponder.models.MenuReplyModel
import com.prilavex.allautoresponder.ui.menureply.dialog.CreateSubMenuMessageDialogFragment
import com.prilavex.allautoresponder.ui.menureply.dialog.EditMenuMessageDialogFragment
import com.prilavex.allautoresponder.widgets.AutoReplyConstraintLayout
import app.util.AppUtils
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.normemex.viewmodel.MenuReplyViewModel

class MenuReplyDetailFragment : BaseFragment<DualLayoutBinding>() {

    val viewModel: MenuReplyViewModel by viewModel()

    /**
     * Clicked views carry their MenuReplyModel in the tag; the footer's add button adds options to
     * the shown menu. Delete asks first, edit opens a message sheet (an option's title, the shown
     * menu's message), and the option button opens the option's sub-menu. Both ids are passed under
     * the keys CreateSubMenuReplyFragment reads.
     */
    private val onClickListener =
        View.OnClickListener { view ->
            val item = (if (view.id == R.id.submit_button) model else view.tag as? MenuReplyModel)
                ?: return@OnClickListener
            // Order matters: delete and edit return early, so every other clicked view, including
            // submit_button and option rows, falls through to navigation.
            if (view.id == R.id.deleteButton) {
                AlertDialog.Builder(requireContext())
                    .setMessage(R.string.menutags_delete_menu_reply)
                    .setPositiveButton(android.R.string.ok, DeleteConfirmListener(this, item, 0))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show()
                return@OnClickListener
            }
            if (view.id == R.id.editButton) {
                // An item whose reply id differs from the shown menu's is one of its options. For
                // example, the shown menu's own edit button gives isOption false, so a menu with
                // an empty message opens CreateSubMenuMessageDialogFragment, and one with a
                // message opens EditMenuMessageDialogFragment.
                val isOption = item.replyId != model?.replyId
                val sheet = if (isOption || item.message.isNotEmpty()) EditMenuMessageDialogFragment()
                else CreateSubMenuMessageDialogFragment()
                sheet.arguments = bundleOf(ARG_MENU_REPLY_ID to item.replyId, "arg_is_edit_title" to isOption)
                // The sheet is shown on childFragmentManager, so it belongs to this fragment; with
                // a null tag it cannot be found again by tag.
                sheet.show(childFragmentManager, null)
                return@OnClickListener
            }
            findNavController().navigate(
                R.id.createSubMenuReplyFragment,
                bundleOf(ARG_MENU_REPLY_ID to item.replyId, ARG_ROOT_MENU_REPLY_ID to item.rootId)
            )
        }
    var adapter: MenuAdapter? = null
    var model: MenuReplyModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val menuReplyId = requireArguments().getString(ARG_MENU_REPLY_ID)
        if (menuReplyId != null) {
            viewModel.loadMenuReply(menuReplyId)
            // Restart loading of the related replies for this menu reply
            viewModel.job?.cancel()
            // The job lives on the view model, so a load started before a configuration change
            // that kept this view model is cancelled before the new load starts in viewModelScope.
            viewModel.job = viewModel.viewModelScope.launch {
                viewModel.loadParentReplies(menuReplyId)
            }
        } else {
            requireActivity().onBackPressed()
        }
        // model is still null at this point; the adapter receives the loaded menu later through
        // its menuReplyModel property.
        adapter = MenuAdapter(model, onClickListener)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DualLayoutBinding {
        val view = inflater.inflate(R.layout.fragment_menu_reply_detail, container, false)
        if (view == null) {
            throw NullPointerException("rootView")
        }
        // The same root view serves as both the binding root and the secondary layout that hosts
        // the list.
        val layout = view as AutoReplyConstraintLayout
        return DualLayoutBinding(layout, layout)
    }

    override fun initData() {
        AppUtils.updateToolbar(this, getString(R.string.view_detailed_menu_reply), true)
    }

    override fun initObservers() {
        // Inside the block, the bare name adapter is the receiver's own property, so the qualified
        // this is needed to hand over the fragment's adapter.
        binding?.secondaryLayout?.setupRecyclerView {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@MenuReplyDetailFragment.adapter
        }
    }

    override fun initListeners() {
        viewModel.menuReply.observe(viewLifecycleOwner) {
            // model is kept for the click listener's edit and submit branches as well as being
            // given to the adapter.
            model = it
            adapter?.menuReplyModel = model
        }
        viewModel.parentReply.observe(viewLifecycleOwner) {
            adapter?.parentReplyModel = it
        }
        viewModel.rootReply.observe(viewLifecycleOwner) {
            adapter?.rootReplyModel = it
        }
        // The options of the shown menu fill the rows between header and footer.
        viewModel.items.observe(viewLifecycleOwner) {
            adapter?.replaceItems(it)
        }
    }

    override fun initViews() = Unit

    companion object {
        private const val ARG_MENU_REPLY_ID = "arg_menu_reply_id"
        private const val ARG_ROOT_MENU_REPLY_ID = "arg_root_menu_reply_id"
    }
}
