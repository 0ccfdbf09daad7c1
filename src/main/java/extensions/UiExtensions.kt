package extensions

import android.widget.EditText

/** Small view helpers the screens share. */
object UiExtensions {
    /** The field's text, empty when it has none. */
    @JvmStatic
    fun textOf(editText: EditText): String = editText.text?.toString() ?: ""
}
