/*
 * Feeds the navigation drawer's list with a heading row followed by one row per title from the
 * drawer_menu_titles string array. The init block copies the titles and puts null at index 0, so
 * list positions line up with getItemViewType, which treats position 0 as the heading.
 * onCreateViewHolder inflates the layout for each view type and checks that its required child
 * views exist. onBindViewHolder then fills item rows, matching each title against localized
 * strings to pick an icon and decide whether the subtitle shows.
 */
package app.menu

import android.content.ComponentCallbacks
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.prilavex.allautoresponder.ui.MainActivity
import app.bindings.MenuItemBinding
import app.click.ClickDispatcher
import extensions.inflate
import androidx.viewbinding.ViewBindings
import com.prilavex.allautoresponder.R

class MenuAdapter(
    val activity: MainActivity,
    val delayClickListener: ClickDispatcher) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ComponentCallbacks {

    /**
     * Index 0 always holds a null placeholder for the heading, and the titles follow in array
     * order. Its size is the item count, so any edit must keep the heading at index 0 or positions
     * will shift.
     */
    val menuItems = ArrayList<String?>()

    override fun getItemViewType(position: Int): Int {

        // The first row is the drawer heading, every other row is a menu item
        return if (position == 0) 1 else 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // View type 1 comes only from position 0, so exactly one heading holder is created per
        // list.
        if (viewType == 1) {
            val view = parent.inflate(R.layout.item_drawer_header)
            // The heading layout must contain menuArrow, or this fails at once with the resource
            // name in the message. The arrow view itself is not kept.
            if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.menuArrow) == null) {
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.menuArrow))
            }
            val layout = view as ConstraintLayout
            return HeaderViewHolder(layout)
        }

        val view = parent.inflate(R.layout.item_drawer_menu)
        val layout = view as ConstraintLayout
        // missingId follows the checks in order (icon, then subtitle, then label), so the
        // exception names the first required view that is absent.
        var missingId = R.id.menuIcon
        val icon = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.menuIcon)
        if (icon != null) {
            missingId = R.id.subtitle
            val subtitle = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.subtitle)
            if (subtitle != null) {
                missingId = R.id.label
                val label = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.label)
                if (label != null) {
                    // The same ConstraintLayout fills two binding slots: the root and the
                    // itemLayout that onBindViewHolder tags.
                    return ItemViewHolder(this, MenuItemBinding(layout, layout, icon, subtitle, label))
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is HeaderViewHolder) {

        } else if (holder is ItemViewHolder) {

            // Position indexes menuItems directly because the heading takes index 0. The null
            // placeholder is skipped.
            menuItems[position]?.let {

                val binding = holder.binding

                holder.adapter.apply {

                    binding.itemLayout.setTag(it)
                    binding.label.text = it
                    // A recycled row drops the subtitle of the item it showed before.
                    binding.subtitle.visibility = View.GONE

                    // Titles are matched case-insensitively against localized strings, and the
                    // first match wins. Settings and menu config share one icon. A title that
                    // matches nothing keeps the icon the recycled row showed before. Only repeat
                    // text, backup and battery make the subtitle visible.
                    if (it.equals(activity.getString(R.string.settings), ignoreCase = true)) {
                        binding.icon.setImageResource(R.drawable.ic_nav_settings)
                    } else if (it.equals(activity.getString(R.string.nav_menu_config), ignoreCase = true)) {
                        binding.icon.setImageResource(R.drawable.ic_nav_settings)
                    } else if (it.equals(activity.getString(R.string.nav_message_history), ignoreCase = true)) {
                        binding.icon.setImageResource(R.drawable.ic_nav_message_history)
                    } else if (it.equals(activity.getString(R.string.nav_analytics), ignoreCase = true)) {
                        binding.icon.setImageResource(R.drawable.ic_nav_analytics)
                    } else if (it.equals(activity.getString(R.string.nav_test_rule), ignoreCase = true)) {
                        binding.icon.setImageResource(R.drawable.ic_nav_test_rule)
                    } else if (it.equals(activity.getString(R.string.nav_repeat_text), ignoreCase = true)) {
                        binding.subtitle.visibility = View.VISIBLE
                        binding.icon.setImageResource(R.drawable.ic_nav_repeat_text)
                    } else if (it.equals(activity.getString(R.string.nav_spreadsheet), ignoreCase = true)) {
                        binding.subtitle.visibility = View.GONE
                        binding.icon.setImageResource(R.drawable.ic_nav_spreadsheet)
                    } else if (it.equals(activity.getString(R.string.nav_web_server), ignoreCase = true)) {
                        binding.icon.setImageResource(R.drawable.ic_nav_web_server)
                    } else if (it.equals(activity.getString(R.string.nav_backup), ignoreCase = true)) {
                        binding.subtitle.visibility = View.VISIBLE
                        binding.icon.setImageResource(R.drawable.ic_nav_backup)
                    } else if (it.equals(activity.getString(R.string.nav_battery), ignoreCase = true)) {
                        binding.subtitle.visibility = View.VISIBLE
                        binding.icon.setImageResource(R.drawable.ic_nav_battery)
                    } else if (it.equals(activity.getString(R.string.nav_not_working), ignoreCase = true)) {
                        binding.icon.setImageResource(R.drawable.ic_nav_not_working)
                    } else if (it.equals(activity.getString(R.string.nav_help), ignoreCase = true)) {
                        binding.icon.setImageResource(R.drawable.ic_nav_help)
                    } else if (it.equals(activity.getString(R.string.nav_feedback), ignoreCase = true)) {
                        binding.icon.setImageResource(R.drawable.ic_nav_feedback)
                    } else if (it.equals(activity.getString(R.string.nav_rate_us), ignoreCase = true)) {
                        binding.icon.setImageResource(R.drawable.ic_nav_rate_us)
                    } else if (it.equals(activity.getString(R.string.nav_share), ignoreCase = true)) {
                        binding.icon.setImageResource(R.drawable.ic_nav_share)
                    } else if (it.equals(activity.getString(R.string.nav_privacy_policy), ignoreCase = true)) {
                        binding.icon.setImageResource(R.drawable.ic_nav_privacy_policy)
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {

        return menuItems.size
    }

    init {

        // With three titles in the array, menuItems becomes [null, t1, t2, t3] and getItemCount
        // returns 4.
        activity.resources.getStringArray(R.array.drawer_menu_titles).toMutableList().apply {

            menuItems.addAll(this)
            menuItems.add(0, null)
        }
    }

    /**
     * ComponentCallbacks requires both callbacks, and neither does anything here.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {}

    override fun onLowMemory() {}
}
