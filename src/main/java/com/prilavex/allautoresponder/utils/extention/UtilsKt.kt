/*
 * Top-level helpers shared across the app: fragment navigation through the NavHost controller,
 * event posting on the default EventBus, phone-number matching, a Levenshtein-based similarity
 * score, device-state queries (network, battery, lock screen, Do Not Disturb, ringer mode) and
 * current-time formatting. They keep no state of their own; each call reads system services or the
 * clock afresh. Several device queries wrap their lookups in try/catch, so an exception gives
 * false or an empty string instead of propagating.
 */
package com.prilavex.allautoresponder.utils.extention

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
import android.media.AudioManager
import android.net.ConnectivityManager
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.DisplayMetrics
import android.util.Patterns
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.prilavex.allautoresponder.AppAllNormeMex
import com.prilavex.allautoresponder.R
import com.prilavex.allautoresponder.models.AppModel

import org.greenrobot.eventbus.EventBus

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.UUID

/**
 * Navigates with an empty Bundle, so the destination receives no arguments.
 */
fun Fragment?.navigateTo(@IdRes id: Int) {
    navigateWithArgs(id, Bundle())
}

fun Fragment?.navigateWithArgs(
    @IdRes
    id: Int,
    bundle: Bundle
) {
    // A null fragment skips navigation silently; a fragment with no NavController makes
    // findNavController throw.
    this?.let {
        NavHostFragment.findNavController(this).navigate(id, bundle)
    }
}

/**
 * Posts the receiver itself as the event, so subscribers are chosen by its runtime type.
 */
fun Any?.postEvent() = EventBus.getDefault().post(this)

/**
 * Null or empty input returns false before the regex runs, and matches() requires the whole string
 * to fit Patterns.PHONE.
 */
fun String?.isPhoneNumber(): Boolean {
    return try {
        if (this.isNullOrEmpty()) {
            false
        } else {
            android.util.Patterns.PHONE.matcher(this).matches()
        }
    } catch (e: Exception) {
        false
    }
}

fun isNetworkConnected(context: Context?): Boolean {
    // A null context or missing service leaves info null, giving false.
    val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
    val info = cm?.activeNetworkInfo
    return info != null && info.isConnected
}

// Case-insensitive similarity in percent, based on the Levenshtein edit distance
fun calculateSimilarityPercentage(s1: String, s2: String): Int {
    var str1 = s1
    var str2 = s2
    // Swaps so str1 is the longer string: its length becomes the denominator and the costs row is
    // sized by the shorter one.
    if (str1.length < str2.length) {
        val temp = str1
        str1 = str2
        str2 = temp
    }

    val length1 = str1.length
    // Reached only when both strings are empty; returning 100 also avoids dividing by zero.
    if (length1 == 0) return 100

    val lowerCaseS1 = str1.lowercase(Locale.getDefault())
    val lowerCaseS2 = str2.lowercase(Locale.getDefault())

    // Single-row edit-distance table: before step j, costs[j-1] still holds the previous row's
    // diagonal and costs[j] the value above, while lastValue carries the current row's value to
    // the left.
    var costs = IntArray(lowerCaseS2.length + 1)
    for (i in 0..lowerCaseS1.length) {
        var lastValue = i
        for (j in 0..lowerCaseS2.length) {
            if (i == 0) {
                costs[j] = j
            } else if (j > 0) {
                var newValue = costs[j - 1]
                if (lowerCaseS1[i - 1] != lowerCaseS2[j - 1]) {
                    newValue = minOf(minOf(newValue, lastValue), costs[j]) + 1
                }
                costs[j - 1] = lastValue
                lastValue = newValue
            }
        }
        if (i > 0) {
            // The inner loop writes only up to index j-1, so the row's final value is stored here.
            costs[lowerCaseS2.length] = lastValue
        }
    }

    val maxLen = str1.length
    val distance = costs[lowerCaseS2.length]
    // Example: "kitten" vs "sitting" gives maxLen 7 and distance 3, so (7-3)/7*100 = 57.14,
    // truncated to 57.
    return ((maxLen - distance) / maxLen.toDouble() * 100).toInt()
}

// Formats the RGB part of a color as "#RRGGBB"
fun Any.toHexColor(color: Int): String {
    // Masking drops the alpha byte, e.g. 0x80FF0000 formats as "#FF0000".
    return String.format("#%06X", 0xFFFFFF and color)
}

fun hideKeyboard(view: View?) {
    view?.let {
        val imm =
            view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}

/**
 * Parses assets/apps.json as UTF-8 into AppModel objects; a null context or any read or parse
 * exception yields an empty list.
 */
fun loadApps(ctx: Context?): List<AppModel> {
    return ctx?.let {
        try {
            val jsonString: String =
                it.assets.open("apps.json").bufferedReader(Charsets.UTF_8).use { reader ->
                    reader.readText()
                }
            val apps: List<AppModel> =
                GsonBuilder().create().fromJson(jsonString, object : TypeToken<List<AppModel>>() {}.type)
            apps
        } catch (e: Exception) {
            arrayListOf()
        }
    } ?: run {
        arrayListOf()
    }
}

fun getBatteryLevel(): String {
    // Both !! throw if the app instance or the service is null; the capacity property is a
    // percentage.
    val bm = (AppAllNormeMex.instance!!.getSystemService(Context.BATTERY_SERVICE) as BatteryManager?)!!
    val battLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
    return "🔋 $battLevel%"
}

fun Any.randomString(): String {
    // 62 allowed characters, 25 picked independently, so repeats are possible.
    val allowedChars = ('0'..'9') + ('A'..'Z') + ('a'..'z')
    return (1..25)
        .map { allowedChars.random() }
        .joinToString("")
}

fun Context.getPrimaryColor(): Int {
    val array = obtainStyledAttributes(
        TypedValue().data,
        intArrayOf(R.attr.colorPrimary, R.attr.colorPrimaryDark)
    )
    // Only index 0 (colorPrimary) is read; R.color.colorPrimary is the fallback when the attribute
    // does not resolve, and the array is recycled before returning.
    val color = array.getColor(0, ContextCompat.getColor(this, R.color.colorPrimary))
    array.recycle()
    return color
}

fun getClockTime(is24HourFormat: Boolean): String {
    val dateFormat = if (is24HourFormat) {
        SimpleDateFormat("HH:mm:ss", Locale.ENGLISH)
    } else {
        // "hh" gives a 12-hour clock (01–12) with no AM/PM marker.
        SimpleDateFormat("hh:mm:ss", Locale.ENGLISH)
    }
    return "🕰 ${dateFormat.format(Date())}"
}
/**
 * Returns only the two-digit hour, in the same 24- or 12-hour style as getClockTime.
 */
fun getHour(is24HourFormat: Boolean): String {
    val dateFormat = if (is24HourFormat) {
        SimpleDateFormat("HH", Locale.ENGLISH)
    } else {
        SimpleDateFormat("hh", Locale.ENGLISH)
    }
    return dateFormat.format(Date())
}


fun randomInt(num1: Int, num2: Int): Int {
    // Argument order does not matter: randomInt(5, 2) picks uniformly from 2..5 inclusive, and
    // equal arguments return that value.
    val min = if (num1 > num2) num2 else num1
    val max = if (num1 > num2) num1 else num2
    return try {
        (min..max).random()
    } catch (e: Exception) {
        0
    }
}

fun getTimeOfDay(): String {
    // Example output: "03:07 PM".
    val dateFormat = SimpleDateFormat("hh:mm a", Locale.ENGLISH)
    return dateFormat.format(Date())
}

fun generateUniqueId(): String {
    val uuid = UUID.randomUUID()
    // Appends epoch milliseconds to a random UUID.
    val timestamp = System.currentTimeMillis()
    return "$uuid-$timestamp"
}

fun getDisplayMetrics(): DisplayMetrics {
    // Uses system-wide resources, so no Context is needed.
    return Resources.getSystem().displayMetrics
}

fun isDeviceLocked(context: AppAllNormeMex?): Boolean {
    return try {
        val keyguardManager = context
            ?.getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager
        // A null context or a missing service gives false.
        keyguardManager?.isKeyguardLocked ?: false
    } catch (e: Exception) {
        false
    }
}

fun isCharging(context: AppAllNormeMex?): Boolean {
    return try {
        // Passing a null receiver for the sticky ACTION_BATTERY_CHANGED returns its last broadcast
        // without registering anything.
        val batteryStatus: Intent? = IntentFilter(Intent.ACTION_BATTERY_CHANGED).let { ifilter ->
            context?.registerReceiver(null, ifilter)
        }
        // On battery EXTRA_PLUGGED is 0, and a missing extra defaults to -1; neither matches the
        // plugged constants below.
        val status: Int? = batteryStatus?.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)
        status == BatteryManager.BATTERY_PLUGGED_USB
                || status == BatteryManager.BATTERY_PLUGGED_AC
                || status == BatteryManager.BATTERY_PLUGGED_WIRELESS
    } catch (e: Exception) {
        false
    }
}

fun isDoNotDisturb(context: AppAllNormeMex?): Boolean {
     return try {
         // Any nonzero zen_mode counts as Do Not Disturb; a missing setting or a null context
         // throws, and the catch returns false.
         Settings.Global.getInt(context!!.contentResolver, "zen_mode") != 0
     } catch (e: Exception) {
         false
     }
}

fun isRingerSilent(context: AppAllNormeMex?): Boolean {
     return try {
          val audio = context?.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
         // A null AudioManager makes the comparison false.
         audio?.ringerMode == AudioManager.RINGER_MODE_SILENT
     } catch (e: Exception) {
         false
     }
}

fun isRingerNormal(context: AppAllNormeMex?): Boolean {
    return try {
        val audio = context?.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        audio?.ringerMode == AudioManager.RINGER_MODE_NORMAL
    } catch (e: Exception) {
        false
    }
}

fun isRingerVibrate(context: AppAllNormeMex?): Boolean {
    return try {
        val audio = context?.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        audio?.ringerMode == AudioManager.RINGER_MODE_VIBRATE
    } catch (e: Exception) {
        false
    }
}

fun getDeviceInfo(): String {
    // The leading blank lines set the block apart when it is appended to other text.
    return " \n\n\n" +
            "\nDeviceName: " + Build.PRODUCT +
            "\nModel: " + Build.MODEL +
            "\nManufacture: " + Build.MANUFACTURER +
            "\nOSVersion:  " + Build.VERSION.RELEASE
}


fun getMonth(asNumber: Boolean): String {
    return try {
        val dateFormat =
            SimpleDateFormat(if (asNumber) "MM" else "MMMM", Locale.ENGLISH)
        dateFormat.format(Date())
    } catch (e: Exception) {
        ""
    }
}

fun getDayOfWeek(): String {
    val value = arrayOf(
        "Sunday",
        "Monday",
        "Tuesday",
        "Wednesday",
        "Thursday",
        "Friday",
        "Saturday"
    )
    val calendar: Calendar = Calendar.getInstance()
    calendar.time = Date()
    return try {
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives the array
        // index.
        value[calendar.get(Calendar.DAY_OF_WEEK) - 1]
    } catch (e: Exception) {
        ""
    }
}

fun getAmPm(): String {
    // The English locale makes the marker "AM" or "PM" regardless of device language.
    return SimpleDateFormat("a", Locale.ENGLISH).format(Date()).uppercase()
}
