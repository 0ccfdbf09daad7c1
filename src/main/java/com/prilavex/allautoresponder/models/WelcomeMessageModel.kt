package com.prilavex.allautoresponder.models

import androidx.room.Entity
import base.BaseModel

/** Marks that rule mrid already welcomed a conversation. */
@Entity(tableName = "welcomeMessage")
class WelcomeMessageModel : BaseModel() {
    var mrid: Long = 0
    var converName: String = ""
    var packageName: String = ""
    var isFromGroup: Boolean = false
}
