package com.prilavex.allautoresponder.models

class ReceivedReplyMessageModel {
    var receivedMessage: String? = null
    var replyMessage: String? = null
}
