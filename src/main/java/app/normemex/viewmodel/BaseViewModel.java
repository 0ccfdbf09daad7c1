/*
 * Common abstract superclass for these view models; adds nothing to ViewModel.
 */
package app.normemex.viewmodel;

import androidx.lifecycle.ViewModel;

public abstract class BaseViewModel extends ViewModel {
}
