/*
 * Wraps a ConstraintLayout root and its progress bar. getRoot returns the root with its
 * ConstraintLayout type.
 */
package app.file

import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

// A loading view: a root holding one progress bar
class LoadingItemBinding(private val rootLayout: ConstraintLayout, val progressBar: ProgressBar) : ViewBinding {
    override fun getRoot() = rootLayout
}
