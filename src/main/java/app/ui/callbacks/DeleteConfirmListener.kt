/*
 * Confirms deletions for several screens: onClick casts the stored fragment and model according to
 * kind, then starts a deletion in the screen's view model scope. For backup files it instead
 * deletes on the calling thread and reloads the list. The constructor values are fixed, so kind
 * must match the fragment and model types, because every branch casts them without a check.
 */
package app.ui.callbacks

import app.normemex.viewmodel.DeleteSheetTask
import app.normemex.viewmodel.DeleteTagTask
import app.normemex.viewmodel.ImportViewModel
import app.normemex.viewmodel.SettingRequest
import app.normemex.viewmodel.SplashViewModel
import state.LoadingState
import app.ui.base.BaseFragment
import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import com.prilavex.allautoresponder.models.ActiveSpreadSheetModel
import com.prilavex.allautoresponder.models.MenuReplyModel
import com.prilavex.allautoresponder.models.MessageRuleModel
import com.prilavex.allautoresponder.models.TagModel
import com.prilavex.allautoresponder.ui.menureply.MenuReplyDetailFragment
import com.prilavex.allautoresponder.ui.menureply.MenuReplyFragment
import com.prilavex.allautoresponder.ui.rules.RulesFragment
import com.prilavex.allautoresponder.ui.settings.BackupFilesFragment
import com.prilavex.allautoresponder.ui.spreadsheet.ManageSpreadsheetFragment
import com.prilavex.allautoresponder.ui.tags.TagsFragment
import kotlinx.coroutines.launch
import java.io.File
import java.io.IOException
import java.io.Serializable

/** Positive button of the delete dialogs; [kind] selects the screen and the item type. */
class DeleteConfirmListener(
    val fragment: BaseFragment<*>,
    val model: Serializable?,
    val kind: Int,
) : DialogInterface.OnClickListener {

    /**
     * A kind whose fragment or model has the wrong type throws at the cast, and a null model fails
     * every cast, before anything is deleted.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                val detail = fragment as MenuReplyDetailFragment
                val reply = model as MenuReplyModel
                val viewModel = detail.viewModel
                val menuId = reply.replyId
                // launch returns at once, so the code below goes on without waiting for the
                // request to finish.
                viewModel.viewModelScope.launch(block = SettingRequest(viewModel, menuId, null))
                // Leave the detail screen when the shown menu was deleted
                if (reply.replyId == detail.model?.replyId) detail.requireActivity().onBackPressed()
            }

            1 -> {
                val list = fragment as MenuReplyFragment
                val reply = model as MenuReplyModel
                val viewModel = list.viewModel
                val menuId = reply.replyId
                // Same request as kind 0, but the list screen stays open.
                viewModel.viewModelScope.launch(block = SettingRequest(viewModel, menuId, null))
            }

            2 -> {
                val rules = fragment as RulesFragment
                val rule = model as MessageRuleModel
                val viewModel = rules.viewModel
                // errorState is replaced before the coroutine is launched, so the value is already
                // set when delete runs.
                viewModel.errorState.value = LoadingState(false, false)
                viewModel.viewModelScope.launch { viewModel.delete(rule) }
            }

            3 -> {
                val files = fragment as BackupFilesFragment
                val name = model as String
                try {
                    files.viewModel
                    val path = SplashViewModel.getBackupDirectory() + File.separator + name
                    val file = File(path)
                    // The Boolean results of delete are ignored; exists() decides whether each
                    // fallback runs.
                    file.delete()
                    if (file.exists()) {
                        // canonicalFile resolves the path and can throw IOException, which the
                        // catch below logs.
                        file.canonicalFile.delete()
                        // Context.deleteFile takes only the bare name, so this last attempt
                        // targets a file of that name in the app's private files directory.
                        if (file.exists()) files.requireActivity().deleteFile(file.name)
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                // Runs after success or after a caught IOException, so the list is reloaded either
                // way.
                BackupFilesFragment.loadBackupFiles(files)
            }

            4 -> {
                val manage = fragment as ManageSpreadsheetFragment
                val sheet = model as ActiveSpreadSheetModel
                val viewModel = manage.spreadsheetViewModel
                viewModel.viewModelScope.launch(block = DeleteSheetTask(viewModel, sheet))
            }

            else -> {
                // Any kind other than 0 to 4 lands here, including negative values, so it must
                // come with a TagsFragment and a TagModel.
                val tags = fragment as TagsFragment
                val tag = model as TagModel
                val viewModel = tags.viewModel
                viewModel.viewModelScope.launch(block = DeleteTagTask(viewModel, tag, null))
            }
        }
    }
}
