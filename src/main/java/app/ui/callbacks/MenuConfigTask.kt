/*
 * Switches the menu config screen's auto-reply layout between its progress view and its form when
 * run, and does nothing once the binding is null.
 */
package app.ui.callbacks

import com.prilavex.allautoresponder.ui.menureply.MenuConfigFragment

/** Posted by MenuConfigObserver: codes 1 and 3 (loading, saving) show the progress, 0 and 2 the form. */
class MenuConfigTask(val fragment: MenuConfigFragment, val code: Int) : Runnable {
    override fun run() {
        val layout = fragment.binding?.autoReplyLayout ?: return
        if (code == 1 || code == 3) layout.showLoading(emptyList()) else layout.showContent(emptyList())
    }
}
