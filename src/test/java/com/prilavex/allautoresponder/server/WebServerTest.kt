/*
 * Runs the dashboard web server through AutoReplyWebFragment's toggle and checks it end to end.
 * Three stored messages produce per-app totals. The HTTP API refuses calls without the auth key,
 * and a correct passcode returns that key. A WebSocket client receives a push when
 * AnalyticsUpdatedEvent is posted. The toggle asks for WebServerService to start; the test builds
 * the service from that intent and runs its start command. Toggling again stops the service, and
 * afterwards both ports refuse connections.
 */
package com.prilavex.allautoresponder.server

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.normemex.repository.DelegatingRepository
import app.settings.SettingsStore
import com.prilavex.allautoresponder.models.ReceiveMessageModel
import com.prilavex.allautoresponder.ui.Screens
import com.prilavex.allautoresponder.ui.web.AutoReplyWebFragment
import events.AnalyticsUpdatedEvent
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.java_websocket.client.WebSocketClient
import org.java_websocket.handshake.ServerHandshake
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.util.ReflectionHelpers
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit

/** The web screen's toggle runs the dashboard servers: HTTP behind the passcode, WebSocket pushes. */
@RunWith(RobolectricTestRunner::class)
class WebServerTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = Screens.stop()

    @Test
    fun toggleServesTotalsBehindThePasscodePushesStatusAndStops() {
        val koin = GlobalContext.get()
        runBlocking {
            // Two messages from one package and one from another give totals of 2 and 1.
            listOf("com.whatsapp", "com.whatsapp", "org.telegram.messenger").forEach { pkg ->
                koin.get<DelegatingRepository>().insertReceiveMessage(ReceiveMessageModel().apply {
                    packageName = pkg; converName = "Ann"; messageText = "hi"; time = System.currentTimeMillis()
                })
            }
        }
        @Suppress("DEPRECATION") app.getSystemService(WifiManager::class.java)!!.setWifiEnabled(true)
        // ShadowNetworkInfo.newInstance takes no type name, so mTypeName is set by reflection to
        // "WIFI" before the network is made active.
        val wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI")
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(wifi)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = AutoReplyWebFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        fragment.binding!!.toggleButton.performClick()
        // Builds the service from the intent the toggle started and delivers it with start id 1.
        val service = Robolectric.buildService(WebServerService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        shadowOf(Looper.getMainLooper()).idle()
        val prefs = koin.get<SettingsStore>().sharedPreferences
        // The passcode stored in prefs must match the one shown on the screen.
        val passcode = prefs.getString("webserver_passcode", "")!!
        assertEquals(passcode, fragment.binding!!.passcodeText.text.toString())
        val port = service.get().webPort

        // Sends an optional X-Auth-Key header and, when form is given, a body that makes the
        // request a POST. Codes of 400 and above are read from errorStream, because inputStream
        // throws for them.
        fun call(path: String, key: String? = null, form: String? = null): Pair<Int, String> {
            val c = URL("http://127.0.0.1:$port$path").openConnection() as HttpURLConnection
            key?.let { c.setRequestProperty("X-Auth-Key", it) }
            if (form != null) { c.doOutput = true; c.outputStream.use { it.write(form.toByteArray()) } }
            return c.responseCode to (if (c.responseCode < 400) c.inputStream else c.errorStream).bufferedReader().readText()
        }
        assertEquals(401, call("/api/totals").first)
        // A wrong passcode such as "000000x" also gets 401.
        assertEquals(401, call("/api/auth", form = "passcode=000000x").first)
        val key = prefs.getString("webserver_authkay", "")!!
        assertTrue(call("/api/auth", form = "passcode=$passcode").second.contains(key))
        val totals = call("/api/totals", key).second
        // The body is passed as the failure message, so a missing total shows what came back.
        assertTrue(totals, totals.contains("\"total\":2") && totals.contains("\"total\":1"))

        val pushes = ArrayBlockingQueue<String>(4)
        // The WebSocket server listens on defaultPort, which is separate from the HTTP webPort.
        val client = object : WebSocketClient(URI("ws://127.0.0.1:${WebServerService.defaultPort}")) {
            override fun onOpen(handshakedata: ServerHandshake?) {}
            override fun onMessage(message: String) { pushes.add(message) }
            override fun onClose(code: Int, reason: String?, remote: Boolean) {}
            override fun onError(ex: Exception?) {}
        }
        assertTrue(client.connectBlocking(20, TimeUnit.SECONDS))
        // Posting the event on the default EventBus must reach connected clients as a message
        // containing "refreshAnalyticsWeb".
        EventBus.getDefault().post(AnalyticsUpdatedEvent)
        assertTrue(pushes.poll(20, TimeUnit.SECONDS)!!.contains("refreshAnalyticsWeb"))
        client.closeBlocking()

        fragment.binding!!.toggleButton.performClick()
        // The second toggle asks for WebServerService to stop. destroy is then called here to run
        // the service's shutdown.
        assertEquals(WebServerService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        service.destroy()
        assertFalse(WebServerService.running)
        // Afterwards the HTTP port and the WebSocket port both refuse connections.
        assertTrue(runCatching { call("/api/totals", key) }.isFailure)
        assertTrue(runCatching { URL("http://127.0.0.1:${WebServerService.defaultPort}").openConnection().connect() }.isFailure)
    }
}
