/*
 * Tests MainActivity end to end under Robolectric: the launch path from the splash, the drawer
 * header's on/off switch and the drawer menu. The launch test first writes the state the splash
 * checks: policy agreed, notification permission granted and this app's listener enabled. It then
 * follows the intent the splash starts into a fresh MainActivity. The other tests start
 * MainActivity directly through Screens.main() and read the shared preferences that prefs() opens
 * under the package name.
 */
package com.prilavex.allautoresponder.ui

import android.Manifest
import android.content.Context
import android.os.Looper
import android.provider.Settings
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.prilavex.allautoresponder.R
import com.prilavex.allautoresponder.notification.NotificationService
import com.prilavex.allautoresponder.ui.splash.SplashActivity
import com.prilavex.allautoresponder.ui.rules.RulesFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @After
    fun tearDown() = stopKoin()

    /**
     * Opens the preferences file named after the package, the one these tests read and write.
     */
    private fun prefs(context: Context) =
        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)

    @Test
    fun startShowsTheRulesScreen() {
        // With the policy agreed and notification access on, the splash opens MainActivity.
        val app = RuntimeEnvironment.getApplication()
        // commit rather than apply, so the value is stored before the splash reads it.
        prefs(app).edit().putBoolean("isPolicyAgree", true).commit()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The secure setting holds enabled listeners as "package/class" component names; writing
        // this app's NotificationService makes notification access appear on.
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners",
            "${app.packageName}/${NotificationService::class.java.name}")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Advances the main looper's clock by two seconds, so work the splash posted with a delay
        // of up to that long runs now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // Building MainActivity from the splash's own intent keeps any extras it carries.
        val activity = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val navController = activity.findNavController(R.id.nav_host_fragment)
        assertEquals(R.id.rulesFragment, navController.currentDestination?.id)
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        // The nav host's primary navigation fragment is the one on screen.
        assertTrue(host.childFragmentManager.primaryNavigationFragment is RulesFragment)
    }

    @Test
    fun headerSwitchFlipsIsEnable() {
        val activity = Screens.main()
        val switch = activity.binding.drawerContent.onOffSwitch
        // The default false here lets the check pass for a missing key too; the first click must
        // then store true.
        assertFalse(prefs(activity).getBoolean("isenable", false))
        switch.performClick()
        assertTrue(prefs(activity).getBoolean("isenable", false))
        switch.performClick()
        // Default true here, so the assert only passes if the second click wrote false rather than
        // leaving the key out.
        assertFalse(prefs(activity).getBoolean("isenable", true))
    }

    @Test
    fun drawerEntryOpensItsScreen() {
        val activity = Screens.main()
        val menu: RecyclerView = activity.binding.drawerMenu
        // MeasureSpec 0 is UNSPECIFIED; the layout then gives the list a 1080×4000 frame so its
        // rows are created as child views.
        menu.measure(0, 0)
        menu.layout(0, 0, 1080, 4000)
        val help = activity.getString(R.string.nav_help)
        // Drawer rows are found by their tag, which holds the row's label string.
        val row = (0 until menu.childCount).map { menu.getChildAt(it) }.first { it.tag == help }
        row.performClick()
        // Idles the main looper so any work the click posted runs before the destination is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.helpFragment, activity.findNavController(R.id.nav_host_fragment).currentDestination?.id)
    }
}
