package util

import app.util.AppUtils

/** AppUtils' helpers as the top-level functions the reply task and test-rule receiver import. */
fun randomIntInRange(from: Int, to: Int): Int = AppUtils.randomInRange(from, to)

fun getCurrentTime12h(): String = AppUtils.getCurrentTime12h()

/** The field's text, as the social-text adapters read it. */
fun android.widget.EditText.stringValue(): String = extensions.UiExtensions.textOf(this)
