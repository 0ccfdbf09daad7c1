/*
 * Shows the rules read from one spreadsheet chosen on another screen. onCreate builds a
 * RuleListAdapter and reads the ActiveSpreadSheetModel passed under "ARG_ACTIVE_SPREADSHEET",
 * navigating up when the argument is missing or cannot be read. initObservers shows the sheet
 * title, sets up the list and starts loadRules on the activity-scoped SearchViewModel with the
 * sheet's id. initListeners renders each Outcome from that view model's rules stream as a loading,
 * error, empty or content state.
 */
package com.prilavex.allautoresponder.ui.spreadsheet

import app.ui.base.BaseFragment
import app.util.AppUtils
import app.normemex.viewmodel.SearchViewModel
import app.normemex.adapters.RuleListAdapter
import androidx.viewbinding.ViewBindings
import state.Outcome
import app.ui.callbacks.DispatchLambda
import app.normemex.viewmodel.loadRules
import androidx.navigation.fragment.findNavController
import androidx.core.os.BundleCompat
import com.prilavex.allautoresponder.R
import com.prilavex.allautoresponder.models.ActiveSpreadSheetModel
import com.prilavex.allautoresponder.widgets.AutoReplyConstraintLayout
import binding.ViewSpreadsheetBinding
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class ViewSpreadsheetFragment : BaseFragment<ViewSpreadsheetBinding>() {

    var adapter: RuleListAdapter? = null
    /**
     * Set only in onCreate. When it stays null, initObservers falls back to an empty title and id.
     */
    private var activeSpreadsheet: ActiveSpreadSheetModel? = null

    private val activeSpreadsheetViewModel by activityViewModel<SearchViewModel>()

    override fun initViews() {

    }

    override fun initListeners() {
        binding?.rulesLayout?.showLoading(emptyList())
        // LiveData hands a new observer its latest value, so rules already held by the
        // activity-scoped view model are drawn as soon as this observer is added.
        activeSpreadsheetViewModel.rules.observe(viewLifecycleOwner) {
            when (it) {
                is Outcome.Error -> {
                    binding?.rulesLayout?.showError(
                        R.drawable.ic_outline_sms_failed,
                        message = it.message,
                    )
                }

                is Outcome.Progress -> {
                    if (it.inProgress)
                        binding?.rulesLayout?.showLoading(emptyList())
                }

                is Outcome.Success<*> -> {
                    if ((it.data as List<*>).isEmpty()) {
                        binding?.rulesLayout?.showError(R.drawable.ic_empty_list, message = getString(R.string.no_data_found))
                    } else {
                        // Success data must be a List, and replaceItems receives it through an
                        // unchecked cast to List<Any>. An empty list shows the empty message and
                        // leaves the adapter's rows as they were.
                        adapter?.replaceItems(it.data as List<Any>)
                        binding?.rulesLayout?.showContent(emptyList())
                    }
                }
            }
        }
    }

    override fun initObservers() {
        binding?.titleText?.text = activeSpreadsheet?.spreadsheetTitle ?: ""
        binding?.rulesLayout?.setupRecyclerView {
            DispatchLambda(this@ViewSpreadsheetFragment, 7).invoke(this)
        }
        val viewModel = activeSpreadsheetViewModel
        val spreadsheetId = activeSpreadsheet?.spreadsheetId ?: ""
        // Launched in the view model's scope, so the load is tied to the view model's lifetime
        // rather than to this fragment's view.
        viewModel.viewModelScope.launch {
            viewModel.loadRules(spreadsheetId)
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ViewSpreadsheetBinding {
        val view = inflater.inflate(R.layout.fragment_view_spreadsheet, parent, false)
        // id tracks the last lookup, so the exception names the first missing view.
        // viewSheetLayout and viewSheetImage are checked but not kept in the binding.
        var id = R.id.viewSheetLayout
        if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.viewSheetLayout) != null) {
            id = R.id.sheetRulesLayout
            val rulesLayout = ViewBindings.findChildViewById<AutoReplyConstraintLayout>(view, R.id.sheetRulesLayout)
            if (rulesLayout != null) {
                id = R.id.viewSheetImage
                if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.viewSheetImage) != null) {
                    val rootLayout = view as AutoReplyConstraintLayout
                    id = R.id.viewSheetTitleText
                    val titleText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.viewSheetTitleText)
                    if (titleText != null) {
                        id = R.id.subtitleText
                        val subtitleText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.subtitleText)
                        if (subtitleText != null) {
                            return ViewSpreadsheetBinding(rootLayout, rulesLayout, titleText, subtitleText)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun initData() {
        AppUtils.updateToolbar(this, getString(R.string.srv_sync_spreadsheet), true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created before the argument is read, so the adapter exists even when navigateUp is
        // requested below.
        adapter = RuleListAdapter(1)

        try {
            // Below API 33, a missing value makes the cast to ActiveSpreadSheetModel throw, and
            // the catch turns that into navigateUp. On API 33 and above, BundleCompat returns null
            // for a wrong type, which leaves activeSpreadsheet null without navigating.
            if (arguments?.containsKey("ARG_ACTIVE_SPREADSHEET") == true) {
                // API 33 and above read the value through BundleCompat. Older versions use the
                // untyped getSerializable.
                activeSpreadsheet = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    arguments?.let { BundleCompat.getSerializable(it, "ARG_ACTIVE_SPREADSHEET", ActiveSpreadSheetModel::class.java) }
                else
                    arguments?.getSerializable("ARG_ACTIVE_SPREADSHEET") as ActiveSpreadSheetModel
            } else {
                findNavController().navigateUp()
            }
        } catch (e: Exception) {
            findNavController().navigateUp()
        }
    }

}
