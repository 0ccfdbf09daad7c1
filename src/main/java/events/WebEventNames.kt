package events

/** The web-server events under the names the web screen imports. */
typealias WebServerEvent = WebServerStatusEvent
typealias ErrorOnStarEvent = WifiDisabledEvent
