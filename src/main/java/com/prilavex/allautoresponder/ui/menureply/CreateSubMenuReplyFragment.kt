/*
 * Edits the options of an existing menu reply, whose reply id and root id arrive as string
 * arguments. onCreate reads both ids, asks MenuReplyViewModel to load that menu and builds a
 * ReplyItemsAdapter whose new options go to addReply. When the loaded menu arrives it becomes the
 * model, and its title fills the header; the view model's items fill the list, and its preview
 * fills the header subtitle under the typed message. Submitting non-empty text stores it as the
 * model's message and sends the model and the adapter's options to createMenuReply; a Success
 * result then shows an interstitial through adManager.
 */
package com.prilavex.allautoresponder.ui.menureply

import app.adapter.ReplyItemsAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.addTextChangedListener
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseFragment
import app.ui.callbacks.ActionCallback
import binding.CreateSubMenuReplyBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import com.prilavex.allautoresponder.R
import com.prilavex.allautoresponder.models.MenuReplyModel
import app.util.AppUtils
import org.koin.android.ext.android.inject
import panels.HeaderBinding
import state.Success
import app.normemex.viewmodel.MenuReplyViewModel
import androidx.viewbinding.ViewBindings

class CreateSubMenuReplyFragment : BaseFragment<CreateSubMenuReplyBinding>() {

    /**
     * The model is null until the menuReply observer delivers the loaded menu; until then,
     * submitting does nothing because of the let.
     */
    private var model: MenuReplyModel? = null
    private lateinit var adapter: ReplyItemsAdapter
    private val viewModel: MenuReplyViewModel by inject()
    val adCallback = ActionCallback(this, 1)
    /**
     * Both ids default to the empty string and keep it when their argument is missing.
     */
    private var menuReplyId: String = ""
    private var rootMenuReplyId: String = ""
    private var title: String = ""

    /**
     * Holds a callback that removes the option at the given adapter position.
     */
    private val itemListener: (Int) -> Unit = { position ->
        adapter.removeItem(position)
    }

    private val onClickListener = View.OnClickListener { view ->
        when (view.id) {
            R.id.submit_button -> {
                // Unlike the top-level screen, this text is written to message, not to title; the
                // title comes from the loaded menu.
                val menuTitle = binding?.inputText?.text?.toString().orEmpty()
                if (menuTitle.isEmpty()) {
                    binding?.inputLayout?.error = getString(R.string.menu_title_error)
                } else {
                    model?.let {
                        it.message = menuTitle
                        viewModel.createMenuReply(it, adapter.options)
                    }
                }
            }

            R.id.add_button -> adapter.addItem()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws IllegalStateException when the fragment has no arguments bundle
        // at all; a bundle without this key only gives null.
        val menuReplyArgument = requireArguments().getString(ARG_MENU_REPLY_ID)
        if (menuReplyArgument != null) {
            menuReplyId = menuReplyArgument
        } else {
            requireActivity().onBackPressed()
        }
        val rootMenuReplyArgument = requireArguments().getString(ARG_ROOT_MENU_REPLY_ID)
        if (rootMenuReplyArgument != null) {
            rootMenuReplyId = rootMenuReplyArgument
        } else {
            requireActivity().onBackPressed()
        }

        // Loading starts before the view exists. If the LiveData already holds a value when the
        // menuReply observer registers in initListeners, the observer receives it at that point.
        viewModel.loadMenuReply(menuReplyId)
        adapter = ReplyItemsAdapter(
            menuReplyId,
            rootMenuReplyId,
        ) {
            viewModel.addReply(it)
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): CreateSubMenuReplyBinding {
        // The root lookups run in this order: frame, submit button, input, add button, list, input
        // layout and panelView. Six more lookups then run inside panelView, and headerId reports
        // which of them failed.
        val view = inflater.inflate(R.layout.fragment_create_sub_menu_reply, container, false)
        // Id of the view being looked up, reported if it is missing
        var id = R.id.adFrame
        // The adFrame container is required and is kept in the binding as frame.
        val frame = ViewBindings.findChildViewById<FrameLayout>(view, R.id.adFrame)
        if (frame != null) {
            id = R.id.submit_button
            val submitButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.submit_button)
            if (submitButton != null) {
                id = R.id.inputText
                val inputText = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.inputText)
                if (inputText != null) {
                    id = R.id.add_button
                    val addButton = ViewBindings.findChildViewById<FloatingActionButton>(view, R.id.add_button)
                    if (addButton != null) {
                        // The root is cast before the remaining lookups, so a root of the wrong
                        // type throws ClassCastException instead of the missing-view error.
                        val layout = view as ConstraintLayout
                        id = R.id.itemList
                        val itemList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.itemList)
                        if (itemList != null) {
                            id = R.id.inputLayout
                            val inputLayout = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.inputLayout)
                            if (inputLayout != null) {
                                id = R.id.panelView
                                val headerView = ViewBindings.findChildViewById<View>(view, R.id.panelView)
                                if (headerView != null) {
                                    var headerId = R.id.createSubMenuReplyLayout
                                    if (ViewBindings.findChildViewById<ConstraintLayout>(headerView, R.id.createSubMenuReplyLayout) != null) {
                                        headerId = R.id.panelLayout
                                        if (ViewBindings.findChildViewById<ConstraintLayout>(headerView, R.id.panelLayout) != null) {
                                            headerId = R.id.guidelineStart
                                            if (ViewBindings.findChildViewById<Guideline>(headerView, R.id.guidelineStart) != null) {
                                                headerId = R.id.panelTitle
                                                val titleView = ViewBindings.findChildViewById<MaterialTextView>(
                                                    headerView,
                                                    R.id.panelTitle
                                                )
                                                if (titleView != null) {
                                                    headerId = R.id.subtitleView
                                                    val subtitleView = ViewBindings.findChildViewById<MaterialTextView>(
                                                        headerView,
                                                        R.id.subtitleView
                                                    )
                                                    if (subtitleView != null) {
                                                        headerId = R.id.firstLine
                                                        val divider =
                                                            ViewBindings.findChildViewById<View>(headerView, R.id.firstLine)
                                                        if (divider != null) {
                                                            // The header binding keeps the title, subtitle and
                                                            // divider; the two inner layouts and the guideline
                                                            // are only checked for presence.
                                                            val header = HeaderBinding(
                                                                headerView as ConstraintLayout,
                                                                titleView,
                                                                subtitleView,
                                                                divider,
                                                                3
                                                            )
                                                            return CreateSubMenuReplyBinding(
                                                                layout,
                                                                frame,
                                                                submitButton,
                                                                inputText,
                                                                addButton,
                                                                itemList,
                                                                inputLayout,
                                                                header
                                                            )
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Reached when one of the six header lookups fails; headerId
                                    // then names the first missing view. For example, if the title
                                    // is found but the subtitle is not, headerId is subtitleView.
                                    val resourceName = headerView.resources.getResourceName(headerId)
                                    throw NullPointerException("Missing required view with ID: $resourceName")
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initData() {
        AppUtils.updateToolbar(this, getString(R.string.create_sub_menu_reply), true)
    }

    override fun initObservers() {
        binding?.itemList?.adapter = adapter
    }

    override fun initListeners() {
        // Each emission replaces model, so submit writes into the latest loaded object. A null
        // emission clears model and puts an empty title into the header string.
        viewModel.menuReply.observe(viewLifecycleOwner) {
            model = it
            title = it?.title.orEmpty()
            binding?.header?.title?.text = getString(R.string.update_sub_menu_items_for, title)
        }
        viewModel.items.observe(viewLifecycleOwner) {
            adapter.replaceItems(it)
        }
        viewModel.preview.observe(viewLifecycleOwner) {
            // Shows the typed message above the preview text; only a preview change refreshes it,
            // not an edit of the message alone.
            binding?.header?.subtitle?.text = "${binding?.inputText?.text}\n$it"
        }
        // A saved sub-menu goes through the interstitial, then ActionCallback 1 confirms it.
        viewModel.resultData.observe(viewLifecycleOwner) {
            // Results other than Success are ignored here.
            if (it is Success) adManager.showInterstitial(requireActivity(), 10, adCallback)
        }
    }

    override fun initViews() {
        binding?.submitButton?.setOnClickListener(onClickListener)
        binding?.addButton?.setOnClickListener(onClickListener)
        // Same rule as on the top-level screen: empty text disables submit, and any text enables
        // it and clears the error.
        binding?.inputText?.addTextChangedListener(afterTextChanged = {
            if (it.isNullOrEmpty()) {
                binding?.submitButton?.isEnabled = false
            } else {
                binding?.inputLayout?.error = null
                binding?.submitButton?.isEnabled = true
            }
        })
    }

    /**
     * These keys must match the strings used by the screen that navigates here;
     * MenuReplyDetailFragment passes its ids under the same values.
     */
    companion object {
        private const val ARG_MENU_REPLY_ID = "arg_menu_reply_id"
        private const val ARG_ROOT_MENU_REPLY_ID = "arg_root_menu_reply_id"
    }
}
