/*
 * Fills one app row: it sets the name, shows the app's icon or a placeholder when the package
 * can't be looked up, sets the switch from the adapter's selected package names and attaches a
 * click listener.
 */
package appselect

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import com.prilavex.allautoresponder.R

import com.prilavex.allautoresponder.models.AppModel
import com.prilavex.allautoresponder.ui.apps.SelectAppsActivity

import androidx.core.content.ContextCompat
import databinding.RowBinding
import listeners.ItemClickListener

class AppViewHolder(
@JvmField val adapter: AppListAdapter,
@JvmField val binding: RowBinding): RecyclerView.ViewHolder(binding.rootView) {
    /**
     * Can still throw NameNotFoundException if the package disappears between the existence check
     * and the icon lookup.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun bind(data: AppModel) {
        val nameView: TextView = binding.nameView
        val iconView = binding.iconView
        nameView.text = data.app
        val context: Context = adapter.activity as SelectAppsActivity
        val packageName = data.packageName
        // Apps that can't be found get a placeholder icon
        val found = try {
            // Called only to test that the package exists; the result is discarded.
            context.packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            true
        } catch (e: Exception) {
            iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_app_placeholder))
            false
        }
        if (found) {
            val applicationIcon: Drawable = context.packageManager.getApplicationIcon(data.packageName)
            iconView.setImageDrawable(applicationIcon)
        }

        // Compares the package name against the adapter's selected strings, so the switch is on
        // only for an exact match.
        binding.switchView.isChecked = adapter.selectedApps.contains(data.packageName)

        binding.itemLayout.setOnClickListener(ItemClickListener(this, 2, adapter, data))
    }
}
