package app.normemex.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The splash screen's state: the result of a first-start import, once there is one. */
class SplashViewModel : ViewModel() {
    val importState = MutableLiveData<Any?>()
    /** Messages that MainActivity shows as snackbars. */
    val snackBarMessage = MutableLiveData<String>()

    fun onResultConsumed() {
        importState.value = null
    }
}
