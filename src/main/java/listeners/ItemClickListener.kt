/*
 * Toggles an app's package name in the picker's shared selection set and redraws that row.
 */
package listeners

import android.view.View
import appselect.AppListAdapter
import appselect.AppViewHolder
import com.prilavex.allautoresponder.models.AppModel

/** Kind 2: a tapped app row of the app picker joins or leaves the selection. */
class ItemClickListener(val holder: AppViewHolder, val kind: Int, val adapter: AppListAdapter, val app: AppModel) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // remove returns false when the package was not selected, and only then is it added, so
        // each tap flips membership.
        if (!adapter.selectedApps.remove(app.packageName)) adapter.selectedApps.add(app.packageName)
        // bindingAdapterPosition gives the row's current place even if rows have moved since it
        // was bound.
        adapter.notifyItemChanged(holder.bindingAdapterPosition)
    }
}
