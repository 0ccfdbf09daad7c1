/*
 * Robolectric tests of start-up: the application class starts Koin and creates two notification
 * channels, and the splash asks for the policy before moving on. Robolectric creates the
 * application from the manifest for each test, so Koin is started again every time.
 */
package com.prilavex.allautoresponder

import android.Manifest
import android.app.NotificationManager
import android.os.Looper
import android.widget.Button
import android.widget.CheckBox
import app.settings.SettingsStore
import com.prilavex.allautoresponder.ui.permission.PermissionActivity
import com.prilavex.allautoresponder.ui.splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun applicationStartsKoinAndCreatesBothChannels() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is AppAllNormeMex)
        assertNotNull(GlobalContext.get().get<SettingsStore>())
        val manager = app.getSystemService(NotificationManager::class.java)!!
        assertNotNull(manager.getNotificationChannel(app.packageName))
        assertNotNull(manager.getNotificationChannel(app.packageName + "_mute"))
    }

    @Test
    fun splashShowsPolicyOnFirstStartThenOpensNextScreen() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The logo animation ends, then the policy dialog shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val dialog = splash.policyDialog!!
        assertTrue(dialog.isShowing)

        // The box is checked before Agree is pressed, as a user would, and the looper is then
        // idled so the click's work finishes.
        dialog.findViewById<CheckBox>(R.id.checkBox)!!.isChecked = true
        dialog.findViewById<Button>(R.id.btnAgree)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(GlobalContext.get().get<SettingsStore>().prefs.getBoolean("isPolicyAgree", false))
        // No notification access yet, so the permission screen comes next.
        val next = shadowOf(splash).nextStartedActivity
        // nextStartedActivity is the intent the splash asked to start; Robolectric records it
        // without launching the screen.
        assertEquals(PermissionActivity::class.java.name, next.component!!.className)
    }
}
