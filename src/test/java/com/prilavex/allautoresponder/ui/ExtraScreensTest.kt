/*
 * Checks four secondary screens under Robolectric: the repeat-text tool, the help page, the
 * upgrade screen and the battery-optimisation activity. The first three go through screen(). It
 * starts MainActivity with Screens.main() and lets a lambda cause the navigation. It then confirms
 * the nav controller's current destination and returns the fragment shown. The battery activity is
 * built on its own. Koin is stopped after each test so that the next test's application can start
 * it again.
 */
package com.prilavex.allautoresponder.ui

import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import app.events.UpgradeProEvent
import com.prilavex.allautoresponder.R
import com.prilavex.allautoresponder.ui.Screens.await
import com.prilavex.allautoresponder.ui.Screens.open
import com.prilavex.allautoresponder.ui.batteryoptimization.BatteryOptimizationActivity
import com.prilavex.allautoresponder.ui.help.HelpFragment
import com.prilavex.allautoresponder.ui.repeattext.RepeatTextFragment
import com.prilavex.allautoresponder.ui.upgrade.UpgradeProFragment
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The repeat-text, help, upgrade and battery screens, opened as the app opens them. */
@RunWith(RobolectricTestRunner::class)
class ExtraScreensTest {

    /**
     * stopKoin runs after every test, including failed ones.
     */
    @After
    fun tearDown() = stopKoin()

    /** Starts MainActivity, opens [destination] (or lets [open] do it) and returns the screen shown. */
    private fun screen(destination: Int, open: (MainActivity) -> Unit = { it.open(destination) }): Fragment {
        val activity = Screens.main()
        // The default lambda navigates directly; the upgrade test instead posts an event and
        // relies on the app to navigate.
        open(activity)
        // Called without a destination, open only idles the main looper and returns the nav host's
        // current fragment.
        val shown = activity.open()
        // Checks that the nav graph reached the screen, not only that a fragment of that type
        // exists.
        assertEquals(destination, activity.findNavController(R.id.nav_host_fragment).currentDestination?.id)
        return shown
    }

    @Test
    fun repeatsTextWithNewLines() {
        val binding = (screen(R.id.repeatTextFragment) as RepeatTextFragment).binding!!
        binding.text.setText("ab")
        // Progress 3 with the box checked gives three copies of "ab" joined by newlines, as
        // asserted below.
        binding.bar.progress = 3
        binding.box.isChecked = true
        binding.button.performClick()
        assertEquals("ab\nab\nab", binding.view1.text.toString())
    }

    @Test
    fun helpPageLoadsAndIsTinted() {
        val webView = (screen(R.id.helpFragment) as HelpFragment).binding!!.webView
        val shadow = shadowOf(webView)
        // The shadow records the URL last passed to loadUrl.
        assertEquals("file:///android_asset/faq.html", shadow.lastLoadedUrl)
        assertTrue(webView.context.assets.open("faq.html").reader().readText().contains("panel-heading"))
        // The shadow WebView runs no page, so the test calls the client's onPageFinished itself
        // and then checks the script it evaluated.
        shadow.webViewClient.onPageFinished(webView, shadow.lastLoadedUrl)
        assertTrue(shadow.lastEvaluatedJavascript.contains("panel-heading"))
    }

    @Test
    fun upgradeEventOpensUpgradeScreenWithBothPrices() {
        // Here the lambda replaces navigation: posting UpgradeProEvent on the default EventBus
        // must by itself bring MainActivity to the upgrade destination.
        val upgrade = screen(R.id.upgradeProFragment) { EventBus.getDefault().post(UpgradeProEvent) } as UpgradeProFragment
        // The plans' prices come from Room's SKU table on its own threads.
        await { upgrade.binding!!.view2.text.takeIf { it.isNotEmpty() } }
        // Both prices are read only after view2 is non-empty; the await's takeIf turns empty text
        // into null so it keeps polling.
        assertEquals("$1.00", upgrade.binding!!.view4.text.toString())
        assertEquals("$50.00", upgrade.binding!!.view2.text.toString())
    }

    @Test
    fun batteryScreenButtonAsksToIgnoreOptimisation() {
        val activity = Robolectric.buildActivity(BatteryOptimizationActivity::class.java).setup().get()
        activity.binding.actionButton.performClick()
        // nextStartedActivity returns the intent the activity started and removes it from the
        // shadow's queue.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, intent.action)
        // The data URI must name this app's own package in the "package:" scheme.
        assertEquals(Uri.parse("package:" + activity.packageName), intent.data)
    }
}
