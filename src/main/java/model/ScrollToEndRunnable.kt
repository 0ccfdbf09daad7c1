/*
 * A runnable posted to the test-rule chat list so the scroll happens after new rows are laid out.
 */
package model

import com.prilavex.allautoresponder.ui.testrule.TestRuleFragment

/** Scrolls the test-rule chat to its last row. */
class ScrollToEndRunnable(private val fragment: TestRuleFragment, private val kind: Int) : Runnable {
    override fun run() {
        val count = fragment.adapter?.itemCount ?: 0
        // An empty list or a destroyed view leaves it doing nothing.
        if (count > 0) fragment.binding?.recyclerView?.scrollToPosition(count - 1)
    }
}
