package com.prilavex.allautoresponder.models

import androidx.room.Entity
import base.BaseModel
import com.google.gson.annotations.SerializedName

@Entity(tableName = "tags")
class TagModel : BaseModel() {
    @SerializedName("tagTitle")
    var tagTitle: String = ""

    // AppUtils' default tags name their title so.
    fun setName(name: String) { tagTitle = name }

    @SerializedName("message")
    var message: String = ""

    @SerializedName("isActive")
    var isActive: Boolean = true
}
