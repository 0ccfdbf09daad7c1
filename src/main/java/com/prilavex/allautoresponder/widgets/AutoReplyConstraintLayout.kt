/*
 * Wraps screen content in a ConstraintLayout that switches between three states: the ordinary
 * content views, a full-size loading view and a full-size error view. Styled attributes decide at
 * construction whether a SwipeRefresh, a RecyclerView or both are created and pinned to all four
 * edges. The same attribute array is read again each time loading or error is shown, to size and
 * colour those views. The addView override records every child not tagged as a state view, and the
 * show methods hide or reveal that record, optionally sparing views by id. Snackbars are shown
 * over the layout, and a weak reference to the latest one is kept.
 */
package com.prilavex.allautoresponder.widgets

import paging.LayoutState

import com.prilavex.allautoresponder.utils.extention.getPrimaryColor

import app.ui.base.PagingAdapter

import extensions.getString

import paging.ScrollListener
import paging.LoadMoreScrollListener

import binding.ErrorViewBinding

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat.getColor
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.prilavex.allautoresponder.R

import java.lang.ref.WeakReference

import androidx.viewbinding.ViewBindings
import app.file.LoadingItemBinding

import listeners.SharedClickListener

class AutoReplyConstraintLayout(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {


    /**
     * Set to each snackbar made by showSnackbar, so callers can reach the latest one without the
     * layout keeping it from being collected.
     */
    var snackBarWeakReference: WeakReference<Snackbar>? = null
    /**
     * Null until the first showError call inflates it; after that the same binding is reused and
     * only its contents and visibility change.
     */
    private var errorLayout: ErrorViewBinding? = null
    /**
     * Null until the first showLoading call inflates it; after that it is reused.
     */
    private var loadingLayout: LoadingItemBinding? = null
    /**
     * Created in init only when the matching styled attribute is true; otherwise it stays null and
     * the setup and listener methods that go through it do nothing.
     */
    var swipeRefreshLayout: SwipeRefresh? = null
    var recyclerView: RecyclerView? = null
    /**
     * Holds the listener from the latest setOnLoadMore call.
     */
    var scrollListener: ScrollListener? = null


    private val inflater: LayoutInflater =
        getContext()?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    /**
     * Kept for the life of the view: showLoading and showError read progress and error styling
     * from it on every call, not only at construction.
     */
    private val attributes = context.obtainStyledAttributes(attrs, R.styleable.AutoReplyConstraintLayout)
    /**
     * The views that the state methods hide and show; filled only through addView.
     */
    private val contentViews = mutableListOf<View>()
    /**
     * Both flags are read before init runs and before addView needs them, because Kotlin runs
     * these initializers in source order ahead of the init block below.
     */
    private val swipeRefreshEnabled = attributes?.getBoolean(R.styleable.AutoReplyConstraintLayout_swipeRefreshEnabled, false) ?: false
    private val recyclerViewEnabled = attributes?.getBoolean(R.styleable.AutoReplyConstraintLayout_recyclerViewEnabled, false) ?: false

    /**
     * Records each non-state child so that setViewsVisibility can toggle it. When
     * recyclerViewEnabled is true nothing is recorded, so the state methods then change only the
     * loading and error views.
     */
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams) {
        super.addView(child, index, params)
        // Only content views are tracked; the state views (error, loading) are shown and hidden separately
        if (child?.tag != LayoutState.ERROR_VIEW && child?.tag != LayoutState.HORIZONTAL_LOADING && child?.tag != LayoutState.PROGRESS_LOADING) {
            if (!recyclerViewEnabled && child != null) {
                contentViews += child
            }
        }
    }

    init {

        // The three-argument SwipeRefresh constructor does not set a colour scheme, so it is
        // applied here.
        if (swipeRefreshEnabled) {
            swipeRefreshLayout = SwipeRefresh(getContext(), null, 0).apply {
                setColorSchemeColors(context.getPrimaryColor())
            }
        }
        if (recyclerViewEnabled) {
            recyclerView = RecyclerView(getContext(), null)
        }
        // One set of match-parent params pinned to all four parent edges is shared by both views.
        // With swipe refresh on, the RecyclerView goes inside it; without it, the RecyclerView is
        // added directly. Both paths go through the addView override, so with swipe refresh on and
        // RecyclerView off, the SwipeRefresh itself becomes a tracked content view.
        ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            .apply {
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            }.also {
                swipeRefreshLayout?.let { refresh ->
                    addView(refresh, it)
                    recyclerView?.let { recyclerView ->
                        refresh.addView(recyclerView, it)
                    }
                }
                if (!swipeRefreshEnabled) {
                    recyclerView?.let { recyclerView ->
                        addView(recyclerView, it)
                    }
                }

            }

    }


    /**
     * Call this after the adapter and layout manager are set, for example in setupRecyclerView,
     * because both are captured now. An adapter that is not a PagingAdapter is passed as null.
     * Each call adds one more listener to the RecyclerView.
     */
    fun setOnLoadMore(onLoadMore: () -> Unit) {
        val adapter = recyclerView?.adapter as? PagingAdapter<*>
        val listener = LoadMoreScrollListener(adapter, this, onLoadMore, recyclerView?.layoutManager)
        scrollListener = listener
        recyclerView?.addOnScrollListener(listener)

    }

    fun setOnSwipeRefreshLayout(onRefresh: () -> Unit) {
        swipeRefreshLayout?.setOnRefreshListener { onRefresh.invoke() }
    }

    fun setupRecyclerView(
        setup: RecyclerView.() -> Unit

    ) {
        recyclerView?.setup()
    }

    fun setupSwipeRefreshLayout(
        setup: SwipeRefresh.() -> Unit

    ) {
        swipeRefreshLayout?.setup()
    }

    /**
     * Example: with tracked views toolbar and list, except = listOf(R.id.toolbar) and visible =
     * false hides only list. A view without an id has View.NO_ID and is spared only if that value
     * is in except.
     */
    private fun setViewsVisibility(except: List<Int>, visible: Boolean) {
        contentViews.filterNot { except.contains(it.id) }.forEach {
            it.visibility = if (visible) VISIBLE else GONE
        }
    }



    /**
     * Hides both state views if they exist, then reveals every tracked view not named in except.
     */
    fun showContent(except: List<Int>) {
        loadingLayout?.root?.visibility = GONE
        errorLayout?.root?.visibility = GONE
        setViewsVisibility(except, true)
    }

    fun showLoading(
        except: List<Int>,
    ) {
        if (loadingLayout == null) {
            // Inflated with a null parent, so the XML root's layout params are dropped and
            // full-size params are built below.
            val view = inflater.inflate(R.layout.layout_loading, null)
            val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.loadingProgress)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.loadingProgress)
                )
            val root = view as ConstraintLayout
            loadingLayout = LoadingItemBinding(root, progressBar)
            // The tag must be set before addView so the override skips this view; otherwise it
            // would join contentViews and be hidden by setViewsVisibility on the very next line.
            root.tag = LayoutState.PROGRESS_LOADING
            val params = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .apply {
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                }
            addView(loadingLayout?.root, params)
        }
        loadingLayout?.root?.visibility = VISIBLE
        errorLayout?.root?.visibility = GONE
        setViewsVisibility(except, false)
        // Zero means the attribute is unset, so only non-zero sizes and colours replace the
        // layout's own. For example, progressWidth of 48dp on a density-2 screen sets the bar
        // width to 96 px. A styled value of exactly 0 therefore cannot be applied.
        attributes?.getDimensionPixelSize(R.styleable.AutoReplyConstraintLayout_progressWidth, 0)?.takeIf { it != 0 }
            ?.let { loadingLayout?.progressBar?.layoutParams?.width = it }
        attributes?.getDimensionPixelSize(R.styleable.AutoReplyConstraintLayout_progressHeight, 0)?.takeIf { it != 0 }
            ?.let { loadingLayout?.progressBar?.layoutParams?.height = it }
        attributes?.getColor(R.styleable.AutoReplyConstraintLayout_progressColor, 0)?.takeIf { it != 0 }?.let {
            loadingLayout?.progressBar?.indeterminateDrawable?.setColorFilter(
                it,
                PorterDuff.Mode.SRC_IN
            )
        }
        // The layoutParams fields were changed in place, which does not start a new layout pass by
        // itself.
        loadingLayout?.progressBar?.requestLayout()
    }

    fun showError(
        iconRes: Int,
        title: String? = null,
        message: String?,
        buttonText: Int? = null,
        onClick: View.OnClickListener? = null
    ) {
        if (errorLayout == null) {
            val view = inflater.inflate(R.layout.layout_error, null)
            val actionButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.snackbarActionButton)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.snackbarActionButton)
                )
            val icon = ViewBindings.findChildViewById<ImageView>(view, R.id.messageIcon)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.messageIcon)
                )
            val secondaryButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.secondaryButton)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.secondaryButton)
                )
            val messageView = ViewBindings.findChildViewById<TextView>(view, R.id.messageView)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.messageView)
                )
            val titleView = ViewBindings.findChildViewById<TextView>(view, R.id.titleView)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.titleView)
                )
            val root = view as ConstraintLayout
            errorLayout = ErrorViewBinding(root, actionButton, icon, secondaryButton, messageView, titleView)
            // Tagged before it is added, for the same reason as the loading view.
            root.tag = LayoutState.ERROR_VIEW
            val params = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .apply {
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                }
            addView(errorLayout?.root, params)
        }
        errorLayout?.root?.visibility = VISIBLE
        loadingLayout?.root?.visibility = GONE
        // Unlike showLoading and showContent, this hides every tracked view; no ids are spared.
        setViewsVisibility(emptyList(), false)
        errorLayout?.icon?.setImageResource(iconRes)
        errorLayout?.icon?.visibility = VISIBLE
        // A null title or message leaves that view's text and visibility as an earlier call or the
        // layout set them.
        if (title != null) {
            errorLayout?.title?.text = title
            errorLayout?.title?.visibility = VISIBLE
        }
        if (message != null) {
            errorLayout?.message?.text = message
            errorLayout?.message?.visibility = VISIBLE
        }
        // buttonText is a string resource id, not the text itself.
        if (buttonText != null) {
            errorLayout?.actionButton?.setText(buttonText)
        }
        if (onClick != null) {
            errorLayout?.actionButton?.setOnClickListener(onClick)
        }
        // With no onClick the button is hidden, but a listener set by an earlier call stays
        // attached.
        errorLayout?.actionButton?.visibility = if (onClick != null) VISIBLE else GONE
        errorLayout?.secondaryButton?.visibility = GONE
        errorLayout?.secondaryButton?.setOnClickListener(SharedClickListener(this, 3))
        attributes?.getDimensionPixelSize(R.styleable.AutoReplyConstraintLayout_errorIconWidth, 0)?.takeIf { it != 0 }
            ?.let { errorLayout?.icon?.layoutParams?.width = it }
        attributes?.getDimensionPixelSize(R.styleable.AutoReplyConstraintLayout_errorIconHeight, 0)?.takeIf { it != 0 }
            ?.let { errorLayout?.icon?.layoutParams?.height = it }
        attributes?.getDimensionPixelSize(R.styleable.AutoReplyConstraintLayout_errorTitleSize, 0)?.takeIf { it != 0 }
            ?.let { errorLayout?.title?.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.toFloat()) }
        attributes?.getDimensionPixelSize(R.styleable.AutoReplyConstraintLayout_errorMessageSize, 0)?.takeIf { it != 0 }
            ?.let { errorLayout?.message?.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.toFloat()) }
        attributes?.getColor(R.styleable.AutoReplyConstraintLayout_errorTitleColor, 0)?.takeIf { it != 0 }
            ?.let { errorLayout?.title?.setTextColor(it) }
        attributes?.getColor(R.styleable.AutoReplyConstraintLayout_errorMessageColor, 0)?.takeIf { it != 0 }
            ?.let { errorLayout?.message?.setTextColor(it) }
        attributes?.getColor(R.styleable.AutoReplyConstraintLayout_errorButtonTextColor, 0)?.takeIf { it != 0 }
            ?.let { errorLayout?.actionButton?.setTextColor(it) }
        attributes?.getColor(R.styleable.AutoReplyConstraintLayout_errorButtonBackground, 0)?.takeIf { it != 0 }
            ?.let { errorLayout?.actionButton?.setBackgroundColor(it) }
        // As in showLoading, the in-place layoutParams changes above need a layout request to take
        // effect.
        errorLayout?.icon?.requestLayout()
        errorLayout?.title?.requestLayout()
        errorLayout?.message?.requestLayout()
        errorLayout?.actionButton?.requestLayout()
    }

    fun showSnackbar(
        message: String? = null, isError: Boolean = false,
        @ColorRes errorColor: Int = R.color.colorBlack
    ) {
        // A null message falls back to a string resource.
        Snackbar.make(this, message ?: getString(R.string.something_went_wrong, this), Snackbar.LENGTH_SHORT).also {
            // The snackbar is still held strongly by it inside this block, so get() cannot return
            // null here.
            snackBarWeakReference = WeakReference(it)
            val snackBar = snackBarWeakReference?.get()!!
            val container = snackBar.view
            val snackBarTextId = com.google.android.material.R.id.snackbar_text
            // Looks up the Material library's text view inside the snackbar so that it can be
            // recoloured and given more lines.
            val textView = container.findViewById<View>(snackBarTextId) as TextView
            // With isError the background uses errorColor, which defaults to colorBlack; otherwise
            // it is colorBlack. The text is white in both cases.
            if (isError) {
                container.setBackgroundColor(
                    getColor(
                        context,
                        errorColor
                    )
                )
                textView.setTextColor(getColor(context, R.color.colorWhite))
            } else {
                container.setBackgroundColor(
                    getColor(
                        context,
                        R.color.colorBlack
                    )
                )
                textView.setTextColor(getColor(context, R.color.colorWhite))
                container.setBackgroundColor(getColor(context, R.color.colorBlack))
                textView.setTextColor(getColor(context, R.color.colorWhite))
            }

            // Lets a message run to five lines before it is cut off.
            textView.maxLines = 5
            snackBar.show()
        }
    }

    /**
     * Example: mask 6 sets both checked bits, so the call becomes showSnackbar(message, false,
     * R.color.colorBlack). Mask 0 passes isError and errorColor through unchanged.
     */
    companion object {
        // The compiled default-argument form: mask bits 1 and 2 leave isError and errorColor at
        // their defaults.
        @JvmStatic
        fun showSnackBar(layout: AutoReplyConstraintLayout, message: String?, isError: Boolean, @ColorRes errorColor: Int, mask: Int) =
            layout.showSnackbar(message, if (mask and 2 != 0) false else isError, if (mask and 4 != 0) R.color.colorBlack else errorColor)
    }
}
