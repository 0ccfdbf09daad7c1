/*
 * Shares one mutable LiveData string that callers set and observers receive.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Messages about the in-app update, shown by MainActivity as snackbars. */
class AppUpdateViewModel : ViewModel() {
    val snackBarMessage = MutableLiveData<String>()
}
