/*
 * Handles focus gains on list rows by reading the row position kept in the focused view's tag.
 * With type 1 that position becomes the SocialTextSelectAdapter's selected position; type 0 only
 * casts its target and tag and keeps nothing.
 */
package app.normemex.adapters

import android.view.View

class FocusTagListener(val target: Any, val type: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when(type) {
            0 -> {
                target as SocialTextListAdapter
                if(v != null && hasFocus) {
                    try {
                        // Only checks that the tag holds a position
                        v.tag as Int
                    } catch (e: Exception) {
                    }
                }
            }
            1 -> {
                val adapter = target as SocialTextSelectAdapter
                if(v != null && hasFocus) {
                    try {
                        // A tag that is not an Int throws here and is swallowed, leaving
                        // selectedPosition as it was.
                        adapter.selectedPosition = v.tag as Int
                    } catch (e: Exception) {
                    }
                }
            }
        }

    }
}
