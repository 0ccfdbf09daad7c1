/*
 * Runs one RecyclerView adapter in one of four modes, fixed by the constructor that was called: a
 * menu reply editor with a header, option rows and a footer; a plain text list; a text style list;
 * and a list of test messages. The mode then routes every count, view type, holder creation and
 * bind call to a matching pair of private setup and bind methods. Modes 1 to 3 point content at
 * the item list of the base adapter. Mode 0 keeps the edited menu in content and its options in
 * items. Each setup method inflates a layout, looks up each required child, and throws an
 * exception that names the first missing ID.
 */
package app.adapter

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import app.database.ItemRowBinding
import androidx.viewbinding.ViewBinding
import app.file.MenuReplyRowBinding
import app.file.ReceiveMessageBinding
import androidx.viewbinding.ViewBindings
import app.settings.SettingsStore
import app.testrule.ReceiveTestMessageHolder
import app.testrule.ReceiveTestMessageModel
import app.testrule.SendTestMessageHolder
import app.testrule.SendTestMessageModel
import app.testrule.TestHeaderHolder
import listeners.MenuOptionListener as TextStyleListener
import app.ui.base.EmptyViewHolder
import app.ui.base.PagingAdapter
import app.util.AppUtils
import extensions.inflate
import binding.TextItemBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.prilavex.allautoresponder.R
import com.prilavex.allautoresponder.models.MenuReplyModel
import java.io.Serializable

/**
 * Both the payload of each mode and its listener are stored as loosely typed fields, so each mode
 * casts them back to the type that its constructor stored.
 */
class MenuAdapter : PagingAdapter<Any?> {

    // 0: menu reply editor, 1: simple text list, 2: text style list, 3: test messages
    val mode: Int
    /**
     * In mode 0 this is the menu model shown in the header. In modes 1 to 3 it is the same list
     * object that items returned at construction, and the binders index into it by position.
     */
    var content: Serializable?
    val listener: Any?

    /** The detail screen's menu (shown in the header) and its parent and root. */
    var menuReplyModel: MenuReplyModel?
        get() = content as MenuReplyModel?
        set(value) {
            content = value
            // Replacing the menu changes the header and possibly every option row, so the whole
            // list is redrawn rather than one item.
            notifyDataSetChanged()
        }
    var parentReplyModel: MenuReplyModel? = null
    var rootReplyModel: MenuReplyModel? = null

    /**
     * Mode 0 edits one menu. The click listener given here is attached in this class only to the
     * footer's add button.
     */
    constructor(model: MenuReplyModel?, listener: View.OnClickListener?) : super(ArrayList(), false) {
        this.mode = 0
        this.content = model
        this.listener = listener
    }

    /**
     * Mode 1 shows a plain list of strings, and each row is tagged with its adapter position.
     */
    constructor(listener: View.OnClickListener?) : super(ArrayList(), false) {
        mode = 1
        content = items
        this.listener = listener
    }

    /**
     * Mode 2 shows a list of style names, and each row is tagged with the name itself.
     */
    constructor(onTextStyleSelected: TextStyleListener) : super(ArrayList(), false) {
        mode = 2
        content = items
        this.listener = onTextStyleSelected
    }

    constructor(preference: SettingsStore) : super(ArrayList(), false) {
        this.mode = 3
        this.content = items
        this.listener = preference
        // The empty entry fills position 0. getItemViewType maps position 0 to the header type
        // whatever it holds, so messages added later start at index 1.
        items.add("")
    }

    override fun getItemCount(): Int {
        return when(mode){
            // Mode 0 adds two rows around the options: the header before them and the footer after
            // them. For example, three options give five rows.
            0-> items.size + 2
            // Mode 3 counts content directly, so the header placeholder is included in the count.
            3-> (content as ArrayList<*>).size
            else-> super.getItemCount()
        }
    }

    override fun getItemViewType(position: Int): Int {
        when(mode){
            // 105: reply header, 110: option row, 111: footer
            0-> return when (position){
                // Example with two options: itemCount is 4, so position 0 is the header, position
                // 3 is the footer, and positions 1 and 2 are options.
                0-> 105
                // This is checked after position 0, so with no options the list is only the header
                // at 0 and the footer at 1.
                itemCount - 1 -> 111
                else-> 110
            }
            3-> {
                val msgItems = content as ArrayList<*>
                // Position 0 is tested before its entry, so the placeholder never reaches the type
                // checks. A "REPLY_OFF" string entry gets type 109, receive models get 108, send
                // models get 107, and anything else falls back to the header type.
                return when {
                    position == 0 -> 106
                    msgItems[position] == "REPLY_OFF" -> 109
                    msgItems[position] is ReceiveTestMessageModel -> 108
                    msgItems[position] is SendTestMessageModel -> 107
                    else -> 106
                }
            }
            else-> return super.getItemViewType(position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Mode 3, and any mode without its own branch, falls through to the test message binder.
        when(mode){
            0-> bindMenuItems(holder, position)
            1-> bindTextHolder(holder,position)
            2-> bindMultipleItem(holder, position)
            else-> bindTestMessagesView(holder,position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Creation follows the same mode split as binding, so each mode's holders come only from
        // its own setup method.
        return when(mode){
            0-> setupMenuItems(parent, viewType)
            1-> setupTextHolder(parent, viewType)
            2-> setupStyleTextHolder(parent, viewType)
            else-> {
                setupTestMessagesView(parent, viewType)
            }
        }
    }

    private fun bindMenuItems(holder: RecyclerView.ViewHolder, position: Int){
        if(holder is MenuReplyHolder){
            // The header binds the whole model kept in content, not an entry of items.
            val item = content as MenuReplyModel?
            holder.binding.apply {
                tvPrefixName.text = item?.message
                // Both header buttons carry the menu model itself as their tag, not one of its
                // options.
                btnAddReply.tag = item
                btnHelpText.tag = item
            }
        }else if(holder is MenuOptionHolder){
            // Rows after the header are shifted by one against items, so position 1 shows
            // items[0]. The size check skips any position past the last option.
            if(items.size > position - 1){
                val item = items[position - 1] as MenuReplyModel?
                item?.let {
                    holder.binding.apply {
                        titleText.text = it.title
                        // Each of the three row buttons is tagged with this option's model, so the
                        // model can be read straight from the clicked view without mapping the row
                        // position back to items.
                        optionButton.tag = it
                        editButton.tag = it
                        deleteButton.tag = it
                    }
                }
            }
        }else if(holder is ReplyFooterHolder){

        }
    }

    private fun bindTextHolder(holder: RecyclerView.ViewHolder, position: Int){
        if(holder is SimpleTextHolder){
            // content is the items list in this mode, so positions map one to one onto entries.
            val item = (content as ArrayList<*>)[position] as String?
            item?.let {
                holder.binding.apply {
                    (firstView as ConstraintLayout).tag = holder.adapterPosition
                    (secondView as AppCompatTextView).text = it
                }
            }
        }
    }

    private fun bindMultipleItem(holder: RecyclerView.ViewHolder, position: Int){
        if(holder is TextItemHolder){
            val item = (content as ArrayList<*>)[position] as String?
            item?.let {
                holder.binding.apply {
                    // The tag is the style name itself, while mode 1 tags its rows with a
                    // position.
                    root.tag = it
                    tvName.text = it
                }
            }
        }
    }

    private fun setupMenuItems(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder{
        // missingId starts at titleText because titleText is the one lookup in the header and
        // option rows that can fail without reassigning it. Every other failing branch overwrites
        // it first, so the exception names the first view not found.
        var missingId = R.id.titleText
        if (viewType == 105) {
            val view = parent.inflate(R.layout.menu_reply_row)
            // Header lookups run deleteButton, editButton, then titleText. The deleteButton view
            // is stored as the help button and the editButton view as the add-reply button.
            val btnHelpText = ViewBindings.findChildViewById<AppCompatImageButton>(view, R.id.deleteButton)
            if (btnHelpText != null) {
                val btnAddReply = ViewBindings.findChildViewById<AppCompatImageButton>(view, R.id.editButton)
                if (btnAddReply != null) {
                    val rootLayout = view as ConstraintLayout
                    val tvPrefixName = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.titleText)
                    if (tvPrefixName != null) {
                        val binding = MenuReplyRowBinding(0)
                        binding.rootLayout = rootLayout
                        binding.btnHelpText = btnHelpText
                        binding.btnAddReply = btnAddReply
                        binding.tvPrefixName = tvPrefixName
                        return MenuReplyHolder(this, binding)
                    }
                } else {
                    missingId = R.id.editButton
                }
            } else {
                missingId = R.id.deleteButton
            }
            // This is reached only after a failed lookup, because the successful path returns
            // above.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        // footerMissingId starts at secondLine, the one footer lookup that fails without
        // reassigning it.
        var footerMissingId = R.id.secondLine
        if (viewType == 110) {
            val view = parent.inflate(R.layout.menu_option_row)
            // optionMissingId names optionButton until both image buttons are found and
            // optionLayout after that, so each branch that reports it names whichever of those two
            // was missing.
            var optionMissingId = R.id.optionButton
            val optionButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.optionButton)
            if (optionButton != null) {
                val firstImageButton = ViewBindings.findChildViewById<AppCompatImageButton>(view, R.id.deleteButton)
                if (firstImageButton == null) {
                    missingId = R.id.deleteButton
                } else {
                    val secondImageButton = ViewBindings.findChildViewById<AppCompatImageButton>(view, R.id.editButton)
                    if (secondImageButton == null) {
                        missingId = R.id.editButton
                    } else {
                        optionMissingId = R.id.optionLayout
                        if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.optionLayout) != null) {
                            val rootLayout = view as ConstraintLayout
                            if (ViewBindings.findChildViewById<Guideline>(view, R.id.guidelineEnd) != null) {
                                if (ViewBindings.findChildViewById<Guideline>(view, R.id.optionGuideline) != null) {
                                    val tvOptionName = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.titleText)
                                    if (tvOptionName != null) {
                                        // firstLine is named before its lookup, because no later
                                        // branch would set it if this lookup failed.
                                        missingId = R.id.firstLine
                                        val firstLine = ViewBindings.findChildViewById<View>(view, R.id.firstLine)
                                        if (firstLine != null) {
                                            val secondLine = ViewBindings.findChildViewById<View>(view, R.id.secondLine)
                                            if (secondLine != null) {
                                                // The guidelines and optionLayout are only checked
                                                // for presence. The binding keeps the root, the
                                                // three buttons, the title and the two line views.
                                                val binding = MenuOptionRowBinding(
                                                    rootLayout, optionButton, firstImageButton,
                                                    secondImageButton, tvOptionName, firstLine, secondLine
                                                )
                                                return MenuOptionHolder(this, binding)
                                            }
                                            missingId = R.id.secondLine
                                        }
                                    }
                                } else {
                                    missingId = R.id.optionGuideline
                                }
                            } else {
                                missingId = R.id.guidelineEnd
                            }
                        } else {
                            missingId = optionMissingId
                        }
                    }
                }
            } else {
                missingId = optionMissingId
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        if (viewType == 111) {
            val view = parent.inflate(R.layout.menu_option_footer)
            // Footer lookups run submit_button, guidelineEnd, optionGuideline, secondLine, then
            // thirdLine. Only the button is kept; the rest are checked for presence.
            val btnAddOption: View? = ViewBindings.findChildViewById<MaterialButton>(view, R.id.submit_button)
            if (btnAddOption != null) {
                val rootLayout = view as ConstraintLayout
                if (ViewBindings.findChildViewById<Guideline>(view, R.id.guidelineEnd) != null) {
                    if (ViewBindings.findChildViewById<Guideline>(view, R.id.optionGuideline) != null) {
                        if (ViewBindings.findChildViewById<View>(view, R.id.secondLine) != null) {
                            footerMissingId = R.id.thirdLine
                            if (ViewBindings.findChildViewById<View>(view, R.id.thirdLine) != null) {
                                val holder = ReplyFooterHolder(rootLayout)
                                // The mode 0 listener is attached here once, when the footer
                                // holder is created, because the footer has no bind step.
                                btnAddOption.setOnClickListener(listener as View.OnClickListener?)
                                return holder
                            }
                        }
                    } else {
                        footerMissingId = R.id.optionGuideline
                    }
                } else {
                    footerMissingId = R.id.guidelineEnd
                }
            } else {
                footerMissingId = R.id.submit_button
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(footerMissingId))
        }
        // Any view type other than 105, 110 or 111 is created by the base adapter.
        return super.onCreateViewHolder(parent, viewType)
    }

    private fun setupTextHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder{
        when(viewType){
            // Type 101 is left to the base adapter. Every other type builds a text row.
            101 -> return super.onCreateViewHolder(parent, viewType)
            else-> {
                val view = parent.inflate(R.layout.item_row)
                val rootLayout = view as ConstraintLayout
                // The casts in bindTextHolder expect the binding's first view to be a
                // ConstraintLayout and its second view to be an AppCompatTextView.
                val tvName = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvHeaderName)
                if (tvName == null) {
                    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvHeaderName))
                }
                val binding = ItemRowBinding(rootLayout, 4, rootLayout, tvName)
                return SimpleTextHolder(this, binding)
            }
        }
    }

    private fun setupStyleTextHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder{
        when(viewType){
            // As in mode 1, type 101 comes from the base adapter and every other type is a style
            // row.
            101 -> return super.onCreateViewHolder(parent, viewType)
            else-> {
                val view = parent.inflate(R.layout.text_item)
                val rootLayout = view as ConstraintLayout
                // bindMultipleItem writes the style name into this view and tags the root with it.
                val tvName = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvName)
                if (tvName == null) {
                    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvName))
                }
                val binding = TextItemBinding(rootLayout, rootLayout, tvName, 1)

                return TextItemHolder(this, binding)
            }
        }
    }

    private fun setupTestMessagesView(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder{
        // missingId starts at guidelineStart, the one send or receive lookup that fails without
        // reassigning it. The send and receive branches share this variable.
        var missingId = R.id.guidelineStart
        when(viewType){
            106->{
                val view = parent.inflate(R.layout.test_header)
                // Each header lookup names the next ID before it is tried, so a failure reports
                // the view that was just looked for.
                var headerMissingId = R.id.headerGuideline
                if (ViewBindings.findChildViewById<Guideline>(view, R.id.headerGuideline) != null) {
                    headerMissingId = R.id.tvDate
                    if (ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tvDate) != null) {
                        headerMissingId = R.id.tvTime
                        val tvTime = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tvTime)
                        if (tvTime != null) {
                            val rootLayout = view as ConstraintLayout
                            val holder = TestHeaderHolder(rootLayout)
                            // The header's time is set once, at creation, to the current 12-hour
                            // time. bindTestMessagesView does not rewrite it, and tvDate is only
                            // checked for presence.
                            tvTime.text = AppUtils.getCurrentTime12h()
                            return holder
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(headerMissingId))
            }
            107->{
                val view = parent.inflate(R.layout.send_test_message)
                // The send layout must contain receiveLayout. Its title and content views become
                // the first and second views that bindTestMessagesView fills with the time and the
                // message.
                if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.receiveLayout) != null) {
                    if (ViewBindings.findChildViewById<Guideline>(view, R.id.guidelineStart) != null) {
                        missingId = R.id.tvTitle
                        val tvTitle = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tvTitle)
                        if (tvTitle != null) {
                            missingId = R.id.tvContent
                            val tvContent = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tvContent)
                            if (tvContent != null) {
                                val rootLayout = view as ConstraintLayout
                                val binding = ItemRowBinding(rootLayout, 5, tvTitle, tvContent)
                                return SendTestMessageHolder(binding)
                            }
                        }
                    }
                } else {
                    missingId = R.id.receiveLayout
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            108->{
                val view = parent.inflate(R.layout.receive_test_message)
                // The receive layout must contain sendLayout. When bound, tvReceive shows the time
                // and tvMsg shows the message.
                if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.sendLayout) != null) {
                    if (ViewBindings.findChildViewById<Guideline>(view, R.id.guidelineStart) != null) {
                        missingId = R.id.tvReceive
                        val tvReceive = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tvReceive)
                        if (tvReceive != null) {
                            missingId = R.id.tvMsg
                            val tvMsg = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tvMsg)
                            if (tvMsg != null) {
                                val rootLayout = view as ConstraintLayout
                                val binding = ReceiveMessageBinding(rootLayout, tvReceive, tvMsg)
                                return ReceiveTestMessageHolder(binding)
                            }
                        }
                    }
                } else {
                    missingId = R.id.sendLayout
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            109->{
                val view = parent.inflate(R.layout.empty_row)
                // This row only requires tvMessage to exist; no code in this class sets its text.
                val tvMessage = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tvMessage)
                if (tvMessage == null) {
                    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvMessage))
                }
                val rootLayout = view as ConstraintLayout
                // ViewBinding's single method is getRoot, so a lambda that returns rootLayout
                // implements it.
                val binding = ViewBinding { rootLayout }
                return EmptyViewHolder(this, binding)
            }
            else-> return super.onCreateViewHolder(parent, viewType)
        }
    }

    private fun bindTestMessagesView(holder: RecyclerView.ViewHolder, position: Int){
        // Positions index content directly, because the header placeholder occupies index 0.
        val msgItems = content as ArrayList<*>
        // The casts below rely on getItemViewType having given this position the matching type.
        // Holders of other types are left as they were created.
        if(holder is ReceiveTestMessageHolder){
            (msgItems[position] as ReceiveTestMessageModel).apply {
                holder.binding.apply {
                    (tvReceive as MaterialTextView).text = time
                    (tvMsg as MaterialTextView).text = message
                }
            }
        }else if(holder is SendTestMessageHolder){
            (msgItems[position] as SendTestMessageModel).apply {
                holder.binding.apply {
                    (firstView as MaterialTextView).text = time
                    (secondView as MaterialTextView).text = message
                }
            }
        }
    }

}
