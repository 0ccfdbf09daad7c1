package com.prilavex.allautoresponder.models

import android.graphics.Bitmap
import androidx.room.Entity
import androidx.room.Ignore
import base.BaseModel

/** One received notification message (table receivemessage). */
@Entity(tableName = "receivemessage")
class ReceiveMessageModel : BaseModel() {
    var packageName: String = ""
    var converName: String = ""
    var groupName: String = ""
    var isFromGroup: Boolean = false
    var messageType: Int = 0
    var messageText: String = ""
    var time: Long = 0

    // Taken from the notification, not stored.
    @Ignore
    var title: String = ""

    @Ignore
    var image: Bitmap? = null

    @Ignore
    var notificationId: Int = 0

    @Ignore
    var isTestMessage: Boolean = false

    @Ignore
    var groupParticipant: String = ""

    // The messageType values NotificationService gives a photo or a voice message.
    @Ignore
    val typeImage: Int = 1

    @Ignore
    val typeAudio: Int = 2
}
