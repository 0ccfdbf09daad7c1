package com.prilavex.allautoresponder.models

/** A received message with its reply, as the report queries return it. */
class ReportModel {
    var converName: String? = null
    var receiveMessage: String? = null
    var replyMessageText: String? = null
    var createDate: String? = null
    var packageName: String? = null
}
