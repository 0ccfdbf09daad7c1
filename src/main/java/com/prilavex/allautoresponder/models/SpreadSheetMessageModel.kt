package com.prilavex.allautoresponder.models

import androidx.room.Entity
import base.BaseModel

/** One row of a synced spreadsheet: a received text and its reply. */
@Entity(tableName = "spreadsheetmessage")
class SpreadSheetMessageModel : BaseModel() {
    var rowId: String? = null
    var spreadsheetId: String? = null
    var receiveMessage: String? = null
    var replyMessage: String? = null
}
