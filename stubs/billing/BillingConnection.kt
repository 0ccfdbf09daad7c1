// Stand-in for Google Play Billing (no store to talk to here): it knows no products and its
// purchase flow does nothing, so the app stays unpaid. Only reportPurchase, which the app never
// calls, tells the listener of a purchase; a test may call it.
package billing

import android.app.Activity

class BillingConnection(private val onPurchase: (productId: String) -> Unit) {
    /** The details of the products asked for, as price and title; there are none. */
    fun queryProducts(productIds: List<String>): List<ProductInfo> = emptyList()

    fun launchPurchase(activity: Activity, productId: String) {}

    fun reportPurchase(productId: String) = onPurchase(productId)
}

class ProductInfo(val productId: String, val price: String, val title: String, val description: String)
