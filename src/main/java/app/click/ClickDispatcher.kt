/*
 * Routes every click MainActivity hands to this listener. Views with fixed ids start an activity,
 * go back, open the drawer, navigate or post an event. Any other view is treated as a drawer entry
 * whose String tag is its visible title. That title is first compared, ignoring case, with the
 * localized text of each navigable entry, and a match sends the nav host to that fragment.
 * Otherwise it is compared exactly with the battery, rate, share and privacy titles, which leave
 * the nav graph. The drawer is always closed before an entry is acted on.
 */
package app.click

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.view.GravityCompat
import androidx.navigation.findNavController
import app.events.UpgradeProEvent
import com.prilavex.allautoresponder.R
import com.prilavex.allautoresponder.ui.AddEditRuleActivity
import com.prilavex.allautoresponder.ui.ArrangeRuleIndexActivity
import com.prilavex.allautoresponder.ui.MainActivity
import com.prilavex.allautoresponder.ui.batteryoptimization.BatteryOptimizationActivity
import org.greenrobot.eventbus.EventBus

/**
 * MainActivity's clicks (kind 21): the FAB, the header buttons, the upgrade strip and the drawer
 * entries, which carry their title as tag.
 */
class ClickDispatcher(val activity: MainActivity, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (view.id) {
            R.id.fab -> activity.startActivity(Intent(activity, AddEditRuleActivity::class.java))
            R.id.drawerButtonOne -> activity.onBackPressed()
            R.id.drawerButtonTwo -> activity.startActivity(Intent(activity, ArrangeRuleIndexActivity::class.java))
            R.id.drawerButtonThree -> activity.binding.drawerLayout.openDrawer(GravityCompat.START)
            R.id.drawerButtonFour -> navigate(R.id.testRuleFragment)
            // The event goes to the default EventBus instead of through a direct call, so it
            // reaches whichever subscriber is registered on that bus.
            R.id.drawerHeader -> EventBus.getDefault().post(UpgradeProEvent)
            else -> (view.tag as? String)?.let { openMenuEntry(it) }
        }
    }

    private fun navigate(destinationId: Int) =
        activity.findNavController(R.id.nav_host_fragment).navigate(destinationId)

    private fun openMenuEntry(title: String) {
        activity.closeDrawer()
        val screens = mapOf(
            R.string.settings to R.id.genSettingsFragment,
            R.string.nav_menu_config to R.id.menuConfigFragment,
            R.string.nav_message_history to R.id.messageHistoryFragment,
            R.string.nav_analytics to R.id.messageAnalyticsFragment,
            R.string.nav_test_rule to R.id.testRuleFragment,
            R.string.nav_repeat_text to R.id.repeatTextFragment,
            R.string.nav_spreadsheet to R.id.addSpreadsheetFragment,
            R.string.nav_web_server to R.id.autoReplyWebFragment,
            R.string.nav_backup to R.id.backupFilesFragment,
            R.string.nav_not_working to R.id.notWorkingFragment,
            R.string.nav_help to R.id.helpFragment,
            R.string.nav_feedback to R.id.feedbackFragment
        )
        // Tags must hold the localized text, since getString resolves each key in the current
        // locale. A tag "SETTINGS" matches a settings title "Settings" here, and the first
        // matching entry in map order wins.
        screens.entries.firstOrNull { activity.getString(it.key).equals(title, ignoreCase = true) }?.let {
            navigate(it.value)
            return
        }
        val storeLink = activity.getString(R.string.link_app_path)
        // Unlike the map lookup, these comparisons are exact and case-sensitive. A title that
        // matches nothing leaves only the closed drawer.
        when (title) {
            activity.getString(R.string.nav_battery) ->
                activity.startActivity(Intent(activity, BatteryOptimizationActivity::class.java))
            activity.getString(R.string.nav_rate_us) -> activity.showRatingDialog(1)
            activity.getString(R.string.nav_share) -> activity.startActivity(
                Intent.createChooser(
                    Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_app_text, storeLink)),
                    title
                )
            )
            // the store listing carries the privacy policy
            activity.getString(R.string.nav_privacy_policy) ->
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(storeLink)))
        }
    }
}
