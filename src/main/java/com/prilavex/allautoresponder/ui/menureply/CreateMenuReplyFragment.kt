/*
 * Lets the user build a new top-level menu reply from a title field, an editable list of options
 * and a preview panel. The model's parent and root ids are set to its own reply id, and onCreate
 * builds a ReplyItemsAdapter with those ids and a callback that hands each new option to
 * MenuReplyViewModel.addReply. The view model's items fill the adapter, its preview text is shown
 * in the panel under the typed title, and its resultData goes to a ResultObserver. Submitting a
 * non-empty title stores it in the model and asks the view model to create the menu with the
 * adapter's options.
 */
package com.prilavex.allautoresponder.ui.menureply

import app.adapter.ReplyItemsAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.addTextChangedListener
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseFragment
import app.ui.callbacks.ActionCallback
import app.ui.callbacks.ResultObserver
import binding.EditorBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import com.prilavex.allautoresponder.R
import com.prilavex.allautoresponder.models.MenuReplyModel
import app.util.AppUtils
import org.koin.android.ext.android.inject
import app.normemex.viewmodel.MenuReplyViewModel
import app.file.PanelBinding
import androidx.viewbinding.ViewBindings

class CreateMenuReplyFragment : BaseFragment<EditorBinding>() {

    /**
     * This view model is resolved from the Koin container with inject, not with the Koin viewModel
     * delegate that the other menu screens use.
     */
    private val viewModel: MenuReplyViewModel by inject()
    val adCallback = ActionCallback(this, 0)
    private lateinit var adapter: ReplyItemsAdapter
    /**
     * apply runs when the field is initialised, so parentId and rootId copy whatever replyId
     * MenuReplyModel holds after construction, and the new menu is its own parent and root.
     */
    private val model = MenuReplyModel().apply {
        parentId = this.replyId
        rootId = this.replyId
    }

    private val itemListener: (Int) -> Unit = { position ->
        adapter.removeItem(position)
    }

    /**
     * One listener serves both the submit and add buttons and branches on the id of the clicked
     * view.
     */
    private val onClickListener = View.OnClickListener { view ->
        when (view.id) {
            R.id.submit_button -> {
                val title = binding?.inputText?.text?.toString().orEmpty()
                // An empty title shows an error on the input layout and creates nothing; the text
                // watcher clears that error once text is typed.
                if (title.isEmpty()) {
                    binding?.inputLayout?.error = getString(R.string.menu_title_error)
                } else {
                    model.title = title
                    // The options are read from the adapter, so the rows added with add_button are
                    // sent together with the title.
                    viewModel.createMenuReply(model, adapter.options)
                }
            }

            R.id.add_button -> adapter.addItem()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter is lateinit and is built here, so it must exist before any init method reads
        // it; it gets the model's reply id and root id, which are equal for a new menu.
        adapter = ReplyItemsAdapter(
            model.replyId,
            model.rootId,
        ) {
            viewModel.addReply(it)
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): EditorBinding {
        // Most lookups search the root, but the last three search inside panelView. A missing
        // panel child is reported through panelView's resources and panelId, and a missing root
        // child through id.
        val view = inflater.inflate(R.layout.fragment_create_menu_reply, container, false)
        // Id of the view being looked up, reported if it is missing
        var id = R.id.submit_button
        val submitButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.submit_button)
        if (submitButton != null) {
            id = R.id.inputText
            val inputText = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.inputText)
            if (inputText != null) {
                id = R.id.add_button
                val addButton = ViewBindings.findChildViewById<FloatingActionButton>(view, R.id.add_button)
                if (addButton != null) {
                    // The root is cast before the remaining lookups, so a root that is not a
                    // ConstraintLayout fails with ClassCastException rather than the missing-view
                    // error.
                    val layout = view as ConstraintLayout
                    id = R.id.itemList
                    val itemList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.itemList)
                    if (itemList != null) {
                        id = R.id.inputLayout
                        val inputLayout = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.inputLayout)
                        if (inputLayout != null) {
                            id = R.id.panelView
                            val panelView = ViewBindings.findChildViewById<View>(view, R.id.panelView)
                            if (panelView != null) {
                                var panelId = R.id.panelLayout
                                if (ViewBindings.findChildViewById<ConstraintLayout>(panelView, R.id.panelLayout) != null) {
                                    panelId = R.id.guidelineStart
                                    if (ViewBindings.findChildViewById<Guideline>(panelView, R.id.guidelineStart) != null) {
                                        panelId = R.id.panelTitle
                                        val titleView =
                                            ViewBindings.findChildViewById<MaterialTextView>(panelView, R.id.panelTitle)
                                        if (titleView != null) {
                                            // The panel binding wraps the included panel root and
                                            // its title view; panelLayout and guidelineStart are
                                            // only checked for presence.
                                            val panel = PanelBinding(10, panelView as ConstraintLayout, titleView)
                                            return EditorBinding(
                                                layout,
                                                submitButton,
                                                inputText,
                                                addButton,
                                                itemList,
                                                inputLayout,
                                                panel
                                            )
                                        }
                                    }
                                }
                                val resourceName = panelView.resources.getResourceName(panelId)
                                throw NullPointerException("Missing required view with ID: $resourceName")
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
        AppUtils.updateToolbar(this, getString(R.string.create_menu_reply), true)
    }

    override fun initObservers() {
        // Only the adapter is attached here; the items reach it later through the items observer
        // in initListeners.
        binding?.itemList?.adapter = adapter
    }

    override fun initListeners() {
        // Observing with viewLifecycleOwner removes these observers when the view is destroyed, so
        // a recreated view does not collect duplicate observers.
        viewModel.items.observe(viewLifecycleOwner) {
            adapter.replaceItems(it)
        }
        // The preview shows the title over the numbered options.
        viewModel.preview.observe(viewLifecycleOwner) {
            // The title is read only when the preview changes, so editing just the title does not
            // refresh the panel.
            binding?.panel?.title?.text = "${binding?.inputText?.text}\n$it"
        }
        viewModel.resultData.observe(viewLifecycleOwner, ResultObserver(this, 0))
    }

    override fun initViews() {
        binding?.submitButton?.setOnClickListener(onClickListener)
        binding?.addButton?.setOnClickListener(onClickListener)
        // Submit is switched only after an edit: an empty field disables it, and any text enables
        // it and clears the title error. Its state before the first edit comes from the layout.
        binding?.inputText?.addTextChangedListener(afterTextChanged = {
            if (it.isNullOrEmpty()) {
                binding?.submitButton?.isEnabled = false
            } else {
                binding?.inputLayout?.error = null
                binding?.submitButton?.isEnabled = true
            }
        })
    }
}
