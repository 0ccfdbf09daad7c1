/*
 * Fills one IconRowBinding row: bind copies the model's app name, and a null model clears the text
 * because model?.app is null.
 */
package applist

import androidx.recyclerview.widget.RecyclerView
import appselect.AppListAdapter
import com.prilavex.allautoresponder.models.AppModel
import databinding.IconRowBinding

/** An app row of AppListAdapter's list mode: its name, or nothing for the closing null row. */
class AppItemViewHolder(val adapter: AppListAdapter, val binding: IconRowBinding) : RecyclerView.ViewHolder(binding.rootView) {
    fun bind(model: AppModel?) {
        binding.nameView.text = model?.app
    }
}
