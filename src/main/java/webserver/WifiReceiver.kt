/*
 * Posts the one NetworkChangedEvent object on the default EventBus for every broadcast it
 * receives, without reading the intent; subscribers on that bus react to it.
 */
package webserver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import events.NetworkChangedEvent
import org.greenrobot.eventbus.EventBus

/** Tells WebServerService that the Wi-Fi state changed, so that it shows the new address. */
class WifiReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        EventBus.getDefault().post(NetworkChangedEvent)
    }
}
