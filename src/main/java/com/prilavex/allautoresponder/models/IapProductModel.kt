/*
 * Holds one in-app product's display text, price, type, id and offer token as immutable values,
 * compared by all seven fields.
 */
package com.prilavex.allautoresponder.models

data class IapProductModel(
    val title: String,
    val name: String,
    val price: String,
    val type: String,
    val productId: String,
    val description: String,
    val offerToken: String
)
