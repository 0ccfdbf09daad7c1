/*
 * Keeps touches inside the field by telling the parent not to intercept them.
 */
package listeners

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/** Lets a multi-line field of a bottom sheet scroll its text instead of dragging the sheet. */
class TouchListener(@Suppress("unused") val kind: Int) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // While a finger is down or moving, the parent may not intercept. On ACTION_UP it may
        // intercept again.
        view.parent?.requestDisallowInterceptTouchEvent(event.action != MotionEvent.ACTION_UP)
        // Returning false lets the field handle the event itself, so text scrolling and cursor
        // placement still work.
        return false
    }
}
