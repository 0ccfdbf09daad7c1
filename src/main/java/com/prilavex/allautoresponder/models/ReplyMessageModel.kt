package com.prilavex.allautoresponder.models

import androidx.room.Entity
import base.BaseModel

/** A reply sent for a received message (rmid) by a rule (mrid). */
@Entity(tableName = "replymessage")
class ReplyMessageModel : BaseModel() {
    var rmid: Long = 0
    var mrid: Long = 0
    var replymessageText: String = ""
    var isFromGroup: Boolean = false
}
