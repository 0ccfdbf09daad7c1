/*
 * run casts target to RulesFragment, and the safe calls make it do nothing when that fragment's
 * binding is null.
 */
package callbacks

import com.prilavex.allautoresponder.ui.rules.RulesFragment

/** Work posted to a view's queue; kind 1 sets the rules screen's auto-reply switch to [value]. */
class ViewActionRunnable(val kind: Int, val target: Any, val value: Boolean) : Runnable {
    override fun run() {
        (target as RulesFragment).binding?.material?.isChecked = value
    }
}
