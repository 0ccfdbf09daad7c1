package com.prilavex.allautoresponder.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/** The text field of the keyword, reply and header rows. */
class SocialEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs)
