/*
 * Renders one of three row kinds chosen by type, with items and data meaning different things for
 * each. Type 0 shows TagModel titles as chips. Type 1 shows editable rows where items holds the
 * first field's text and data, an ArrayList, holds the second. Type 2 and above show the icons of
 * package names, with data as a Context. onCreateViewHolder inflates a layout and throws
 * NullPointerException if a required child is missing. onBindViewHolder attaches a
 * RuleClickListener of the same type, and type 1 rows are also tagged with their position.
 */
package app.normemex.adapters

import android.content.Context
import android.content.pm.PackageManager
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.chip.Chip
import com.prilavex.allautoresponder.R
import com.prilavex.allautoresponder.models.TagModel
import com.prilavex.allautoresponder.widgets.SocialEditText
import extensions.UiExtensions
import extensions.inflate
import viewbinding.ChildViewBinding
import viewbinding.EditRowBinding

class RuleItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    val type: Int
    /**
     * The one-argument constructor leaves this unset, so it must be assigned before getItemCount
     * runs, or an UninitializedPropertyAccessException is thrown.
     */
    lateinit var items: ArrayList<Any?>
    /**
     * Type 0 expects an AddEditRuleActivity (cast by RuleClickListener), type 1 an ArrayList of
     * the same length as items, and type 2 a Context.
     */
    var data: Any? = null

    constructor(type: Int) {
        this.type = type
    }

    /**
     * Always builds the app-icon kind with type 2.
     */
    constructor(context: Context?, selectedAppsList: ArrayList<Any?>) {
        type = 2
        data = context
        items = selectedAppsList
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (type) {
            0 -> {
                val view = parent.inflate(R.layout.row_rule_tag)
                val chip = ViewBindings.findChildViewById<Chip>(view, R.id.chip)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.chip))
                    )
                val layout = view as LinearLayout
                val binding = ChildViewBinding(layout, chip)
                return SimpleTextHolder(
                    this,
                    binding
                )
            }
            1 -> {
                val view = parent.inflate(R.layout.row_rule_header)
                // Id of the view that is looked up last, reported if it is missing
                var missingId = R.id.firstText
                val firstText = ViewBindings.findChildViewById<SocialEditText>(view, R.id.firstText)
                if (firstText != null) {
                    missingId = R.id.secondText
                    val secondText = ViewBindings.findChildViewById<SocialEditText>(view, R.id.secondText)
                    if (secondText != null) {
                        missingId = R.id.actionIcon
                        val icon = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.actionIcon)
                        if (icon != null) {
                            val layout = view as RelativeLayout
                            val binding = EditRowBinding(layout, firstText, secondText, icon)
                            return TextItemHolder(
                                this,
                                binding
                            )
                        }
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: ".plus(view.resources.getResourceName(missingId))
                )
            }
            else -> {
                val view = parent.inflate(R.layout.row_rule_app)
                val layout = view as ConstraintLayout
                val icon = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iconView)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.iconView))
                    )
                val binding = ChildViewBinding(layout, icon)
                return CheckRowHolder(
                    this,
                    binding
                )
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (type) {
            0 -> {
                val simpleHolder = holder as SimpleTextHolder
                val model = items.get(position) as TagModel
                val adapter = simpleHolder.adapter
                val binding = simpleHolder.binding
                (binding.child as Chip).setText(model.tagTitle)
                (binding.child as Chip).setOnClickListener(RuleClickListener(adapter, position, 0))
            }
            1 -> {
                val textHolder = holder as TextItemHolder
                val binding = textHolder.binding
                // TextChangeWatcher reads this tag to learn which list slot an edit belongs to, so
                // recycled rows write to their current position.
                textHolder.itemView.tag = position
                val items = this.items
                // Example with 3 rows: rows 0 and 1 show remove and row 2 shows add; a single row
                // shows only add.
                if (position == items.size - 1) {
                    val icon = binding.actionIcon
                    icon.setImageDrawable(ContextCompat.getDrawable(icon.context, R.drawable.ic_add_circle))
                    binding.actionIcon.tag = "add"
                } else {
                    val icon = binding.actionIcon
                    icon.setImageDrawable(ContextCompat.getDrawable(icon.context, R.drawable.ic_remove_circle))
                    binding.actionIcon.tag = "remove"
                }
                val icon = binding.actionIcon
                val secondText = binding.secondaryText
                val firstText = binding.primaryText
                icon.setOnClickListener(RuleClickListener(this, position, 1))
                firstText.setText(items.get(position) as CharSequence?)
                // data must hold at least as many entries as items, or get throws.
                secondText.setText((data as ArrayList<*>).get(position) as CharSequence?)
                firstText.tag = position
                secondText.tag = position
                // On the last row, both cursors go to the end of their text.
                if (position == items.size - 1) {
                    firstText.setSelection(UiExtensions.textOf(firstText).length)
                    secondText.setSelection(UiExtensions.textOf(secondText).length)
                }
            }
            else -> {
                val rowHolder = holder as CheckRowHolder
                // For this row kind, items holds package names.
                val packageName = items.get(position) as String
                val binding = rowHolder.binding
                val adapter = rowHolder.adapter
                try {
                    // The context is used only if the package resolves; an uninstalled package
                    // gets the placeholder icon and the bind ends early.
                    val context = try {
                        val appContext = adapter.data as Context
                        appContext.packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
                        appContext
                    } catch (e: Exception) {
                        // App not installed: show the placeholder icon
                        (binding.child as AppCompatImageView).setImageDrawable(
                            ContextCompat.getDrawable(adapter.data as Context, R.drawable.ic_app_placeholder)
                        )
                        return
                    }
                    // Failures while loading the real icon are caught, leaving the view as it was.
                    val applicationIcon = context.packageManager.getApplicationIcon(packageName)
                    (binding.child as AppCompatImageView).setImageDrawable(applicationIcon)
                } catch (e: Exception) {
                }
            }
        }
    }
}
