/*
 * Two view helpers: one inflates a row with this parent's layout params, the other reads a string
 * through a view's context.
 */
package extensions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes

// Inflates a row layout into this parent without attaching it
fun ViewGroup.inflate(@LayoutRes layoutId: Int): View =
    LayoutInflater.from(context).inflate(layoutId, this, false)

/**
 * Needs only a view, so code holding a view but no Context or Fragment can still read resources.
 */
fun getString(@StringRes resId: Int, view: View): String = view.context.getString(resId)
