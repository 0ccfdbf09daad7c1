/*
 * Closes the reorder activity on any click, whatever the kind. A target of another type throws
 * ClassCastException.
 */
package listeners

import android.view.View
import com.prilavex.allautoresponder.ui.ArrangeRuleIndexActivity

/** The reorder screen's clicks (kind 20): its only button is Back. */
class ViewClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        (target as ArrangeRuleIndexActivity).finish()
    }
}
