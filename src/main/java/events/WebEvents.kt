package events

/** Posted by WebServerService each time it starts or stops; the web screen repaints on it. */
object WebServerStatusEvent

/** Posted when the web server cannot start because neither Wi-Fi nor a hotspot is on. */
object WifiDisabledEvent

/** Posted by WifiReceiver when the Wi-Fi state or network changes. */
object NetworkChangedEvent

/** Posted when new messages are logged; the web server then pushes "refreshAnalyticsWeb". */
object AnalyticsUpdatedEvent

/** A push to the web clients on the given channel. */
class WebChannelEvent(val channel: String)
