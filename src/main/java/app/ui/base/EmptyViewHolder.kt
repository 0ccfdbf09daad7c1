/*
 * Gives rows that need no binding a ViewHolder; the second constructor takes a view binding and
 * keeps only its root.
 */
package app.ui.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

// A holder that binds nothing: loading and empty rows
class EmptyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    constructor(adapter: RecyclerView.Adapter<*>, binding: ViewBinding) : this(binding.root)
}
