/*
 * Walks the app screen by screen under Robolectric. tour starts from the launch intent and, for
 * each activity, builds it, idles the looper, accepts a dialog if one shows, saves and prints the
 * screen, and follows the next started intent; views flattens a view tree so the dialog and screen
 * helpers can search it.
 */
package com.prilavex.allautoresponder

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * Not a test: `tools/start.sh` runs it to start the app under Robolectric as a person would. It
 * launches the launcher activity from the manifest, agrees to the policy, grants the asked
 * permissions and notification access, follows each started activity, and prints each screen's
 * activity, its visible texts and the path of a PNG screenshot.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppTour {
    @Test
    fun tour() {
        val app = RuntimeEnvironment.getApplication()
        // Writes the enabled listener setting that NavigateTask reads, naming the app's
        // NotificationService.
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners",
            "${app.packageName}/${app.packageName}.notification.NotificationService")
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // At most four screens are visited; the loop ends early when an activity starts nothing.
        repeat(4) { step ->
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            // setup runs the activity through create, start and resume so it has a view tree to
            // read.
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            idle()
            agreeToDialog()
            show(activity, step)
            intent = shadowOf(activity).nextStartedActivity ?: return
        }
    }

    private fun idle() = ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS)

    private fun agreeToDialog() {
        // Only the latest dialog is handled, and one already dismissed is left alone.
        val dialog = ShadowDialog.getLatestDialog() ?: return
        if (!dialog.isShowing) return
        val root = dialog.window!!.decorView
        views(root).filterIsInstance<CheckBox>().forEach { it.isChecked = true }
        // The last enabled, visible button in tree order is clicked, so a dialog with Cancel
        // followed by Agree gets Agree.
        views(root).lastOrNull { it is android.widget.Button && it.isEnabled && it.isShown }?.performClick()
        idle()
    }

    private fun show(activity: Activity, step: Int) {
        val root = activity.window.decorView
        val texts = views(root).filter { it.isShown && it is TextView }
            .map { (it as TextView).text.toString() }.filter { it.isNotBlank() }
        // The step leads the file name so screens sort in visit order, as in 0-SplashActivity.png.
        val file = File("target/screens/${step}-${activity.javaClass.simpleName}.png")
        file.parentFile.mkdirs()
        // The decor view gets a fixed 1080 by 2280 size before drawing; the NATIVE graphics mode
        // makes the draw produce real pixels.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2280, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 2280)
        val bitmap = Bitmap.createBitmap(1080, 2280, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("SCREEN ${activity.javaClass.name}")
        println("TEXTS $texts")
        println("SCREENSHOT ${file.absolutePath}")
    }

    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()
}
