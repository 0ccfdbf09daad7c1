/*
 * Reads the app's flags from one SharedPreferences: whether the service is on, whether a plan is
 * bought, the theme index and the signed-in email. Several names lead to each flag and all read
 * the same key, and preferences and sharedPreferences both return prefs itself.
 */
package app.settings

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's settings, over the SharedPreferences file named after the package. Every purchase
 * flag reads the one stored "purchasedPlan" (empty = not paid), which only the billing code writes.
 */
class SettingsStore(val prefs: SharedPreferences) {
    constructor(context: Context) : this(context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE))

    val preferences: SharedPreferences get() = prefs
    val sharedPreferences: SharedPreferences get() = prefs

    fun isServiceEnabled(): Boolean = prefs.getBoolean("isenable", false)
    val isAutoReplyEnabled: Boolean get() = isServiceEnabled()

    /**
     * A missing or empty plan string counts as not paid, and any other text counts as paid,
     * whatever its value.
     */
    fun isPremium(): Boolean = !prefs.getString("purchasedPlan", "").isNullOrEmpty()
    fun isPurchased(): Boolean = isPremium()
    fun isAdFree(): Boolean = isPremium()
    val isUpgraded: Boolean get() = isPremium()

    /**
     * Gives 0 while the key has never been written.
     */
    fun themeIndex(): Int = prefs.getInt("colorTheme", 0)
    /**
     * Gives an empty string when no email is stored, so callers never see null.
     */
    fun getLoginEmail(): String = prefs.getString("loginUserEmail", "") ?: ""
}
