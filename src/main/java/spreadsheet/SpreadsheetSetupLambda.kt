/*
 * Sets up parts of the spreadsheet screen, chosen by index: the fragment's RecyclerView for index
 * 0, a SwipeRefresh listener for index 1, and for any other index a sync dialog plus a sync launch
 * for the given model. The argument must be the type its index expects, or the cast throws.
 */
package spreadsheet

import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.normemex.viewmodel.SpreadsheetSyncAction
import app.ui.callbacks.ActionDispatcher
import app.ui.callbacks.PositiveDialogAction
import app.ui.decoration.SpacingItemDecoration
import app.ui.dialog.DialogBuilder
import com.prilavex.allautoresponder.R
import com.prilavex.allautoresponder.models.ActiveSpreadSheetModel
import com.prilavex.allautoresponder.ui.spreadsheet.AddSpreadsheetFragment
import com.prilavex.allautoresponder.widgets.SwipeRefresh
import kotlinx.coroutines.launch

internal class SpreadsheetSetupLambda(
    private val fragment: AddSpreadsheetFragment,
    private val index: Int
) : (Any) -> Unit {
    override fun invoke(it: Any) {
        when (index) {
            0 -> {
                val res = (it as RecyclerView).resources
                val paddingSize = res.getDimension(R.dimen.margin_8).toInt()
                // With clipToPadding off, items scroll through the vertical padding instead of
                // being cut off at it.
                it.clipToPadding = false
                it.setPadding(0, paddingSize, 0, paddingSize)
                it.addItemDecoration(
                    SpacingItemDecoration(res.getDimension(R.dimen.margin_4).toInt())
                )
                it.setHasFixedSize(true)
                // reverseLayout is true, so adapter position 0 sits at the bottom end of the list.
                it.layoutManager =
                    LinearLayoutManager(fragment.requireActivity(), LinearLayoutManager.VERTICAL, true).apply {
                        stackFromEnd = true
                    }
                it.adapter = fragment.adapter
            }

            1 -> {
                it as SwipeRefresh
                // Pull-to-refresh is handed to ActionDispatcher with the fragment and index 6.
                it.setOnRefreshListener(ActionDispatcher(fragment, 6))
            }

            else -> {
                val activeIt = it as ActiveSpreadSheetModel

                DialogBuilder.show(
                    fragment.context,
                    R.string.need_internet,
                    R.string.confirm_sync_sheet,
                    cancelable = false,
                    positiveText = R.string.sync,
                    onPositive = PositiveDialogAction(fragment, 3),
                    onNegative = null,
                    onNeutral = null,
                    progressDialog = true
                )

                // The sync coroutine starts right after the dialog is requested, not from its
                // positive button, and runs in the view model's scope.
                val viewModel = fragment.activeSpreadsheetViewModel.value
                viewModel.viewModelScope.launch(block = SpreadsheetSyncAction(viewModel, activeIt, null))
            }
        }
    }
}
