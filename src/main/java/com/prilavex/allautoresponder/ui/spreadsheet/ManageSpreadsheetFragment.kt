/*
 * Manages the linked spreadsheets and the background sync settings. onCreate builds a
 * SpreadsheetAdapter wired to the shared click listener. initObservers restores the sync checkbox
 * and the interval label from prefs and sets up the list. initListeners renders each Outcome from
 * ImportViewModel.importState and listens for the interval-changed fragment result. The sync
 * checkbox and the interval dialog both write to prefs.preferences under "isSyncSpreadsheet" and
 * "syncIntervalMinutes" (default 360), and drive SpreadsheetSyncScheduler, which either schedules
 * work or cancels all work tagged SyncSpreadsheetWork.
 */
package com.prilavex.allautoresponder.ui.spreadsheet

import app.ui.base.BaseFragment
import spreadsheets.SpreadsheetAdapter
import sync.SpreadsheetSyncScheduler
import app.util.AppUtils
import app.normemex.viewmodel.ImportViewModel
import app.normemex.viewmodel.SearchViewModel
import androidx.viewbinding.ViewBindings
import state.Outcome
import app.ui.callbacks.DispatchLambda
import androidx.core.os.bundleOf
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.navigation.fragment.findNavController
import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import com.prilavex.allautoresponder.R
import com.prilavex.allautoresponder.models.ActiveSpreadSheetModel
import com.prilavex.allautoresponder.widgets.AutoReplyConstraintLayout
import binding.ManageSpreadsheetBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class ManageSpreadsheetFragment : BaseFragment<ManageSpreadsheetBinding>(), CompoundButton.OnCheckedChangeListener {

    var adapter: SpreadsheetAdapter? = null

    val spreadsheetViewModel by activityViewModel<ImportViewModel>()
    private val activeSpreadsheetViewModel by activityViewModel<SearchViewModel>()
    /**
     * lazy defers requireContext until first use, after the fragment is attached. Calling it
     * during construction would throw, because no context exists yet.
     */
    private val syncScheduler by lazy { SpreadsheetSyncScheduler(requireContext()) }

    override fun initViews() {
        binding?.refreshButton?.setOnClickListener(clickListener)
        binding?.syncIntervalLayout?.setOnClickListener(clickListener)
        binding?.addButton?.setOnClickListener(clickListener)
        // The fragment itself is the checkbox listener; onCheckedChanged filters on swSync.
        binding?.syncCheckBox?.setOnCheckedChangeListener(this)
    }

    override fun initListeners() {
        binding?.spreadsheetsLayout?.showLoading(emptyList())
        spreadsheetViewModel.importState.observe(viewLifecycleOwner) {

            when (it) {
                is Outcome.Error -> {
                    binding?.spreadsheetsLayout?.showError(
                        R.drawable.ic_outline_sms_failed,
                        message = it.message,
                        buttonText = R.string.action_retry
                    )
                }

                is Outcome.Progress -> {
                    if (it.inProgress) {
                        binding?.spreadsheetsLayout?.showLoading(emptyList())
                    }
                }

                is Outcome.Success<*> -> {
                    // Success data must be a List, or the cast throws. An empty list shows the
                    // empty message and leaves the adapter's previous rows in place.
                    if ((it.data as List<*>).isEmpty()) {
                        binding?.spreadsheetsLayout?.showError(R.drawable.ic_empty_list, message = getString(R.string.no_data_found))
                    } else {
                        adapter?.updateList(it.data as List<*>)
                        binding?.spreadsheetsLayout?.showContent(emptyList())
                    }
                }
            }
        }

        activeSpreadsheetViewModel.status.observe(viewLifecycleOwner) {

        }

        // Registered on parentFragmentManager, the same manager showSyncIntervalDialog sets the
        // result on, with this fragment as the lifecycle owner. The result is delivered only while
        // this fragment is at least started, and the listener is removed when the fragment is
        // destroyed. The key is not checked, because only one key is registered here.
        parentFragmentManager.setFragmentResultListener(
            "spreadsheetSyncIntervalChanged",
            this
        ) { key, bundle ->
            updateSyncIntervalText()
        }
    }

    override fun initObservers() {
        // The checkbox defaults to off when nothing was ever saved. If the listener from initViews
        // is already attached, setting it to true here fires onCheckedChanged. That call writes
        // the same value back and schedules the sync again with the stored interval.
        binding?.syncCheckBox?.isChecked = prefs.preferences.getBoolean("isSyncSpreadsheet", false)
        updateSyncIntervalText()

        binding?.spreadsheetsLayout?.setupRecyclerView {
            DispatchLambda(this@ManageSpreadsheetFragment, 6).invoke(this)
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ManageSpreadsheetBinding {
        val view = inflater.inflate(R.layout.fragment_manage_spreadsheet, parent, false)
        // id is advanced before each lookup, so the exception names the first missing view.
        // manageSheetLayout, manageSheetLayout2, manageSheetImage and the manageSheetText views
        // must exist, but they are not kept in the binding.
        var id = R.id.btnAdd
        val addButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.btnAdd)
        if (addButton != null) {
            id = R.id.btnUpdate
            val refreshButton = ViewBindings.findChildViewById<AppCompatImageButton>(view, R.id.btnUpdate)
            if (refreshButton != null) {
                id = R.id.swSync
                val syncCheckBox = ViewBindings.findChildViewById<MaterialCheckBox>(view, R.id.swSync)
                if (syncCheckBox != null) {
                    id = R.id.spreadsheetsLayout
                    val spreadsheetsLayout = ViewBindings.findChildViewById<AutoReplyConstraintLayout>(view, R.id.spreadsheetsLayout)
                    if (spreadsheetsLayout != null) {
                        id = R.id.manageSheetLayout
                        if (ViewBindings.findChildViewById<AutoReplyConstraintLayout>(view, R.id.manageSheetLayout) != null) {
                            id = R.id.syncIntervalLayout
                            val syncIntervalLayout = ViewBindings.findChildViewById<AutoReplyConstraintLayout>(view, R.id.syncIntervalLayout)
                            if (syncIntervalLayout != null) {
                                id = R.id.manageSheetLayout2
                                if (ViewBindings.findChildViewById<AutoReplyConstraintLayout>(view, R.id.manageSheetLayout2) != null) {
                                    id = R.id.manageSheetImage
                                    if (ViewBindings.findChildViewById<ImageView>(view, R.id.manageSheetImage) != null) {
                                        id = R.id.manageSheetText
                                        if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.manageSheetText) != null) {
                                            id = R.id.manageSheetText2
                                            if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.manageSheetText2) != null) {
                                                id = R.id.syncIntervalText
                                                val syncIntervalText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.syncIntervalText)
                                                if (syncIntervalText != null) {
                                                    id = R.id.manageSheetText3
                                                    if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.manageSheetText3) != null) {
                                                        id = R.id.manageSheetText4
                                                        if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.manageSheetText4) != null) {
                                                            return ManageSpreadsheetBinding(
                                                                view as AutoReplyConstraintLayout, addButton,
                                                                refreshButton, syncCheckBox, spreadsheetsLayout,
                                                                syncIntervalLayout, syncIntervalText
                                                            )
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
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
        // Created once per fragment instance, so the same adapter is reused if the view is
        // recreated.
        adapter = SpreadsheetAdapter(1, clickListener)
    }

    /**
     * Serves the three controls set in initViews and the adapter's rows. As a property
     * initializer, it runs at construction, so it is ready when onCreate passes it to the adapter.
     */
    private val clickListener = View.OnClickListener { view ->
        when (view.id) {
            R.id.btnAdd -> {
                findNavController().navigate(R.id.action_manageSpreadsheetFragment_to_addSpreadsheetFragment)
            }

            R.id.btnUpdate -> {
                spreadsheetViewModel.loadSpreadsheets()
            }

            R.id.syncIntervalLayout -> showSyncIntervalDialog()

            // A linked sheet's rows; the button carries its ActiveSpreadSheetModel in the tag.
            R.id.btnViewRows -> {
                // bundleOf throws if the tag is a type a Bundle cannot hold.
                // ViewSpreadsheetFragment reads this key back as a Serializable
                // ActiveSpreadSheetModel.
                findNavController().navigate(R.id.viewSpreadsheetFragment, bundleOf("ARG_ACTIVE_SPREADSHEET" to view.tag))
            }

            else -> {
                // Tags that are not an ActiveSpreadSheetModel are ignored. Unlike
                // AddSpreadsheetFragment, no network check is made before the search. The sheet
                // stays in the activity-scoped SearchViewModel after navigateUp removes this
                // screen.
                val spreadsheet = view.tag as? ActiveSpreadSheetModel ?: return@OnClickListener
                activeSpreadsheetViewModel.search(spreadsheet)
                findNavController().navigateUp()
            }
        }
    }


    /**
     * Switching on saves the flag and schedules the sync with the stored interval, or 360 minutes
     * when none was chosen. Switching off cancels every WorkManager job tagged
     * SyncSpreadsheetWork. The saved flag is what showSyncIntervalDialog checks before it
     * reschedules.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (buttonView.id) {
            R.id.swSync -> {
                prefs.preferences.edit().putBoolean("isSyncSpreadsheet", isChecked).apply()
                if (isChecked) {
                    syncScheduler.scheduleSync(prefs.preferences.getInt("syncIntervalMinutes", 360))
                } else {
                    syncScheduler.workManager.cancelAllWorkByTag("SyncSpreadsheetWork")
                    Log.d("WorkManagerImpl", "Cancelled all work with tag: SyncSpreadsheetWork")
                }
            }
        }
    }

    /**
     * The interval is stored as syncIntervalMinutes, a running sync is scheduled again with it,
     * and the label is refreshed through the "spreadsheetSyncIntervalChanged" result.
     */
    private fun showSyncIntervalDialog() {
        // minutes and labels are parallel arrays indexed by which. Tapping the third item (which =
        // 2) shows the srv_after_1_hour label and stores 60. Their order must stay in step with
        // each other and with the when in updateSyncIntervalText.
        val minutes = intArrayOf(15, 30, 60, 120, 360, 720)
        val labels = intArrayOf(
            R.string.srv_after_15_minutes, R.string.srv_after_30_minutes, R.string.srv_after_1_hour,
            R.string.srv_after_2_hours, R.string.srv_after_6_hours, R.string.srv_after_12_hours
        ).map { getString(it) }.toTypedArray()
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.remote_sync_interval)
            .setItems(labels) { _, which ->
                prefs.preferences.edit().putInt("syncIntervalMinutes", minutes[which]).apply()
                // With sync off, only the value is saved; switching the checkbox on later
                // schedules with it.
                if (prefs.preferences.getBoolean("isSyncSpreadsheet", false)) {
                    syncScheduler.scheduleSync(minutes[which])
                }
                parentFragmentManager.setFragmentResult("spreadsheetSyncIntervalChanged", Bundle())
            }
            .show()
    }

    /**
     * Maps the stored minutes back to a label. An unset value reads as 360, and any value outside
     * the six choices, such as 45, also shows the 6-hour label.
     */
    private fun updateSyncIntervalText() {
        val minutes = prefs.preferences.getInt("syncIntervalMinutes", 360)
        binding?.syncIntervalText?.text = when (minutes) {
            15 -> getString(R.string.srv_after_15_minutes)
            30 -> getString(R.string.srv_after_30_minutes)
            60 -> getString(R.string.srv_after_1_hour)
            120 -> getString(R.string.srv_after_2_hours)
            360 -> getString(R.string.srv_after_6_hours)
            720 -> getString(R.string.srv_after_12_hours)
            else -> getString(R.string.srv_after_6_hours)
        }
    }

}
