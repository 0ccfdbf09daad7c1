/*
 * Wires one BillingConnection whose purchase callback writes the reported product id into
 * stateFlow. Product queries and purchase launches both go through that client and the fixed list
 * of two product ids.
 */
package app.billing

import android.app.Activity
import billing.BillingConnection
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The app's purchases of its two subscriptions. [stateFlow] holds the product id of the last
 * reported purchase, "" while there is none.
 */
class BillingRepository {
    val productIds = listOf("weekly_subscription", "annually_subscription")
    val stateFlow = MutableStateFlow("")
    /**
     * A StateFlow skips a value equal to its current one, so reporting the same product id twice
     * in a row reaches collectors only once.
     */
    val client = BillingConnection { productId -> stateFlow.value = productId }

    fun queryProducts() = client.queryProducts(productIds)

    fun launchPurchase(activity: Activity, productId: String) = client.launchPurchase(activity, productId)
}
