/*
 * Drives the main menu list. Titles come from the main_menu_title string array, and a null slot at
 * index 0 stands for the header; the position decides the view type, which in turn decides the
 * holder class. Binding a feature row shows its title, stores it as the row's tag, and picks an
 * icon and an optional badge by comparing the title, ignoring case, with string resources. The
 * adapter also implements ComponentCallbacks with empty bodies, which gives it the receiver Koin's
 * get needs for the lazily resolved settings store.
 */
package app.ui.support

import app.ui.callbacks.ClickListener
import app.util.view.inflate
import android.content.ComponentCallbacks
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.prilavex.allautoresponder.R
import com.prilavex.allautoresponder.databinding.ItemMainMenuFeatureBinding
import com.prilavex.allautoresponder.databinding.ItemMainMenuHeaderBinding
import com.prilavex.allautoresponder.ui.MainActivity
import java.util.Arrays

@Suppress("UNUSED")
class MenuItemAdapter(
    private val activity: MainActivity,
    private val delayClickListener: ClickListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ComponentCallbacks {

    /**
     * SYNCHRONIZED mode makes the first read resolve the store only once, even if several threads
     * race to read it; later reads return that same instance.
     */
    private val settingsStore by lazy(LazyThreadSafetyMode.SYNCHRONIZED, FactoryLambda(this, 0))
    private val items: MutableList<String?>

    init {
        val data = activity.resources.getStringArray(R.array.main_menu_title)
        items = mutableListOf<String?>()
        items.addAll(Arrays.asList(*data))
        // Putting null first shifts every title by one. With three titles, items holds four
        // entries and position p shows data[p - 1].
        items.add(0, null) // header
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        // Only view type 1, which is given to position 0, inflates the header layout; any other
        // value gets a feature row.
        return if (viewType == 1) {
            HeaderViewHolder(ItemMainMenuHeaderBinding.bind(parent.inflate(R.layout.item_main_menu_header)))
        } else {
            ItemViewHolder(ItemMainMenuFeatureBinding.bind(parent.inflate(R.layout.item_main_menu_feature)))
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        when (holder) {
            is HeaderViewHolder -> {}
            is ItemViewHolder -> {
                val item = items[position]
                // A null entry would leave the row unbound, but only index 0 is null and that
                // position is bound as a header, so feature rows always get a title.
                if (item != null) {
                    holder.bindItem(item)
                }
            }
        }
    }

    /**
     * The count includes the header, so the list is one entry longer than the string array.
     */
    override fun getItemCount(): Int = items.size

    // 1: header row, 2: menu entry
    override fun getItemViewType(position: Int): Int =
        if (position == 0) 1
        else 2

    /**
     * ComponentCallbacks requires these overrides; the adapter reacts to neither configuration
     * changes nor low memory.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
    }

    override fun onLowMemory() {
    }

    private inner class ItemViewHolder(val binding: ItemMainMenuFeatureBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindItem(item: String) {
            // The title becomes the root view's tag, so code given only the row view can tell
            // which entry it shows.
            binding.root.tag = item
            binding.tvContent.text = item
            // A recycled row drops the badge of the title it showed before.
            binding.tvNew.visibility = View.GONE

            // Branches are tried in order and the first matching title wins. Each comparison reads
            // the string resource anew, so matching follows the activity's current locale.
            when {
                item.equals(activity.getString(R.string.build_your_auto_responder), ignoreCase = true) -> {
                    binding.ivIcon.setImageResource(R.drawable.ic_round_favorite)
                }
                item.equals(activity.getString(R.string.create_response_message), ignoreCase = true) -> {
                    binding.ivIcon.setImageResource(R.drawable.ic_round_favorite)
                }
                item.equals(activity.getString(R.string.rules_auto_reply), ignoreCase = true) -> {
                    binding.ivIcon.setImageResource(R.drawable.ic_baseline_featured_play_list_24)
                }
                item.equals(activity.getString(R.string.miscellaneous), ignoreCase = true) -> {
                    binding.ivIcon.setImageResource(R.drawable.ic_baseline_settings_applications)
                }
                item.equals(activity.getString(R.string.upgrade_pro), ignoreCase = true) -> {
                    binding.ivIcon.setImageResource(R.drawable.ic_outline_insert_emoticon_24)
                }
                item.equals(activity.getString(R.string.contact_us), ignoreCase = true) -> {
                    // Contact us is one of three titles that show the badge, along with reply
                    // history and online backup further down.
                    binding.tvNew.visibility = View.VISIBLE
                    binding.ivIcon.setImageResource(R.drawable.ic_outline_sms_failed)
                }
                // The AI reply title hides the badge and sets the auto-awesome icon.
                item.equals(activity.getString(R.string.ai_reply), ignoreCase = true) -> {
                    binding.tvNew.visibility = View.GONE
                    binding.ivIcon.setImageResource(R.drawable.ic_round_auto_awesome_24)
                }
                else -> {
                    // The else block continues the same first-match chain as a series of
                    // if/else-if steps.
                    if (item.equals(activity.getString(R.string.what_s_new), ignoreCase = true)) {
                        binding.ivIcon.setImageResource(R.drawable.ic_whats_new)
                    } else if (item.equals(activity.getString(R.string.smart_messages_reply_history), ignoreCase = true)) {
                        binding.tvNew.visibility = View.VISIBLE
                        binding.ivIcon.setImageResource(R.drawable.ic_click_here_shining_animation)
                    } else if (item.equals(activity.getString(R.string.online_reply_backup), ignoreCase = true)) {
                        binding.tvNew.visibility = View.VISIBLE
                        binding.ivIcon.setImageResource(R.drawable.ic_book_1)
                    } else if (item.equals(activity.getString(R.string.privacy_policy), ignoreCase = true)) {
                        binding.ivIcon.setImageResource(R.drawable.ic_launcher_privacy_policy)
                    } else if (item.equals(activity.getString(R.string.terms_and_condition), ignoreCase = true)) {
                        binding.ivIcon.setImageResource(R.drawable.ic_launcher_terms_condition)
                    } else if (item.equals(activity.getString(R.string.share_with_friends), ignoreCase = true)) {
                        binding.ivIcon.setImageResource(R.drawable.ic_launcher_share)
                    } else if (item.equals(activity.getString(R.string.rate_us), ignoreCase = true)) {
                        binding.ivIcon.setImageResource(R.drawable.ic_baseline_star_rate)
                    } else if (item.equals(activity.getString(R.string.turn_on_off), ignoreCase = true)) {
                        binding.ivIcon.setImageResource(R.drawable.ic_switch_on)
                    } else if (item.equals(activity.getString(R.string.how_to_use), ignoreCase = true)) {
                        binding.ivIcon.setImageResource(R.drawable.ic_how_to_use)
                    }
                }
            }
        }
    }

    /**
     * The header holder keeps no reference to its binding, and onBindViewHolder leaves it exactly
     * as it was inflated.
     */
    private inner class HeaderViewHolder(binding: ItemMainMenuHeaderBinding) :
        RecyclerView.ViewHolder(binding.root)
}
