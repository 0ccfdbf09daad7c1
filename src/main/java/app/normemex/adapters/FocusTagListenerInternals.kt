/*
 * Routes a focus change by type; every type, listed or not, reaches the single else branch.
 */
package app.normemex.adapters

import android.view.View
import android.widget.EditText
import com.google.android.material.datepicker.c_2

/**
 * The branch of FocusTagListener that nothing in the app builds: a date-picker internal under an
 * invented name. Kept whole here, out of the build (pom.xml OUT list).
 */
private fun FocusTagListenerInternals(type: Int, target: Any, v: View?, hasFocus: Boolean) {
    when (type) {
            else -> {
                // The target must be an EditText array, or this cast throws ClassCastException.
                c_2.a((target as Array<EditText>), v, hasFocus)
            }
    }
}
