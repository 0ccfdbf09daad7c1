package com.prilavex.allautoresponder.models

/**
 * Equality and hashCode include the private originalJson, not only the visible fields.
 */
data class AugmentedSkuDetails(
    val canPurchase: Boolean,
    val sku: String,
    val type: String?,
    val price: String?,
    val title: String?,
    val description: String?,
    private val originalJson: String?
)
