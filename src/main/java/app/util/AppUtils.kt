package app.util

import android.adservices.topics.GetTopicsResponse
import android.app.KeyguardManager
import android.content.ComponentCallbacks
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.content.res.AssetFileDescriptor
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Path
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.os.ParcelFileDescriptor
import android.text.InputFilter
import android.text.method.TransformationMethod
import android.util.DisplayMetrics
import android.util.Patterns
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.lifecycle.ViewModel
import com.google.gson.GsonBuilder
import com.prilavex.allautoresponder.AppAllNormeMex
import com.prilavex.allautoresponder.R
import com.prilavex.allautoresponder.models.TagModel
import com.prilavex.allautoresponder.ui.MainActivity
import com.google.gson.reflect.TypeToken
import com.prilavex.allautoresponder.models.AppModel
import org.greenrobot.eventbus.EventBus
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.lang.reflect.Constructor
import java.lang.reflect.Modifier
import java.net.URL
import java.nio.ByteBuffer
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlin.coroutines.CoroutineContext

abstract class AppUtils() {

    // Alternate constructor; the argument is not used.
    constructor(variant: Int) : this()




    abstract fun setSearchActive(isActive:Boolean)

    abstract fun isInitialized(): Boolean

    abstract fun setTransformationMethod(method: TransformationMethod):TransformationMethod

    abstract fun setInputFilters(filters: Array<InputFilter>):Array<InputFilter>

    companion object {




        fun navigateWithBundle(currentFragment: Fragment?, actionId: Int, bundle: Bundle?) {
            // Ensure the fragment is not null
            currentFragment?.let { fragment ->
                NavHostFragment.findNavController(fragment).navigate(actionId, bundle, null)
            }
        }


        // Utility function to navigate to a specific action with an empty bundle
        fun navigateTo(currentFragment: Fragment?, actionId: Int) {
            // Call the navigate method with empty bundle for navigation without arguments
            navigateWithBundle(currentFragment, actionId, Bundle())
        }

        // Utility function to post an event on the shared event bus
        fun postEvent(event: Any) {
            EventBus.getDefault().post(event)
        }

        fun updateToolbar(currentFragment: Fragment?, title: String, isChild: Boolean) {
            // A fragment that is detached or hosted outside MainActivity changes nothing.
            val activity: MainActivity? =
                currentFragment?.activity?.let { it as? MainActivity }
            activity?.let {
                val drawerLayout = it.binding.drawerNavigation
                if (isChild) {
                    // Child screens lock the drawer closed; top-level screens unlock it.
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                } else {
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
                }
                it.setupActionBar(isChild)
                // Locate the views of the included toolbar
                val toggle = it.binding.drawerContent.onOffSwitch
                val backButton = it.binding.drawerContent.firstButton
                val headerLayout = it.binding.drawerContent.hideableLayout
                val addNew = it.binding.drawerContent.secondButton
                val titleText = it.binding.drawerContent.titleView
                val searchButton = it.binding.drawerContent.thirdButton
                val addButton = it.binding.drawerContent.fourthButton
                titleText.text = title
                backButton.visibility = if (isChild) View.VISIBLE else View.GONE
                // INVISIBLE rather than GONE keeps the search button's space, so the title does
                // not shift between screens.
                searchButton.visibility = if (isChild) View.INVISIBLE else View.VISIBLE
                toggle.visibility = if (isChild) View.GONE else View.VISIBLE
                addButton.visibility = if (isChild) View.GONE else View.VISIBLE
                addNew.visibility = if (isChild) View.GONE else View.VISIBLE
                headerLayout.visibility = if (isChild || it.prefs.isUpgraded) View.GONE else View.VISIBLE

                // These two screens always show the bottom bar and hide the fab, whatever isChild
                // says. The match is on the displayed title text.
                if (title == it.getString(R.string.term_and_privacy) || title == it.getString(
                        R.string.about
                    )
                ) {
                    it.binding.bottomAppBar.performShow()
                    it.binding.fab.hide()
                } else {
                    if (isChild) {
                        it.binding.bottomAppBar.performHide()
                        it.binding.fab.hide()
                    } else {
                        it.binding.bottomAppBar.performShow()
                        it.binding.fab.show()
                    }
                }
            }

        }




        /**
         * Returns a list of default tag models that can be used in the application.
         *
         * @return A list of default tag models.
         */
        fun Any?.createDefaultTags(): ArrayList<TagModel> {
            // Each call builds 23 new TagModel instances. The receiver is not used.
            val tagList = ArrayList<TagModel>()

            val tag1 = TagModel()
            tag1.setName("#App_URL")
            tagList.add(tag1)

            val tag2 = TagModel()
            tag2.setName("#ReceivedMessage")
            tagList.add(tag2)

            val tag3 = TagModel()
            tag3.setName("#SenderName")
            tagList.add(tag3)

            val tag4 = TagModel()
            tag4.setName("#SenderFirstName")
            tagList.add(tag4)

            val tag5 = TagModel()
            tag5.setName("#SenderLastName")
            tagList.add(tag5)

            val tag6 = TagModel()
            tag6.setName("#BatteryLevel")
            tagList.add(tag6)

            // Add time-related tags
            val dateTag = TagModel()
            dateTag.setName("#Date")
            tagList.add(dateTag)

            val time12HourTag = TagModel()
            time12HourTag.setName("#Time_12H")
            tagList.add(time12HourTag)

            val time24HourTag = TagModel()
            time24HourTag.setName("#Time_24H")
            tagList.add(time24HourTag)

            val ampmTag = TagModel()
            ampmTag.setName("#AM_PM")
            tagList.add(ampmTag)

            val dayOfWeekTag = TagModel()
            dayOfWeekTag.setName("#DAY_OF_WEEK")
            tagList.add(dayOfWeekTag)

            val currentDayOfMonthTag = TagModel()
            currentDayOfMonthTag.setName("#DAY_OF_MONTH")
            tagList.add(currentDayOfMonthTag)

            val dayOfYearTag = TagModel()
            dayOfYearTag.setName("#DAY_OF_YEAR")
            tagList.add(dayOfYearTag)

            val monthTag = TagModel()
            monthTag.setName("#MONTH")
            tagList.add(monthTag)

            val monthNumberTag = TagModel()
            monthNumberTag.setName("#MONTH_NUMBER")
            tagList.add(monthNumberTag)

            val yearTag = TagModel()
            yearTag.setName("#YEAR")
            tagList.add(yearTag)

            val hour12Tag = TagModel()
            hour12Tag.setName("#Hour_12")
            tagList.add(hour12Tag)

            val hour24Tag = TagModel()
            hour24Tag.setName("#Hour_24")
            tagList.add(hour24Tag)

            val minuteTag = TagModel()
            minuteTag.setName("#MINUTE")
            tagList.add(minuteTag)


            val tag7 = TagModel()
            tag7.setName("#Random_A_to_Z")
            tagList.add(tag7)

            val tag8 = TagModel()
            tag8.setName("#Random_a_to_z")
            tagList.add(tag8)

            val tag9 = TagModel()
            tag9.setName("#Random_ASCII")
            tagList.add(tag9)

            val tag10 = TagModel()
            tag10.setName("#Random_0_to_100")
            tagList.add(tag10)


            return tagList
        }

        fun getDeviceInfo(): String {
            // The text starts with a space and four line breaks, so callers get that prefix too.
            return " \n\n\n\nDeviceName: " + Build.PRODUCT + "\nModel: " + Build.MODEL +
                    "\nManufacture: " + Build.MANUFACTURER + "\nOSVersion:  " + Build.VERSION.RELEASE
        }

        fun getDisplayMetrics(): DisplayMetrics {
            // System resources are used, so app-specific configuration overrides are not
            // reflected.
            return Resources.getSystem().displayMetrics
        }

        /**
         * Retrieves the current hour in the format 'hh' (12-hour clock) or 'HH' (24-hour clock).
         *
         * @param is24Hour Boolean flag selecting the 24-hour format.
         *
         * @return String representing the current hour in the 12-hour or 24-hour format.
         */
        fun getHourFormat(is24Hour: Boolean): String {
            val format = if (is24Hour) "HH" else "hh"
            // Locale.ENGLISH keeps ASCII digits on every device. At 15:00, "hh" gives "03" and
            // "HH" gives "15".
            val dateFormat = SimpleDateFormat(format, Locale.ENGLISH)
            val currentTime = Date()
            return dateFormat.format(currentTime)
        }

        /**
         * Retrieves the current month in the format 'MM' or 'MMMM'.
         *
         * @param asNumber A boolean flag selecting the month format.
         *               - If `true`, the month is returned in the 'MM' format (numeric).
         *               - If `false`, the month is returned in the 'MMMM' format (full month name).
         *
         * @return A string representing the current month in the numeric or full month name format based on the provided flag.
         *          If an exception occurs during the process, an empty string is returned.
         */
        fun getMonthName( asNumber: Boolean): String {
            return try {
                // True selects the two-digit month number and false the full English month
                // name.
                val format = if (asNumber) "MM" else "MMMM"
                val dateFormat = SimpleDateFormat(format, Locale.ENGLISH)
                val currentTime = Date()
                dateFormat.format(currentTime)
            } catch (e: Exception) {
                ""
            }
        }

        // Function to generate a random alphanumeric string of length 25
        fun ComponentCallbacks.randomAlphanumeric(): String {
            val alphanumericChars =
                ('0'..'9').toList().toTypedArray() + ('A'..'Z').toList().toTypedArray() +
                        ('a'..'z').toList().toTypedArray() // Combine digits, uppercase and lowercase
            // Draws 25 characters from 62, each picked independently with Kotlin's default Random.
            // The receiver is not used.
            return (1..25)
                .map { alphanumericChars.random() } // Select a random character from the array
                .joinToString("") // Join the characters into a single string
        }

        // Reads the first color of the given theme attributes, with a color resource as fallback
        fun resolveThemeColor(context: Context): Int {
            val array = context.obtainStyledAttributes(TypedValue().data, intArrayOf(R.attr.colorPrimary, R.attr.colorPrimaryDark))
            // Only index 0 of the two attributes is read. The array is recycled before returning.
            val color = array.getColor(0, ContextCompat.getColor(context, R.color.colorPrimary))
            array.recycle()
            return color
        }

        // Random number between the two bounds (in any order); 0 on failure
        fun randomInRange(from: Int, to: Int): Int {
            var start = from
            var end = to
            if (start > end) {
                val swap = end
                end = start
                start = swap
            }
            return try {
                (start..end).random()
            } catch (e: Exception) {
                0
            }
        }

        fun getCurrentTime12h(): String {
            // With Locale.ENGLISH the marker is "AM" or "PM".
            val simpleDateFormat = SimpleDateFormat("hh:mm a", Locale.ENGLISH)

            return simpleDateFormat.format(Date())
        }


        fun getAmPm(): String {
            val simpleDateFormat = SimpleDateFormat("a", Locale.ENGLISH)
            return simpleDateFormat.format(Date()).uppercase()
        }

        /**
         * Generates a timestamp string for a clock display based on the 24-hour format preference.
         * The resulting string includes a clock emoji and the current time.
         *
         * @param is24Hour A boolean flag indicating the time format preference.
         *               - If `true`, the time is represented in the 24-hour format (HH:mm:ss).
         *               - If `false`, the time is represented in the 12-hour format (hh:mm:ss).
         * @return A string representing the timestamp with a clock emoji.
         */
        fun getClockText(is24Hour: Boolean): String {
            // Clock text with emoji
            val dateFormat = if (is24Hour) {
                SimpleDateFormat("HH:mm:ss", Locale.ENGLISH)
            } else {
                // The 12-hour form has no AM/PM marker, so 03:00:00 reads the same morning and
                // afternoon.
                SimpleDateFormat("hh:mm:ss", Locale.ENGLISH)
            }

            val currentTime = Date()
            // The two escapes form one surrogate pair, that is, a single emoji, and must stay
            // together.
            return "\uD83D\uDD70" + " " + dateFormat.format(currentTime)
        }


        /**
         * Returns the current day of the week (e.g., "Monday", "Tuesday", etc.) as a string.
         * If an error occurs during the operation, an empty string is returned.
         *
         * @return The current day of the week as a string or an empty string in case of an error.
         *
         * @see Calendar
         * @see Date
         *
         * Example usage:
         *
         * ```
         * val currentDay = getDayOfWeekName()
         * println("Today is $currentDay")
         * ```
         */
        fun  getDayOfWeekName(): String {
            val daysOfWeek =
                arrayOf("Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday")

            // Create a Calendar instance and set the current date and time
            val calendar = Calendar.getInstance()
            calendar.time = Date()
            return try {
                val dayOfWeek =
                    calendar[Calendar.DAY_OF_WEEK]  // Get the day of the week (1 = Sunday, 2 = Monday, etc.)
                // Calendar.SUNDAY is 1 and SATURDAY is 7, so subtracting 1 indexes the array
                // directly. The names are English regardless of locale.
                daysOfWeek[dayOfWeek - 1]
            } catch (e: Exception) {
                ""
            }
        }

        fun generateUuidTimestamp(): String {
            val uuid = UUID.randomUUID()
            val timestamp = System.currentTimeMillis()
            // The UUID already contains four hyphens, so splitting the result on '-' gives six
            // parts with the millisecond timestamp last.
            return "$uuid-$timestamp"
        }



        // Method to hide the keyboard
        fun hideKeyboard(view: View) {
            val inputMethodManager =
                view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Needs an attached view; a detached view has no window token to hide the keyboard
            // from.
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }


        //return true if device is charging
        fun isCharging(app: AppAllNormeMex): Boolean {
            return try {
                val ifilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
                // A null receiver only reads the last battery broadcast and registers nothing.
                val batteryStatus: Intent? = app.registerReceiver(null, ifilter)
                val status = batteryStatus?.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)
                // On battery EXTRA_PLUGGED is 0, and -1 means the extra was missing. Both give
                // false.
                return status == BatteryManager.BATTERY_PLUGGED_AC || status == BatteryManager.BATTERY_PLUGGED_USB || status == BatteryManager.BATTERY_PLUGGED_WIRELESS
            } catch (e: Exception) {
                false
            }
        }


        //return true if do not disturb is on in device
        fun isDoNotDisturbOn(app: AppAllNormeMex): Boolean {
            return try {

                // Check Do Not Disturb mode using the "zen_mode" setting
                val doNotDisturbMode =
                    android.provider.Settings.Global.getInt(app.contentResolver, "zen_mode")
                // Any value other than 0 indicates Do Not Disturb mode is enabled
                doNotDisturbMode != 0
            } catch (e: Exception) {
                false
            }
        }

        fun isKeyguardLocked(app: AppAllNormeMex): Boolean {
            return try {
                val keyguardManager =
                    app.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager?
                keyguardManager != null && keyguardManager.isKeyguardLocked
            } catch (e: Exception) {
                false
            }
        }


        fun isRingerNormal(app: AppAllNormeMex): Boolean {
            return try {
                val audio = app.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
                // A missing AudioManager makes the comparison null == mode, which is false. At
                // most one of the three ringer checks is true.
                audio?.ringerMode == AudioManager.RINGER_MODE_NORMAL
            } catch (e: Exception) {
                false
            }
        }

        fun isRingerSilent(app: AppAllNormeMex): Boolean {
            return try {
                val audio = app.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
                audio?.ringerMode == AudioManager.RINGER_MODE_SILENT
            } catch (e: Exception) {
                false
            }
        }

        fun isRingerVibrate(app: AppAllNormeMex): Boolean {
            return try {
                val audio = app.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
                audio?.ringerMode == AudioManager.RINGER_MODE_VIBRATE
            } catch (e: Exception) {
                false
            }
        }

        fun isPowerSaveOn(app: AppAllNormeMex): Boolean =
            (app.getSystemService(Context.POWER_SERVICE) as PowerManager).isPowerSaveMode

        fun isPhoneNumber(text: String?): Boolean {
            return try {
                // matches() must cover the whole string, so a number with surrounding text is
                // rejected.
                !text.isNullOrEmpty() && Patterns.PHONE.matcher(text).matches()
            }catch (e:Exception){
                false
            }
        }

        /**
         * Checks whether the device is currently connected to a network.
         *
         * @param context The context used to retrieve system services.
         * @see ConnectivityManager
         * @return `true` if the device is connected to a network, `false` otherwise.
         */
        @JvmStatic
        fun isNetworkConnected(context: Context?): Boolean {
            return if (context != null) {
                // Retrieve the system service for connectivity management.
                val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE)
                        as ConnectivityManager?
                // Get the active network information to determine if connected.
                val activeNetwork = connectivityManager?.activeNetworkInfo
                // Check if there is an active network and it is connected.
                activeNetwork != null && activeNetwork.isConnected
            } else {
                false
            }
        }


        fun checkState(message: String, condition: Boolean) {
            // A false condition throws IllegalStateException carrying the message.
            if (!condition) {
                throw IllegalStateException(message)
            }
        }



        fun checkStartEndIndexes(startIndex: Int, endIndex: Int, size: Int) {
            // Bounds are checked before order, so (-1, 6, 5) gives IndexOutOfBoundsException even
            // though the range is also reversed.
            if (startIndex < 0 || endIndex > size) {
                throw IndexOutOfBoundsException("startIndex: $startIndex, endIndex: $endIndex, size: $size")
            }
            // The end is exclusive and may equal size, and an empty range is allowed: (2, 5, 5)
            // and (3, 3, 5) pass, while (3, 2, 5) throws IllegalArgumentException.
            if (startIndex > endIndex) {
                throw IllegalArgumentException("startIndex: $startIndex > endIndex: $endIndex")
            }
        }

        fun checkFromToIndexes(fromIndex: Int, toIndex: Int, size: Int) {
            if (fromIndex < 0 || toIndex > size) {
                throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
            }
            if (fromIndex > toIndex) {
                throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
            }
        }




        fun copyFloats(original: FloatArray, newLength: Int): FloatArray {
            // A negative length throws IllegalArgumentException. A longer length pads with 0f, so
            // [1, 2, 3] at 5 becomes [1, 2, 3, 0, 0], and a shorter one truncates.
            if (newLength < 0) {
                throw IllegalArgumentException()
            }
            val length = original.size
            if (length < 0) {
                throw ArrayIndexOutOfBoundsException()
            }
            val count = Math.min(newLength, length)
            val result = FloatArray(newLength)
            System.arraycopy(original, 0, result, 0, count)
            return result
        }








        fun createViewModel(modelClass: Class<*>): ViewModel {
            val declaredConstructor: Constructor<*>
            try {
                // getDeclaredConstructor looks only at this class's own no-argument constructor.
                // An inherited one does not count.
                declaredConstructor = modelClass.getDeclaredConstructor()
            } catch (e: NoSuchMethodException) {
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            }
            // A non-public constructor is refused before any instance is built.
            if (!Modifier.isPublic(declaredConstructor.modifiers)) {
                throw RuntimeException("Cannot create an instance of $modelClass")
            }
            try {
                // A class that is not a ViewModel fails this cast with ClassCastException. An
                // exception thrown inside the constructor arrives as InvocationTargetException and
                // is not rewrapped.
                return declaredConstructor.newInstance() as ViewModel
            } catch (e: InstantiationException) {
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            } catch (e: IllegalAccessException) {
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            }
        }


        // Reads the app list bundled in the assets; empty on any failure
        fun loadAppList(context: ContextWrapper?): List<AppModel> {
            if (context != null) {
                try {
                    val stream = context.assets.open("apps.json")
                    val reader = BufferedReader(InputStreamReader(stream, Charsets.UTF_8), DEFAULT_BUFFER_SIZE)
                    // use closes the reader and the asset stream even when reading fails.
                    val text = reader.use { it.readText() }
                    return GsonBuilder().create()
                        .fromJson(text, object : TypeToken<List<AppModel>>() {}.type)
                } catch (e: Exception) {
                }
                // A missing asset or malformed JSON yields a fresh empty list instead of an
                // exception.
                return ArrayList()
            }
            return ArrayList()
        }
    }

    abstract fun setTopLevel(isTopLevelDestination: Boolean)


    abstract fun resolveCandidates(data: String,tagModel:List<TagModel>): List<String?>

    abstract fun writeBytes(source: ByteArray, startGap:Int,endGap:Int)

}
