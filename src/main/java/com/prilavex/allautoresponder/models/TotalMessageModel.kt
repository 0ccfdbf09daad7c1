package com.prilavex.allautoresponder.models

/** One chat's totals in the analytics lists, with what opens its history. */
class TotalMessageModel {
    var appName: String = ""
    var totalMessages: Long = 0
    var totalCharacters: Long = 0
    var title: String = ""
    var isPrivateChat: Boolean = true
    var packageName: String = ""
}
