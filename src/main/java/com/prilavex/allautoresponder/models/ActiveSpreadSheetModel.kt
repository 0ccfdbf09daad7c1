/*
 * Holds one spreadsheet's id, title and last sync time as a Room row that Gson also reads and
 * writes under the given JSON keys; lastSyncAt starts at construction time.
 */
package com.prilavex.allautoresponder.models

import androidx.room.Entity
import base.BaseModel
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

@Entity(tableName = "activespreadsheet")
class ActiveSpreadSheetModel : BaseModel(), Serializable {
    @SerializedName("spreadsheetId")
    var spreadsheetId = ""

    @SerializedName("spreadsheetTitle")
    var spreadsheetTitle = ""

    @SerializedName("lastSyncAt")
    var lastSyncAt = Date()

    /**
     * Returns only the title, so any string conversion of this object, such as a default list row,
     * shows just the title.
     */
    override fun toString(): String {
        return spreadsheetTitle;
    }
}
