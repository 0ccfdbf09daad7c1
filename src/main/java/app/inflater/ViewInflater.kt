package app.inflater

import android.view.View
import android.view.ViewGroup
import extensions.inflate

/** Inflates a row layout into its parent without attaching it. */
object ViewInflater {
    @JvmStatic
    fun inflate(parent: ViewGroup, layoutId: Int): View = parent.inflate(layoutId)
}
