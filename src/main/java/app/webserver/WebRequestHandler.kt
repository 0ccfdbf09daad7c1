/*
 * Serves a small dashboard over NanoHTTPD: serve routes on the path alone, so every HTTP method
 * reaching a path takes the same branch. The passcode and key are read from SharedPreferences on
 * each request, so a change applies to the next call without a restart. Both data endpoints run
 * repository suspend calls under runBlocking, which holds the request thread until the query
 * finishes. One Gson instance writes every JSON reply, and every failed check gets the same 401
 * text.
 */
package app.webserver

import app.normemex.repository.DelegatingRepository
import app.settings.SettingsStore
import app.util.AppUtils
import com.google.gson.Gson
import com.prilavex.allautoresponder.AppAllNormeMex
import com.prilavex.allautoresponder.server.WebServerService
import fi.iki.elonen.NanoHTTPD
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The HTTP side of the web dashboard. `/` serves the page from assets/web; `/api/auth` trades the
 * passcode shown in the app for the auth key; `/api/totals` and `/api/messages` need that key
 * (header X-Auth-Key) and give the analytics totals per app and the message log.
 */
class WebRequestHandler(port: Int) : NanoHTTPD(port), KoinComponent {
    /**
     * Koin resolves these lazily on first access, which happens during the first request, so Koin
     * must be started before the server takes traffic.
     */
    private val prefs: SettingsStore by inject()
    private val repository: DelegatingRepository by inject()
    private val gson = Gson()

    override fun serve(session: IHTTPSession): Response {
        val store = prefs.sharedPreferences
        // The page branch streams the asset in chunks, so its length is never computed; instance!!
        // throws if the application instance is unset.
        return when (session.uri) {
            "/", "/index.html" -> newChunkedResponse(Response.Status.OK, "text/html",
                AppAllNormeMex.instance!!.assets.open("web/index.html"))
            "/api/auth" -> {
                // parseBody decodes a form-encoded body into session.parameters, so the passcode
                // may come from the query string or a posted form; the map it is given only
                // collects uploaded files and is thrown away.
                session.parseBody(HashMap())
                val passcode = session.parameters["passcode"]?.firstOrNull()
                // An absent or empty passcode is refused before the comparison, so no request can
                // match when no passcode is stored.
                if (passcode.isNullOrEmpty() || passcode != store.getString("webserver_passcode", "")) {
                    refused()
                } else {
                    // socketPort is WebServerService.defaultPort, not the port this server was
                    // built with.
                    json(mapOf("authKey" to store.getString("webserver_authkay", ""),
                        "socketPort" to WebServerService.defaultPort))
                }
            }
            "/api/totals", "/api/messages" -> {
                // NanoHTTPD stores header names in lower case, so the lookup uses x-auth-key
                // whatever case the client sent.
                val key = session.headers["x-auth-key"]
                if (key.isNullOrEmpty() || key != store.getString("webserver_authkay", "")) {
                    refused()
                } else if (session.uri == "/api/totals") {
                    json(runBlocking { totals() })
                } else {
                    // For example, ?page=2 gives 50 rows starting at offset 100; a missing or
                    // non-numeric page falls back to 0, which is the first 50 rows.
                    val page = session.parameters["page"]?.firstOrNull()?.toIntOrNull() ?: 0
                    json(runBlocking { repository.getReceiveMessagesPage("", 50, page * 50) })
                }
            }
            else -> newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not found")
        }
    }

    /**
     * Runs one count query per app, one after another; three apps give three maps of app and
     * total, in the order loadAppList returns them.
     */
    private suspend fun totals(): List<Map<String, Any?>> =
        AppUtils.loadAppList(AppAllNormeMex.instance).map { mapOf("app" to it.app, "total" to repository.countReceiveMessages(it.packageName)) }

    private fun refused() =
        newFixedLengthResponse(Response.Status.UNAUTHORIZED, MIME_PLAINTEXT, "Passcode or key required")

    /**
     * Gson writes maps as JSON objects and lists as arrays, and a null value becomes the text
     * null.
     */
    private fun json(value: Any?) = newFixedLengthResponse(Response.Status.OK, "application/json", gson.toJson(value))
}
