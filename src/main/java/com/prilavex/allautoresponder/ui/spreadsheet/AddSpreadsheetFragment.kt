/*
 * Lists the spreadsheets to pick from and hands the chosen one to the shared SearchViewModel
 * before going back. onCreate builds the SpreadsheetAdapter with the same click listener the add
 * button uses. initObservers attaches that adapter to the list and asks ImportViewModel for
 * spreadsheets. initListeners turns each Outcome from the progress stream into a loading, error,
 * empty or content state. Both view models are scoped to the activity, so other screens that use
 * them get the same instances, including the search started here.
 */
package com.prilavex.allautoresponder.ui.spreadsheet

import app.ui.base.BaseFragment
import spreadsheets.SpreadsheetAdapter
import app.util.AppUtils
import app.normemex.viewmodel.ImportViewModel
import app.normemex.viewmodel.SearchViewModel
import androidx.viewbinding.ViewBindings
import state.Outcome
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import binding.AddSpreadsheetBinding
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.prilavex.allautoresponder.R
import com.prilavex.allautoresponder.models.ActiveSpreadSheetModel
import com.prilavex.allautoresponder.widgets.AutoReplyConstraintLayout
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class AddSpreadsheetFragment : BaseFragment<AddSpreadsheetBinding>() {

    /**
     * Created in onCreate, which runs before the fragment's view exists, so the RecyclerView set
     * up in initObservers receives a non-null adapter.
     */
    var adapter: SpreadsheetAdapter? = null

    val spreadsheetViewModel by activityViewModel<ImportViewModel>()
    private val activeSpreadsheetViewModel by activityViewModel<SearchViewModel>()

    override fun initViews() {
        // Pull to refresh reloads through the same call as the first load. The spinner is stopped
        // again in the Error and Success branches below.
        binding?.spreadsheetsLayout?.setOnSwipeRefreshLayout {
            spreadsheetViewModel.loadSpreadsheets()
        }

        binding?.addButton?.setOnClickListener(clickListener)
    }

    override fun initListeners() {
        // The loading state is shown before any Outcome arrives.
        binding?.spreadsheetsLayout?.showLoading(emptyList())

        spreadsheetViewModel.progress.observe(viewLifecycleOwner) {
            when (it) {
                is Outcome.Error -> {
                    binding?.spreadsheetsLayout?.swipeRefreshLayout?.isRefreshing = false
                    binding?.spreadsheetsLayout?.showError(
                        R.drawable.ic_outline_sms_failed,
                        message = it.message,
                        buttonText = R.string.action_retry,
                        onClick = { spreadsheetViewModel.loadSpreadsheets() }
                    )
                }

                is Outcome.Progress -> {
                    // A Progress with inProgress false leaves the current state as it is.
                    if (it.inProgress) {
                        binding?.spreadsheetsLayout?.showLoading(emptyList())
                    }
                }

                is Outcome.Success<*> -> {
                    binding?.spreadsheetsLayout?.swipeRefreshLayout?.isRefreshing = false
                    // An empty result shows the empty message, with the button that creates a
                    // sheet, and leaves the adapter untouched.
                    if ((it.data as List<*>).isEmpty()) {
                        binding?.spreadsheetsLayout?.showError(
                            R.drawable.ic_empty_list,
                            message = getString(R.string.no_data_found),
                            buttonText = R.string.remote_create_spreadsheet,
                            onClick = { findNavController().navigate(R.id.createSpreadsheetBottomSheetDialog) }
                        )
                    } else {
                        adapter?.updateList(it.data as List<*>)
                        binding?.spreadsheetsLayout?.showContent(emptyList())
                    }
                }

                else -> Unit
            }
        }
    }

    override fun initObservers() {
        binding?.spreadsheetsLayout?.setupRecyclerView {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@AddSpreadsheetFragment.adapter
        }
        spreadsheetViewModel.loadSpreadsheets()
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): AddSpreadsheetBinding {
        val view = inflater.inflate(R.layout.fragment_add_spreadsheet, parent, false)
        // id is advanced before each lookup, so the exception below names the first view that is
        // missing. For example, a layout without btnSetupSync fails with that view's resource
        // name.
        var id = R.id.addSpreadsheetsLayout
        val spreadsheetsLayout = ViewBindings.findChildViewById<AutoReplyConstraintLayout>(view, R.id.addSpreadsheetsLayout)
        if (spreadsheetsLayout != null) {
            id = R.id.btnSetupSync
            val addButton = ViewBindings.findChildViewById<FloatingActionButton>(view, R.id.btnSetupSync)
            if (addButton != null) {
                return AddSpreadsheetBinding(view as AutoReplyConstraintLayout, spreadsheetsLayout, addButton)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun initData() {
        AppUtils.updateToolbar(this, getString(R.string.srv_spreadsheet), true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = SpreadsheetAdapter(2, clickListener)
    }

    /**
     * This is a property initializer, so it already exists when onCreate passes it to the adapter.
     * Row clicks land in the else branch, where the row's tag must be an ActiveSpreadSheetModel;
     * any other tag is ignored.
     */
    private val clickListener = View.OnClickListener { view ->
        when (view.id) {
            R.id.btnSetupSync -> {
                findNavController().navigate(R.id.action_addSpreadsheetFragment_to_manageSpreadsheetFragment)
            }

            else -> {
                val spreadsheet = view.tag as? ActiveSpreadSheetModel ?: return@OnClickListener
                // The sheet is read from the account, so a sync needs a connection.
                if (!AppUtils.isNetworkConnected(requireContext())) {
                    MaterialAlertDialogBuilder(requireContext())
                        .setTitle(R.string.need_internet)
                        .setMessage(R.string.confirm_sync_sheet)
                        .setPositiveButton(android.R.string.ok, null)
                        .show()
                    return@OnClickListener
                }
                // The search goes to the activity-scoped SearchViewModel, so it is still held
                // there after popBackStack removes this fragment.
                activeSpreadsheetViewModel.search(spreadsheet)
                findNavController().popBackStack()
            }
        }
    }
}
