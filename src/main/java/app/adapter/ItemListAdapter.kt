/*
 * Builds the RecyclerView rows for one of three list kinds and binds model objects into them, with
 * searching handed to ItemFilter. onCreateViewHolder inflates the layout for the adapter's kind
 * and looks up each required child in a fixed order. It then either wraps the found views in a
 * binding and holder or throws naming the first missing id. Row view type 101 skips all of this
 * and goes to PagingAdapter. onBindViewHolder casts the row at the position to the kind's model
 * and copies its fields and tags onto the views, while ItemFilter returns its matches through the
 * adapter's replaceItems.
 */
package app.adapter

import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import app.normemex.adapters.RuleViewHolder
import androidx.viewbinding.ViewBindings
import app.filter.ItemFilter
import app.ui.base.PagingAdapter
import app.ui.listeners.TagViewHolder
import binding.ListMenuReplyBinding
import binding.ListTagBinding
import extensions.inflate
import binding.RuleRowBinding
import com.prilavex.allautoresponder.R
import com.prilavex.allautoresponder.models.MenuReplyModel
import com.prilavex.allautoresponder.models.MessageRuleModel
import com.prilavex.allautoresponder.models.TagModel

/**
 * One adapter serves three row kinds, chosen by viewType: 0 is menu replies, 1 is message rules,
 * and any other value is tags. rows is the list handed to PagingAdapter, and onBindViewHolder
 * reads rows from it by position.
 */
class ItemListAdapter private constructor(
    val viewType: Int,
    val listener: OnClickListener,
    val rows: ArrayList<Any?>,
) : PagingAdapter<Any?>(rows, true), Filterable {

    /**
     * Creates one new empty list and passes that same object both to rows and to the PagingAdapter
     * constructor, so callers cannot supply their own list.
     */
    constructor(viewType: Int, listener: OnClickListener) : this(viewType, listener, ArrayList<Any?>())

    // one filter per adapter; its mode follows the row type
    val itemFilter: Filter = ItemFilter(
        this,
        when (viewType) {
            // Maps the adapter kind to a filter mode: kind 0 (menu replies) gives mode 1, kind 1
            // (rules) gives mode 2, and kind 2 (tags) gives mode 3, which ItemFilter handles in
            // its else branch.
            1 -> 2
            2 -> 3
            else -> 1
        }
    )

    /**
     * this.viewType is the adapter kind and picks the layout, while the viewType parameter is
     * RecyclerView's per-row type. A row type of 101 bypasses every branch and reaches
     * super.onCreateViewHolder.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (this.viewType) {
            0 -> {
                if (viewType != 101) {
                    // Children are looked up in this order: activeButton, deleteButton,
                    // editButton, activeImage, titleText, listItemText. missingId is set just
                    // before each lookup, so if editButton is absent the exception names
                    // editButton.
                    val view = viewGroup.inflate(R.layout.list_menu_reply)
                    // id of the first required child view that is missing
                    var missingId = R.id.activeButton
                    val activeButton = ViewBindings.findChildViewById<AppCompatImageButton>(view, R.id.activeButton)
                    if (activeButton != null) {
                        missingId = R.id.deleteButton
                        val deleteButton = ViewBindings.findChildViewById<AppCompatImageButton>(view, R.id.deleteButton)
                        if (deleteButton != null) {
                            missingId = R.id.editButton
                            val editButton = ViewBindings.findChildViewById<AppCompatImageButton>(view, R.id.editButton)
                            if (editButton != null) {
                                // The root must be a ConstraintLayout or this cast throws
                                // ClassCastException, and the same root appears twice in the
                                // binding arguments.
                                val layout = view as ConstraintLayout
                                missingId = R.id.activeImage
                                val activeImage = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.activeImage)
                                if (activeImage != null) {
                                    missingId = R.id.titleText
                                    val titleText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.titleText)
                                    if (titleText != null) {
                                        missingId = R.id.listItemText
                                        // listItemText is only checked for presence here and is
                                        // not passed to the binding.
                                        if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.listItemText) != null) {
                                            return MenuReplyViewHolder(
                                                this,
                                                ListMenuReplyBinding(
                                                    layout,
                                                    activeButton,
                                                    deleteButton,
                                                    editButton,
                                                    layout,
                                                    activeImage,
                                                    titleText
                                                )
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // getResourceName gives the full package:type/entry name of the first id that
                    // was not found.
                    throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(missingId)
                    )
                }
            }

            1 -> {
                if (viewType != 101) {
                    // Lookup order for rule rows: deleteButton, editButton, activeImage,
                    // listItemImage, defaultGroup, alternateGroup, messagesText, appsCountText,
                    // repliesText, statusLabel, listItemText2.
                    val view = viewGroup.inflate(R.layout.list_rule)
                    // id of the first required child view that is missing
                    var missingId = R.id.deleteButton
                    val deleteButton = ViewBindings.findChildViewById<AppCompatImageButton>(view, R.id.deleteButton)
                    if (deleteButton != null) {
                        missingId = R.id.editButton
                        val editButton = ViewBindings.findChildViewById<AppCompatImageButton>(view, R.id.editButton)
                        if (editButton != null) {
                            val layout = view as ConstraintLayout
                            missingId = R.id.activeImage
                            val activeImage = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.activeImage)
                            if (activeImage != null) {
                                missingId = R.id.listItemImage
                                // listItemImage is only checked for presence and is not handed to
                                // the binding.
                                if (ViewBindings.findChildViewById<ImageView>(view, R.id.listItemImage) != null) {
                                    missingId = R.id.defaultGroup
                                    val defaultGroup = ViewBindings.findChildViewById<Group>(view, R.id.defaultGroup)
                                    if (defaultGroup != null) {
                                        missingId = R.id.alternateGroup
                                        val alternateGroup = ViewBindings.findChildViewById<Group>(view, R.id.alternateGroup)
                                        if (alternateGroup != null) {
                                            missingId = R.id.messagesText
                                            val appsText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.messagesText)
                                            if (appsText != null) {
                                                missingId = R.id.appsCountText
                                                // appsCountText is only checked for presence here.
                                                if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.appsCountText) != null) {
                                                    missingId = R.id.repliesText
                                                    val messagesText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.repliesText)
                                                    if (messagesText != null) {
                                                        missingId = R.id.statusLabel
                                                        // statusLabel and, below, listItemText2 must exist
                                                        // for the holder to be built, but neither is passed
                                                        // on.
                                                        if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.statusLabel) != null) {
                                                            missingId = R.id.listItemText2
                                                            if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.listItemText2) != null) {
                                                                return RuleViewHolder(
                                                                    this,
                                                                    RuleRowBinding(
                                                                        layout,
                                                                        deleteButton,
                                                                        editButton,
                                                                        layout,
                                                                        activeImage,
                                                                        defaultGroup,
                                                                        alternateGroup,
                                                                        appsText,
                                                                        messagesText
                                                                    )
                                                                )
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(missingId)
                    )
                }
            }

            else -> {
                if (viewType != 101) {
                    // Lookup order for tag rows: deleteButton, editButton, activeImage, nameText,
                    // labelText, listItemText3, listItemText4.
                    val view = viewGroup.inflate(R.layout.list_tag)
                    // id of the first required child view that is missing
                    var missingId = R.id.deleteButton
                    val deleteButton = ViewBindings.findChildViewById<AppCompatImageButton>(view, R.id.deleteButton)
                    if (deleteButton != null) {
                        missingId = R.id.editButton
                        val editButton = ViewBindings.findChildViewById<AppCompatImageButton>(view, R.id.editButton)
                        if (editButton != null) {
                            val layout = view as ConstraintLayout
                            missingId = R.id.activeImage
                            val activeImage = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.activeImage)
                            if (activeImage != null) {
                                missingId = R.id.nameText
                                val nameText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.nameText)
                                if (nameText != null) {
                                    missingId = R.id.labelText
                                    val labelText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.labelText)
                                    if (labelText != null) {
                                        missingId = R.id.listItemText3
                                        // listItemText3 and listItemText4 are checked for presence
                                        // only.
                                        if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.listItemText3) != null) {
                                            missingId = R.id.listItemText4
                                            if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.listItemText4) != null) {
                                                return TagViewHolder(
                                                    this,
                                                    ListTagBinding(
                                                        layout,
                                                        deleteButton,
                                                        editButton,
                                                        layout,
                                                        activeImage,
                                                        nameText,
                                                        labelText
                                                    )
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // This is the same failure as the other kinds: it names the first id in the
                    // chain whose lookup came back null.
                    throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(missingId)
                    )
                }
            }
        }
        // Reached only when the row view type is 101, whatever the adapter kind, so PagingAdapter
        // builds that holder.
        return super.onCreateViewHolder(viewGroup, viewType)
    }

    /**
     * Each branch binds only when the holder has the kind's own class, so holders of any other
     * class, such as those made for view type 101, get nothing bound here. A null row is skipped,
     * and a row of another model class makes the cast throw ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (this.viewType == 0) {
            if (holder is MenuReplyViewHolder) {
                // Assumes position lies inside rows, because indexing past the end throws.
                val menuReplyModel = rows[position] as MenuReplyModel?
                if (menuReplyModel != null) {
                    // Every clickable view and the row get the model as their tag, so code reading
                    // a view's tag gets this row. The active flag drives the selected state of
                    // both the image and the active button.
                    val binding = holder.binding
                    // update view with new row
                    binding.rowLayout.tag = menuReplyModel
                    binding.editButton.tag = menuReplyModel
                    binding.deleteButton.tag = menuReplyModel
                    binding.activeButton.tag = menuReplyModel
                    binding.titleText.text = menuReplyModel.title
                    binding.activeImage.isSelected = menuReplyModel.isActive
                    binding.activeButton.isSelected = menuReplyModel.isActive
                }
            }
        } else if (this.viewType == 1) {
            if (holder is RuleViewHolder) {
                // Rule rows have no active button, so only the edit button, the delete button and
                // the row layout receive the model as a tag.
                val filterReplyModel = rows[position] as MessageRuleModel?
                if (filterReplyModel != null) {
                    val binding = holder.binding
                    // update view with new row
                    binding.editButton.tag = filterReplyModel
                    binding.deleteButton.tag = filterReplyModel
                    binding.rowLayout.tag = filterReplyModel
                    // The display joins with ", ", while the filter searches the ","-joined text.
                    binding.appsText.text = filterReplyModel.appList.joinToString(", ")
                    // Example: patterns ["hi", "yo"] show as "hi, yo", but the filter sees
                    // "hi,yo", so a search for "hi, yo" misses this row while "hi,yo" finds it.
                    binding.messagesText.text = filterReplyModel.receivedMessagePatterns.joinToString(", ")
                    binding.activeImage.isSelected = filterReplyModel.isActive
                    // A rule that replies from another source (Dialogflow, server, GPT, Gemini, sheet)
                    val isAlternate = filterReplyModel.run { isDfEnable || isWebServerEnable || isGptEnable || isGeminiEnable || isSpreadsheetEnable }
                    // INVISIBLE keeps both groups' space in the layout, and exactly one group is
                    // shown. With only isGptEnable true, isAlternate is true, so defaultGroup
                    // hides and alternateGroup shows.
                    binding.defaultGroup.visibility = if (isAlternate) View.INVISIBLE else View.VISIBLE
                    binding.alternateGroup.visibility = if (!isAlternate) View.INVISIBLE else View.VISIBLE
                }
            }
        } else {
            if (holder is TagViewHolder) {
                val tagModel = rows[position] as TagModel?
                if (tagModel != null) {
                    val binding = holder.binding
                    binding.editButton.tag = tagModel
                    binding.deleteButton.tag = tagModel
                    binding.rowLayout.tag = tagModel
                    // Tag rows show the title and the message, and the same two fields are what
                    // the mode-3 filter searches.
                    binding.nameText.text = tagModel.tagTitle
                    binding.labelText.text = tagModel.message
                    binding.activeImage.isSelected = tagModel.isActive
                }
            }
        }
    }

    override fun getFilter(): Filter {
        // Returns the one ItemFilter built at construction, so every call gets the same instance.
        return itemFilter
    }
}
