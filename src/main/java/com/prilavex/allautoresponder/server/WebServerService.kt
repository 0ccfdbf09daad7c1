/*
 * Runs two local servers as a foreground service: a WebRequestHandler on webPort and a WebServer
 * on defaultPort, on its own thread. Each start writes a new six-digit pass code and auth key to
 * preferences, shows a notification with the device's LAN URL, swaps busy ports for free ones, and
 * requires Wi-Fi or an active hotspot before it starts anything. Once both servers are up it
 * registers a WifiReceiver. EventBus links it to the rest of the app: network changes refresh the
 * notification, channel events are broadcast as JSON to web clients, and analytics updates are
 * reposted as a channel event.
 */
package com.prilavex.allautoresponder.server

import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.IBinder
import android.widget.Toast
import androidx.core.app.NotificationCompat
import com.google.gson.GsonBuilder
import com.prilavex.allautoresponder.AppAllNormeMex
import com.prilavex.allautoresponder.R
import com.prilavex.allautoresponder.ui.splash.SplashActivity
import events.AnalyticsUpdatedEvent
import events.NetworkChangedEvent
import events.WebChannelEvent
import events.WebServerStatusEvent
import events.WifiDisabledEvent
import model.DeviceStatus
import model.Status
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.koin.android.ext.android.inject
import app.settings.SettingsStore
import security.AuthKeyGenerator
import app.webserver.WebRequestHandler
import webserver.WebServer
import webserver.WifiReceiver
import java.net.InetSocketAddress
import java.net.NetworkInterface
import java.net.ServerSocket
import java.security.SecureRandom
import java.util.Collections
import kotlin.random.asKotlinRandom

class WebServerService : Service() {
    /**
     * Null until a start succeeds, so stopServer and the channel broadcast do nothing before then.
     */
    @JvmField var webServer: WebServer? = null
    @JvmField var normeMex: WebRequestHandler? = null

    private val prefs: SettingsStore by inject()

    companion object {
        @JvmField var running = false
        // Lives in the companion, so a replacement port chosen in onStartCommand is kept for later
        // service instances in the same process, unlike webPort, which starts at 9999 for each
        // instance.
        @JvmField var defaultPort = 8_888
        @JvmField var serverUrl = ""
    }

    @JvmField var webPort = 9_999
    @JvmField
    var wifiReceiver: WifiReceiver? = null

    fun updateNotification() {
        val ip =
            try {
                Collections
                    .list(
                        NetworkInterface
                            .getNetworkInterfaces(),
                    ).flatMap {
                        Collections
                            .list(
                                it
                                    .getInetAddresses(),
                            )
                    }.filter {
                        !it
                            .isLoopbackAddress
                    }.map { it.getHostAddress()!! }
                    .firstOrNull {
                        it
                            .indexOf(':') < 0
                    } ?: "0.0.0.0"
            } catch (e: Exception) {
                // that's ok
                "0.0.0.0"
            }

        // Built from webPort only, so this method must run again whenever webPort changes.
        serverUrl = "http://$ip:$webPort"

        val splashIntent = Intent(this, SplashActivity::class.java)
        val pi: PendingIntent =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.getActivity(
                    this,
                    0,
                    splashIntent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
                )
            } else {
                PendingIntent.getActivity(
                    this,
                    0,
                    splashIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT,
                )
            }

        val notification =
            NotificationCompat.Builder(this, packageName)
                .setSmallIcon(R.drawable.ic_web_server)
                .setContentTitle(
                    "${getString(R.string.app_name)} Web Running",
                ).setContentText(serverUrl)
                .setTicker("")
                .setSound(null)
                .setContentIntent(pi)
                .build()
        // A fixed ID means each repeat call replaces the same notification rather than adding
        // another.
        startForeground(6666, notification)
        EventBus.getDefault().post(
            WebServerStatusEvent,
        )
    }

    override fun onBind(intent: Intent): IBinder? = null

    @Throws(InterruptedException::class)
    fun stopServer() {
        webServer?.stop()
        normeMex?.stop()
    }

    override fun onCreate() {
        super.onCreate()
        running = true
        // EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        running = false
        // Any exception ends the rest of the cleanup silently.
        try {
            stopServer()
            EventBus.getDefault().post(
                WebServerStatusEvent,
            )
            // Null when the start was aborted before the receiver was registered.
            wifiReceiver?.let {
                unregisterReceiver(it)
            }

            EventBus.getDefault().unregister(this)
        } catch (e: Exception) {
            // that's ok
        }
    }

    @Subscribe
    fun onEvent(event: NetworkChangedEvent) {
        updateNotification()
    }

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int,
    ): Int {
        // six random digits as the web pass code
        val characters = ('0'..'9').toList().toTypedArray()
        // SecureRandom is wrapped as a Kotlin Random so that random() draws from it; the code is a
        // string, so leading zeros survive, e.g. "048213".
        val secureRandom = SecureRandom().asKotlinRandom()
        val passCode = (1..6).map { characters.random(secureRandom) }.joinToString("")
        val passCodeEditor = prefs.sharedPreferences.edit()
        passCodeEditor.putString("webserver_passcode", passCode)
        passCodeEditor.apply()
        val authKey = AuthKeyGenerator.generate(this)
        val authKeyEditor = prefs.sharedPreferences.edit()
        authKeyEditor.putString("webserver_authkay", authKey)
        authKeyEditor.apply()

        // Called before the port checks so the service goes to the foreground promptly; the URL is
        // refreshed again below if webPort moves.
        updateNotification()

        // check default port for use
        val defaultPortAlreadyInUse =
            try {
                // Probes the port by binding and closing a socket at once; any failure counts as
                // in use. The port can still be taken before the server binds it.
                ServerSocket(defaultPort).close()
                false
            } catch (e: Exception) {
                true
            }
        if (defaultPortAlreadyInUse) {
            var newPort: Int
            try {
                // Port 0 makes the system pick a free port; 1994 is used only if even that bind
                // fails.
                val s = ServerSocket(0)
                newPort = s.localPort
                s.close()
            } catch (e: Exception) {
                newPort = 1994
            }
            // No notification refresh here, because the URL shows webPort, not defaultPort.
            defaultPort = newPort
        }
        var webPortAlreadyInUse: Boolean
        var newPort: Int
        try {
            ServerSocket(webPort).close()
            webPortAlreadyInUse = false
        } catch (e: Exception) {
            webPortAlreadyInUse = true
        }
        if (webPortAlreadyInUse) {
            try {
                val s = ServerSocket(0)
                newPort = s.localPort
                s.close()
            } catch (e: Exception) {
                newPort = 1994
            }
            webPort = newPort
            updateNotification()
        }

        val wifi = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = cm.activeNetworkInfo
        // Proceeds only on an available, connected Wi-Fi network; otherwise it falls through to
        // the hotspot check.
        if (networkInfo == null ||
            !networkInfo.isAvailable ||
            !networkInfo.isConnected ||
            !wifi.isWifiEnabled ||
            networkInfo.typeName != "WIFI"
        ) {
            // check hotspot mode at least
            val hotspotActive =
                try {
                    // isWifiApEnabled is reached by reflection; any Throwable counts as no
                    // hotspot.
                    val method = wifi.javaClass.getDeclaredMethod("isWifiApEnabled")
                    method.isAccessible = true
                    method.invoke(wifi) as Boolean
                } catch (e: Throwable) {
                    false
                }

            if (!hotspotActive) {
                Toast.makeText(AppAllNormeMex.instance!!, AppAllNormeMex.instance!!.getString(R.string.wifi_disabled), Toast.LENGTH_LONG).show()
                stopSelf()
                EventBus.getDefault().post(
                    WifiDisabledEvent,
                )
                // Returns before any server starts, so nothing is left to stop or unregister.
                return Service.START_NOT_STICKY
            }
        }

        try {
            val webPort = this.webPort
            val defaultPort = WebServerService.defaultPort
            // A zero port aborts the start, as a handler that cannot start does: the catch below
            // stops the service, so the Wi-Fi receiver is not registered.
            if (webPort == 0 || defaultPort == 0) {
                throw Exception()
            }

            // The handler starts first; if the WebServer setup then throws, stopSelf leads to
            // onDestroy, which stops the handler through stopServer.
            normeMex = WebRequestHandler(webPort)
            normeMex!!.start()
            val server = WebServer(InetSocketAddress(defaultPort))
            webServer = server
            val thread = Thread(server)
            // A non-daemon thread keeps the JVM from treating the server loop as disposable
            // background work.
            thread.isDaemon = false
            thread.start()
        } catch (e: Exception) {
            stopSelf()
            return Service.START_NOT_STICKY
        }

        // Registered only after both servers started, matching the null check in onDestroy.
        val filter = IntentFilter()
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        wifiReceiver = WifiReceiver()
        registerReceiver(wifiReceiver, filter)
        // The system will not recreate the service after killing it.
        return Service.START_NOT_STICKY
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        // Stops the servers when the user removes the app's task.
        stopSelf()
    }

    @Subscribe
    fun onEvent(event: WebChannelEvent) {
        // update in realtime
        val status = Status()
        // Only the channel is set on top of the defaults; nothing is sent while webServer is null.
        status.setChannel(event.channel)
        val deviceStatus = DeviceStatus()
        deviceStatus.setDefaults()
        deviceStatus.setStatus(status)
        webServer?.let {
            val json =
                GsonBuilder()
                    .create()
                    .toJson(deviceStatus)
            it.broadcast(json)
        }
    }

    @Subscribe
    fun onEvent(event: AnalyticsUpdatedEvent) {
        // update in realtime
        val refreshEvent = WebChannelEvent("refreshAnalyticsWeb")
        // Reposting as a channel event routes it through onEvent(WebChannelEvent) above, so web
        // clients receive "refreshAnalyticsWeb" as a broadcast.
        EventBus.getDefault().post(refreshEvent)
    }
}
