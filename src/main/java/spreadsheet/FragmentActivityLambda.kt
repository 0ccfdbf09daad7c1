/*
 * Returns the fragment's host activity for index 0, where requireActivity throws if the fragment
 * is detached, and the fragment itself otherwise.
 */
package spreadsheet

import com.prilavex.allautoresponder.ui.spreadsheet.AddSpreadsheetFragment

class FragmentActivityLambda(
    private val fragment: AddSpreadsheetFragment,
    private val index: Int
) : () -> Any {
    override fun invoke(): Any {
        return when (index) {
            0 -> fragment.requireActivity()
            else -> fragment
        }
    }
}
