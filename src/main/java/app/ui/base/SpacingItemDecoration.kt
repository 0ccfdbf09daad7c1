/*
 * Puts space pixels under every item by setting only the bottom of outRect. The last row gets the
 * gap too, and the left, top and right offsets are not touched here.
 */
package app.ui.base

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

// Leaves the given space below every row
class SpacingItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = space
    }
}
