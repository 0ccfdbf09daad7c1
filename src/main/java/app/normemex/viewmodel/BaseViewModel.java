package app.normemex.viewmodel;

import androidx.lifecycle.Y_2;

/**
 * Shared base for the view models here. It adds nothing of its own.
 */
public abstract class BaseViewModel extends Y_2 {
}
