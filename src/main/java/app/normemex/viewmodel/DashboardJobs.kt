package app.normemex.viewmodel

import com.prilavex.allautoresponder.models.AugmentedSkuDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/** Stores the billing products' details, which the upgrade screen shows as prices. */
class DashboardInitJob(val viewModel: DashboardViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        for (product in viewModel.settings.queryProducts()) {
            viewModel.repository.insertAugmentedSkuDetails(
                AugmentedSkuDetails(true, product.productId, "subs", product.price, product.title, product.description, null)
            )
        }
    }
}

/** Marks the plan of the purchase that billing reports; nothing else writes it. */
class TagFlowCollector(val viewModel: DashboardViewModel, val kind: Int) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        if (value.isNotEmpty()) viewModel.prefs.preferences.edit().putString("purchasedPlan", value).apply()
    }
}
