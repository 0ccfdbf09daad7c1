/*
 * A process-wide slot that is null until the first test send and is lost when the process ends.
 */
package notification

import androidx.core.app.NotificationCompat

/** Keeps the builder of the test-rule notification, so its message history grows across replies. */
object NotificationHolder {
    @JvmStatic
    var builder: NotificationCompat.Builder? = null
}
