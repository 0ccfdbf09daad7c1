package utils

import android.content.Context
import com.prilavex.allautoresponder.utils.extention.getPrimaryColor

/** The theme's primary colour, under the name the widgets import. */
fun Context.getThemeColor(): Int = getPrimaryColor()
