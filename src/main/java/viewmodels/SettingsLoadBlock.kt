/*
 * Coroutine bodies for SettingsViewModel. SettingsLoadBlock only returns a lambda that does
 * nothing until a caller launches it, while saveMenuConfig launches its own body in
 * viewModelScope, which is cancelled with the view model.
 */
package viewmodels

import androidx.lifecycle.viewModelScope
import app.normemex.viewmodel.SettingsViewModel
import state.LoadingState
import state.Success
import com.prilavex.allautoresponder.models.MenuConfigModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Loads the stored menu config (null when none was saved) into errorState. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun SettingsLoadBlock(viewModel: SettingsViewModel, unused: Any?): suspend CoroutineScope.() -> Unit = {
    viewModel.errorState.value = LoadingState(false, false)
    viewModel.errorState.value = Success(viewModel.repository.getMenuConfig())
}

/** Stores [config] and reports the outcome in loadState. */
fun SettingsViewModel.saveMenuConfig(config: MenuConfigModel) {
    viewModelScope.launch {
        loadState.value = LoadingState(false, false)
        repository.insertMenuConfig(config)
        // Success is set only after insertMenuConfig returns, so loadState holds LoadingState
        // while the write runs.
        loadState.value = Success(config)
    }
}
