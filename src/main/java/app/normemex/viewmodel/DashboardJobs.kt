/*
 * Collects plan names from a flow and stores each nonempty one under purchasedPlan; an empty name
 * leaves the stored plan as it was.
 */
package app.normemex.viewmodel

import kotlinx.coroutines.flow.FlowCollector

/** Marks the plan of the purchase that billing reports; nothing else writes it. */
class TagFlowCollector(val viewModel: DashboardViewModel, val kind: Int) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        if (value.isNotEmpty()) viewModel.prefs.preferences.edit().putString("purchasedPlan", value).apply()
    }
}
