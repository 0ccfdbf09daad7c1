package com.prilavex.allautoresponder.ui

import android.net.Uri
import android.os.Looper
import android.provider.Settings
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import app.events.UpgradeProEvent
import com.prilavex.allautoresponder.R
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

    @After
    fun tearDown() = stopKoin()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Starts MainActivity, opens [destination] (or lets [open] do it) and returns the screen shown. */
    private fun screen(destination: Int, open: (MainActivity) -> Unit = {
        it.findNavController(R.id.nav_host_fragment).navigate(destination)
    }): Fragment {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        open(activity)
        idle()
        assertEquals(destination, activity.findNavController(R.id.nav_host_fragment).currentDestination?.id)
        return activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment!!
    }

    @Test
    fun repeatsTextWithNewLines() {
        val binding = (screen(R.id.repeatTextFragment) as RepeatTextFragment).binding!!
        binding.text.setText("ab")
        binding.bar.progress = 3
        binding.box.isChecked = true
        binding.button.performClick()
        assertEquals("ab\nab\nab", binding.view1.text.toString())
    }

    @Test
    fun helpPageLoadsAndIsTinted() {
        val webView = (screen(R.id.helpFragment) as HelpFragment).binding!!.webView
        val shadow = shadowOf(webView)
        assertEquals("file:///android_asset/faq.html", shadow.lastLoadedUrl)
        assertTrue(webView.context.assets.open("faq.html").reader().readText().contains("panel-heading"))
        shadow.webViewClient.onPageFinished(webView, shadow.lastLoadedUrl)
        assertTrue(shadow.lastEvaluatedJavascript.contains("panel-heading"))
    }

    @Test
    fun upgradeEventOpensUpgradeScreenWithBothPrices() {
        val upgrade = screen(R.id.upgradeProFragment) { EventBus.getDefault().post(UpgradeProEvent) } as UpgradeProFragment
        // The plans' prices come from Room's SKU table on its own threads.
        var tries = 0
        while (upgrade.binding!!.view2.text.isEmpty() && tries++ < 1000) {
            idle()
            Thread.sleep(10)
        }
        assertEquals("$1.00", upgrade.binding!!.view4.text.toString())
        assertEquals("$50.00", upgrade.binding!!.view2.text.toString())
    }

    @Test
    fun batteryScreenButtonAsksToIgnoreOptimisation() {
        val activity = Robolectric.buildActivity(BatteryOptimizationActivity::class.java).setup().get()
        activity.binding.actionButton.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, intent.action)
        assertEquals(Uri.parse("package:" + activity.packageName), intent.data)
    }
}
