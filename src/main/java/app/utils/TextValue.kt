package app.utils

import android.widget.TextView

/** The view's text as a String ("" when it has none). */
fun TextView.textValue(): String = text?.toString().orEmpty()
