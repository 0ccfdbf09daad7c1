/*
 * Adds a pull-to-refresh container whose upward-scroll check can be pointed at a chosen view.
 * Otherwise the check falls back to its first child that is not an ImageView. Only the
 * two-argument constructor applies the primary colour to the spinner.
 */
package com.prilavex.allautoresponder.widgets

import com.prilavex.allautoresponder.utils.extention.getPrimaryColor

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.ListView

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class SwipeRefresh : SwipeRefreshLayout  {
    /**
     * When set, only this view decides whether the pull gesture may start.
     */
    var scrollUpChild: View? = null

    // The scrolling child: every child but the refresh spinner, which is an ImageView
    private val target: View
        get() = (0 until childCount).map { getChildAt(it) }.first { it !is ImageView }

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        setColorSchemeColors(context.getPrimaryColor())
    }

    /**
     * Used by AutoReplyConstraintLayout. defStyleAttr is not passed on, and no colours are set
     * here.
     */
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs)

    /**
     * Returning true lets the child scroll instead of starting a refresh; -1 asks about upward
     * scrolling. If scrollUpChild is null and no child is a non-ImageView, first throws
     * NoSuchElementException.
     */
    override fun canChildScrollUp(): Boolean {
        scrollUpChild?.let {
            return it.canScrollVertically(-1)
        }
        // A ListView is asked through canScrollList(-1).
        return if (target is ListView) {
            (target as ListView).canScrollList(-1)
        } else target.canScrollVertically(-1)
    }
}
