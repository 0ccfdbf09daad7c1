package com.prilavex.allautoresponder.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Equality and hashCode include originalJson, not only the fields shown.
 */
@Entity(tableName = "AugmentedSkuDetails")
data class AugmentedSkuDetails(
    val canPurchase: Boolean,
    @PrimaryKey val sku: String,
    val type: String?,
    val price: String?,
    val title: String?,
    val description: String?,
    val originalJson: String?
)
