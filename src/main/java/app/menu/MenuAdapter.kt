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
import app.inflater.ViewInflater
import app.viewfinder.ViewFinder

class MenuAdapter(
    val activity: MainActivity,
    val delayClickListener: ClickDispatcher) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ComponentCallbacks {

    val menuItems = ArrayList<String?>()

    override fun getItemViewType(position: Int): Int {

        // The first row is the drawer heading, every other row is a menu item
        return if (position == 0) 1 else 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        if (viewType == 1) {
            val view = ViewInflater.inflate(parent, 2131558596)
            if ((ViewFinder.findChildViewById(2131362439, view) as AppCompatImageView?) == null) {
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(2131362439))
            }
            val layout = view as ConstraintLayout
            return HeaderViewHolder(layout)
        }

        val view = ViewInflater.inflate(parent, 2131558639)
        val layout = view as ConstraintLayout
        var missingId = 2131362468
        val icon = ViewFinder.findChildViewById(2131362468, view) as AppCompatImageView?
        if (icon != null) {
            missingId = 2131362996
            val subtitle = ViewFinder.findChildViewById(2131362996, view) as AppCompatTextView?
            if (subtitle != null) {
                missingId = 2131363015
                val label = ViewFinder.findChildViewById(2131363015, view) as AppCompatTextView?
                if (label != null) {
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

            menuItems[position]?.let {

                val binding = holder.binding

                holder.adapter.apply {

                    binding.itemLayout.setTag(it)
                    binding.label.text = it
                    // A recycled row drops the subtitle of the item it showed before.
                    binding.subtitle.visibility = View.GONE

                    if (it.equals(activity.getString(2132017812), ignoreCase = true)) {
                        binding.icon.setImageResource(2131231313)
                    } else if (it.equals(activity.getString(2132017479), ignoreCase = true)) {
                        binding.icon.setImageResource(2131231313)
                    } else if (it.equals(activity.getString(2132017480), ignoreCase = true)) {
                        binding.icon.setImageResource(2131231308)
                    } else if (it.equals(activity.getString(2132017551), ignoreCase = true)) {
                        binding.icon.setImageResource(2131231294)
                    } else if (it.equals(activity.getString(2132017854), ignoreCase = true)) {
                        binding.icon.setImageResource(2131231320)
                    } else if (it.equals(activity.getString(2132017745), ignoreCase = true)) {
                        binding.subtitle.visibility = View.VISIBLE
                        binding.icon.setImageResource(2131231303)
                    } else if (it.equals(activity.getString(2132017552), ignoreCase = true)) {
                        binding.subtitle.visibility = View.GONE
                        binding.icon.setImageResource(2131231305)
                    } else if (it.equals(activity.getString(2132017559), ignoreCase = true)) {
                        binding.icon.setImageResource(2131231300)
                    } else if (it.equals(activity.getString(2132017549), ignoreCase = true)) {
                        binding.subtitle.visibility = View.VISIBLE
                        binding.icon.setImageResource(2131231286)
                    } else if (it.equals(activity.getString(2132017550), ignoreCase = true)) {
                        binding.subtitle.visibility = View.VISIBLE
                        binding.icon.setImageResource(2131231254)
                    } else if (it.equals(activity.getString(2132017545), ignoreCase = true)) {
                        binding.icon.setImageResource(2131231266)
                    } else if (it.equals(activity.getString(2132017544), ignoreCase = true)) {
                        binding.icon.setImageResource(2131231258)
                    } else if (it.equals(activity.getString(2132017557), ignoreCase = true)) {
                        binding.icon.setImageResource(2131231314)
                    } else if (it.equals(activity.getString(2132017546), ignoreCase = true)) {
                        binding.icon.setImageResource(2131231271)
                    } else if (it.equals(activity.getString(2132017548), ignoreCase = true)) {
                        binding.icon.setImageResource(2131231274)
                    } else if (it.equals(activity.getString(2132017558), ignoreCase = true)) {
                        binding.icon.setImageResource(2131231256)
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {

        return menuItems.size
    }

    init {

        activity.resources.getStringArray(2130903043).toMutableList().apply {

            menuItems.addAll(this)
            menuItems.add(0, null)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {}

    override fun onLowMemory() {}
}
