package listeners

import android.view.View
import com.prilavex.allautoresponder.widgets.AutoReplyConstraintLayout

/** Shared click listener; [kind] selects the handler that runs against [target]. */
class TestRuleClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            // the error view's secondary button dismisses the error
            3 -> (target as AutoReplyConstraintLayout).showContent(emptyList())
        }
    }
}
