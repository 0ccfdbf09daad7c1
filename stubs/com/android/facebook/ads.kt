// Stand-in: MainActivity.onResume calls com.android.facebook.ads.get(context), a library that is
// not served. This only lets the call run; it does nothing.
package com.android.facebook

import android.content.Context

object ads {
    fun get(context: Context) {}
}
