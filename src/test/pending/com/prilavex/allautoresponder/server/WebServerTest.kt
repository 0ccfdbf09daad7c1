package com.prilavex.allautoresponder.server

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import app.normemex.repository.DelegatingRepository
import app.settings.SettingsStore
import com.prilavex.allautoresponder.models.ReceiveMessageModel
import events.WebChannelEvent
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.java_websocket.client.WebSocketClient
import org.java_websocket.handshake.ServerHandshake
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class WebServerTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun servesTotalsBehindThePasscodeAndPushesStatus() {
        val koin = GlobalContext.get()
        runBlocking {
            listOf("com.whatsapp", "com.whatsapp", "org.telegram.messenger").forEach { pkg ->
                koin.get<DelegatingRepository>().insertReceiveMessage(ReceiveMessageModel().apply {
                    packageName = pkg; converName = "Ann"; messageText = "hi"; time = System.currentTimeMillis()
                })
            }
        }
        shadowOf(app.getSystemService(WifiManager::class.java)).setWifiEnabled(true)
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        )
        val service = Robolectric.buildService(WebServerService::class.java).create().startCommand(0, 1)
        assertTrue(WebServerService.running)
        val prefs = koin.get<SettingsStore>().sharedPreferences
        val port = service.get().webPort

        fun call(path: String, key: String? = null, form: String? = null): Pair<Int, String> {
            val c = URL("http://127.0.0.1:$port$path").openConnection() as HttpURLConnection
            key?.let { c.setRequestProperty("X-Auth-Key", it) }
            if (form != null) { c.doOutput = true; c.outputStream.use { it.write(form.toByteArray()) } }
            return c.responseCode to (if (c.responseCode < 400) c.inputStream else c.errorStream).bufferedReader().readText()
        }
        assertEquals(401, call("/api/totals").first)
        assertEquals(401, call("/api/auth", form = "passcode=000000x").first)
        val auth = call("/api/auth", form = "passcode=" + prefs.getString("webserver_passcode", "")).second
        val key = prefs.getString("webserver_authkay", "")!!
        assertTrue(auth.contains(key))
        val totals = call("/api/totals", key).second
        assertTrue(totals, totals.contains("\"total\":2") && totals.contains("\"total\":1"))

        val pushes = ArrayBlockingQueue<String>(4)
        val client = object : WebSocketClient(URI("ws://127.0.0.1:${WebServerService.defaultPort}")) {
            override fun onOpen(handshakedata: ServerHandshake?) {}
            override fun onMessage(message: String) { pushes.add(message) }
            override fun onClose(code: Int, reason: String?, remote: Boolean) {}
            override fun onError(ex: Exception?) {}
        }
        assertTrue(client.connectBlocking(5, TimeUnit.SECONDS))
        EventBus.getDefault().post(WebChannelEvent("refreshAnalyticsWeb"))
        assertTrue(pushes.poll(5, TimeUnit.SECONDS)!!.contains("refreshAnalyticsWeb"))
        client.closeBlocking()

        service.destroy()
        assertTrue(!WebServerService.running)
        assertTrue(runCatching { call("/api/totals", key) }.isFailure)
    }
}
