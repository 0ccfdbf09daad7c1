/*
 * Applies a checked change to one kind of target. Kind 4 sets a row button's selected state from
 * its checkbox, kind 5 passes the chip, the button and the state to Chip.a, and any other kind
 * returns with no effect. The target must have the type its kind casts to, or the cast throws a
 * ClassCastException.
 */
package app.adapter

import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatCheckBox
import app.database.CheckRowBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip

/**
 * The branches of CheckedChangeDispatcher that nothing in the app builds: kind 4 (CheckRowBinding
 * exists nowhere) and kind 5 (Chip internals). Kept whole here, out of the build (pom.xml OUT list).
 */
private fun CheckedChangeDispatcherInternals(kind: Int, target: Any, buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            4 -> {
                // Ignores isChecked and re-reads the checkbox itself, so the button's selected
                // state always mirrors the checkbox.
                val checkRowBinding = target as CheckRowBinding
                (checkRowBinding.button as MaterialButton).setSelected(
                    (checkRowBinding.checkBox as AppCompatCheckBox).isChecked
                )
                return
            }

            5 -> {
                Chip.a(target as Chip, buttonView, isChecked)
                return
            }

        }
}
