package com.prilavex.allautoresponder.models

/** Per-app totals shown by the analytics list. */
class TotalMessageModel {
    var appName: String = ""
    var totalMessages: Long = 0
    var totalCharacters: Long = 0
}
