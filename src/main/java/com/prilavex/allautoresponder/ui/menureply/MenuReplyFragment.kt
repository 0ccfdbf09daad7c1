/*
 * Lists the user's menu replies with a search field, a master switch and a button that opens the
 * create screen. onCreate builds an ItemListAdapter around one click listener and loads all menu
 * replies; each edit in the search field reloads them with the typed text. The switch state lives
 * in shared preferences under ismenureplyenable and is restored when the view is set up. Each
 * update also writes the opposite value to isautoreplyenable. Row clicks for delete, activate and
 * open go through the same listener, which reads the MenuReplyModel stored in the view's tag.
 */
package com.prilavex.allautoresponder.ui.menureply

import app.adapter.ItemListAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.widget.addTextChangedListener
import androidx.navigation.fragment.findNavController
import app.ui.base.BaseFragment
import app.ui.callbacks.DeleteConfirmListener
import app.ui.callbacks.FragmentListSetup
import binding.MenuReplyBinding
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.switchmaterial.SwitchMaterial
import com.prilavex.allautoresponder.R
import com.prilavex.allautoresponder.models.MenuReplyModel
import com.prilavex.allautoresponder.widgets.AutoReplyConstraintLayout
import app.util.AppUtils
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.normemex.viewmodel.MenuReplyViewModel
import androidx.viewbinding.ViewBindings

class MenuReplyFragment : BaseFragment<MenuReplyBinding>() {

    val viewModel: MenuReplyViewModel by viewModel()
    /**
     * Dispatches on the clicked view's id; any id not listed falls to the else branch.
     */
    private val onClickListener = View.OnClickListener { view ->
        when (view.id) {
            R.id.button -> findNavController().navigate(R.id.createMenuReplyFragment)

            // A switch toggles itself before its click listener runs, so isChecked is already the
            // new state.
            R.id.toggle -> updateMenuReplyToggle((view as SwitchMaterial).isChecked)

            // The list rows carry their MenuReplyModel in the tag.
            R.id.deleteButton -> AlertDialog.Builder(requireContext())
                .setMessage(R.string.menutags_delete_menu_reply)
                .setPositiveButton(android.R.string.ok, DeleteConfirmListener(this, view.tag as MenuReplyModel, 1))
                .setNegativeButton(android.R.string.cancel, null)
                .show()

            // The tagged model object itself is changed in place before it is passed to
            // updateMenuReply.
            R.id.activeButton -> (view.tag as MenuReplyModel).let {
                it.isActive = !it.isActive
                viewModel.updateMenuReply(it)
            }

            // The row itself and its edit button open the menu's detail.
            else -> (view.tag as? MenuReplyModel)?.let {
                // The row's reply id is sent under the same key that MenuReplyDetailFragment
                // reads.
                findNavController().navigate(R.id.menuReplyDetailFragment, bundleOf("arg_menu_reply_id" to it.replyId))
            }
        }
    }

    lateinit var adapter: ItemListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter is created once per fragment instance, so it survives view recreation while
        // the binding does not.
        adapter = ItemListAdapter(0, onClickListener)
        viewModel.loadMenuReplies()
    }

    override fun initData() {
        AppUtils.updateToolbar(this, getString(R.string.menu_reply_settings), false)
    }

    override fun initObservers() {
        binding?.layout?.setupRecyclerView(FragmentListSetup(this, 0))
        // Defaults to false when the key has never been written.
        val isMenuReplyEnabled = prefs.sharedPreferences.getBoolean("ismenureplyenable", false)
        // post delays setting the switch until the view's message queue runs, while
        // updateMenuReplyToggle runs at once and rewrites both keys with the stored value.
        binding?.toggle?.post { binding?.toggle?.isChecked = isMenuReplyEnabled }
        updateMenuReplyToggle(isMenuReplyEnabled)
    }

    override fun initListeners() {
        // A value from the view model takes the same path as a click, so both preferences and the
        // status text follow it.
        viewModel.menuReplyEnabled.observe(viewLifecycleOwner) {
            updateMenuReplyToggle(it)
        }
        // The adapter's backup takes the menus too, so the search filters them.
        viewModel.items.observe(viewLifecycleOwner) {
            // Clearing first makes each emission replace the previous list instead of being added
            // to it.
            adapter.clearItems()
            adapter.addItems(it)
        }
    }

    override fun initViews() {
        binding?.layout?.setupSwipeRefreshLayout(FragmentListSetup(this, 1))
        // Every edit reloads, including clearing the field, which passes an empty string.
        binding?.searchInput?.addTextChangedListener(
            afterTextChanged = {
                viewModel.loadMenuReplies(it?.toString())
            }
        )
        // The add button and the switch share the click listener with the rows.
        binding?.button?.setOnClickListener(onClickListener)
        binding?.toggle?.setOnClickListener(onClickListener)
    }

    /**
     * menuReplyHeader and collapsingToolbar are only checked for presence, and the root must be a
     * CoordinatorLayout.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): MenuReplyBinding {
        val view = inflater.inflate(R.layout.fragment_menu_reply, container, false)
        // Id of the view being looked up, reported if it is missing
        var id = R.id.menuReplyHeader
        if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.menuReplyHeader) != null) {
            id = R.id.searchInput
            val input = ViewBindings.findChildViewById<AppCompatEditText>(view, R.id.searchInput)
            if (input != null) {
                id = R.id.button
                val button = ViewBindings.findChildViewById<FloatingActionButton>(view, R.id.button)
                if (button != null) {
                    id = R.id.menuReplyLayout
                    val layout = ViewBindings.findChildViewById<AutoReplyConstraintLayout>(view, R.id.menuReplyLayout)
                    if (layout != null) {
                        id = R.id.toggle
                        val toggle = ViewBindings.findChildViewById<SwitchMaterial>(view, R.id.toggle)
                        if (toggle != null) {
                            id = R.id.collapsingToolbar
                            if (ViewBindings.findChildViewById<CollapsingToolbarLayout>(view, R.id.collapsingToolbar) != null) {
                                id = R.id.statusText
                                val statusText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.statusText)
                                if (statusText != null) {
                                    return MenuReplyBinding(
                                        view as CoordinatorLayout,
                                        input,
                                        button,
                                        layout,
                                        toggle,
                                        statusText
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when a lookup returns null; id names the first missing view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Writes both keys with two separate apply calls, which update memory at once and disk later.
     * For example, isChecked true stores ismenureplyenable true and isautoreplyenable false, and
     * shows the enabled string.
     */
    fun updateMenuReplyToggle(isChecked: Boolean) {
        val editor = prefs.sharedPreferences.edit()
        editor.putBoolean("ismenureplyenable", isChecked)
        editor.apply()
        prefs.sharedPreferences.edit().putBoolean("isautoreplyenable", !isChecked).apply()
        binding?.statusText?.text =
            if (isChecked) getString(R.string.enabled) else getString(R.string.disabled)
    }
}
