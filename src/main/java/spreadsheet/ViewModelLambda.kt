/*
 * Returns, by index, the AdsConfig resolved from the fragment's container for index 0, or the
 * fragment itself for every other index.
 */
package spreadsheet

import adcallbacks.AdShowCallback
import app.config.AdsConfig
import com.prilavex.allautoresponder.ui.spreadsheet.ManageSpreadsheetFragment

class ViewModelLambda(
    private val fragment: ManageSpreadsheetFragment,
    private val index: Int
) : () -> Any {
    override fun invoke(): Any {
        return when (index) {
            0 -> AdShowCallback.container(fragment).resolve(AdsConfig::class, null)
            1 -> fragment
            else -> fragment
        }
    }
}
