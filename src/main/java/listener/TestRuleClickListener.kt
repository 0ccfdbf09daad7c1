/*
 * Drives the test-rule chat. A tap checks both fields, adds the outgoing message to the chat
 * adapter and scrolls down. It then posts a MessagingStyle notification whose reply action
 * broadcasts to TestRuleReceiver. The builder is stored in NotificationHolder so later replies
 * extend the same conversation. The checked radio button's id travels in the notification extras
 * under MESSAGE_TYPE_ID.
 */
package listener

import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.Person
import androidx.core.app.RemoteInput
import app.testrule.SendTestMessageModel
import app.util.AppUtils
import com.prilavex.allautoresponder.R
import com.prilavex.allautoresponder.ui.testrule.TestRuleFragment
import com.prilavex.allautoresponder.ui.testrule.TestRuleReceiver
import model.ScrollToEndRunnable
import notification.NotificationHolder

/**
 * Send button of the test-rule screen: shows the message as a sent row and posts it as this
 * app's own notification with one reply action, which the notification service answers like a
 * messaging app's.
 */
class TestRuleClickListener(private val fragment: TestRuleFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val binding = fragment.binding ?: return
        val context = fragment.requireContext()
        val sender = binding.text.text?.toString()?.trim().orEmpty()
        val message = binding.text1.text?.toString()?.trim().orEmpty()
        // Both sender and message are required, so an empty or all-space field makes the tap do
        // nothing.
        if (sender.isEmpty() || message.isEmpty()) return
        val adapter = fragment.adapter ?: return
        adapter.items.add(SendTestMessageModel(message, AppUtils.getCurrentTime12h()))
        // When the service is off, a string marker row follows the sent message, so the adapter's
        // items mix message models with this marker.
        if (!fragment.prefs.isServiceEnabled()) adapter.items.add("REPLY_OFF")
        adapter.notifyDataSetChanged()
        // Posted so the scroll runs after the list has laid out the new rows.
        binding.recyclerView.post(ScrollToEndRunnable(fragment, 0))
        binding.text1.setText("")

        // The notification id travels in the intent so the receiver can find the same
        // notification.
        val replyIntent = Intent(context, TestRuleReceiver::class.java)
            .putExtra(TestRuleReceiver.KEY_INTENT_NOTIFICATION_ID, TestRuleReceiver.NOTIFICATION_ID)
        // FLAG_MUTABLE is required for a reply action, because the system writes the typed
        // RemoteInput text into this intent. FLAG_UPDATE_CURRENT refreshes the extras of an
        // existing PendingIntent.
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        // The notification id doubles as the request code, so every send refers to one
        // PendingIntent.
        val pendingIntent = PendingIntent.getBroadcast(context, TestRuleReceiver.NOTIFICATION_ID, replyIntent, flags)
        val remoteInput = RemoteInput.Builder(TestRuleReceiver.KEY_TEXT_REPLY)
            .setLabel(context.getString(R.string.nav_test_rule)).build()
        val action = NotificationCompat.Action.Builder(R.drawable.ic_notfiy, context.getString(R.string.nav_test_rule), pendingIntent)
            .addRemoteInput(remoteInput).build()
        val person = Person.Builder().setName(sender).build()
        // Posts on the channel named by the package name plus _mute. On Android 8 and later, that
        // channel must already exist or the notification is not shown.
        val builder = NotificationCompat.Builder(context, context.packageName + "_mute")
            .setSmallIcon(R.drawable.ic_notfiy)
            .setContentTitle(sender)
            .setContentText(message)
            .setStyle(NotificationCompat.MessagingStyle(person).addMessage(message, System.currentTimeMillis(), person))
            .addAction(action)
            .addExtras(Bundle().apply {
                // Sends the view id of button2 if it is checked and of button3 otherwise, written
                // as a string.
                putString("MESSAGE_TYPE_ID", (if (binding.button2.isChecked) binding.button2.id else binding.button3.id).toString())
            })
        // Stored before notify so that a later reply can reuse this builder and its messaging
        // style.
        NotificationHolder.builder = builder
        // The fixed id makes each send replace the earlier test notification instead of stacking
        // another one.
        NotificationManagerCompat.from(context).notify(TestRuleReceiver.NOTIFICATION_ID, builder.build())
    }
}
