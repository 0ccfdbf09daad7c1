/*
 * Runs later against a backup list fragment and switches its layout between an empty-state message
 * and the content view; a null binding means the fragment's view is gone, and then it does
 * nothing.
 */
package settings

import com.prilavex.allautoresponder.R
import com.prilavex.allautoresponder.ui.settings.BackupFilesFragment

/** After a backup files result: kind 1 shows the empty view, the others show the list. */
class FragmentPostAction(val fragment: BackupFilesFragment, val kind: Int) : Runnable {
    override fun run() {
        val layout = fragment.binding?.autoReplyConstraintLayout ?: return
        if (kind == 1) layout.showError(R.drawable.ic_empty_list, null, fragment.getString(R.string.error_no_backup))
        else layout.showContent(emptyList())
    }
}
