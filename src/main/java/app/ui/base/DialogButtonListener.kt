/*
 * Handles the two rating dialog buttons by stage, and both buttons first dismiss the activity's
 * current dialog. The positive button moves stage 1 to stage 2. In stage 3 it opens an email to
 * the feedback address, and in any other stage it opens the app's store page and records the app
 * as rated. The negative button moves stage 1 to stage 3 and otherwise only closes.
 */
package app.ui.base

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import app.util.AppUtils
import com.prilavex.allautoresponder.R

/**
 * Click listener for the rating dialog buttons; [kind] 0 is the positive button, any other value the negative one.
 */
class DialogButtonListener(private val activity: BaseActivity<*>, private val choice: Int, private val kind: Int) :
    View.OnClickListener {

    override fun onClick(v: View) {
       when(kind){
           0->{
               // Dismiss before showRatingDialog, which overwrites activity.dialog with the next
               // stage's dialog.
               activity.dialog?.dismiss()
                when (choice) {
                    1 -> activity.showRatingDialog(2)
                    3 -> {
                        try {
                            // SENDTO with the resource URI targets mail apps. The subject carries
                            // fixed version text, and the body appends AppUtils.getDeviceInfo().
                            val sendEmail = Intent(Intent.ACTION_SENDTO)
                            sendEmail.data = Uri.parse(activity.getString(R.string.emailSchemaEmailId))
                            sendEmail.putExtra(Intent.EXTRA_EMAIL, arrayOf(activity.getString(R.string.email_id)))
                            sendEmail.putExtra(
                                Intent.EXTRA_SUBJECT,
                                activity.getString(R.string.feed_subject) + " App Version: 1.9.5   App Version Code: 89"
                            )
                            sendEmail.putExtra(
                                Intent.EXTRA_TEXT,
                                activity.getString(R.string.feed_text) + " " + AppUtils.getDeviceInfo()
                            )
                            // If no app resolves the SENDTO intent, the same content is offered
                            // through an ACTION_SEND chooser for plain text.
                            if (sendEmail.resolveActivity(activity.packageManager) != null) activity.startActivity(
                                sendEmail
                            ) else {
                                val shareTextIntent = Intent(Intent.ACTION_SEND)
                                shareTextIntent.type = "text/plain"
                                shareTextIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(activity.getString(R.string.email_id)))
                                shareTextIntent.putExtra(
                                    Intent.EXTRA_SUBJECT,
                                    activity.getString(R.string.feed_subject) + " App Version: 1.9.5   App Version Code: 89"
                                )
                                shareTextIntent.putExtra(
                                    Intent.EXTRA_TEXT,
                                    activity.getString(R.string.feed_text) + " " + AppUtils.getDeviceInfo()
                                )
                                activity.startActivity(
                                    Intent.createChooser(
                                        shareTextIntent,
                                        activity.getString(R.string.send_email)
                                    )
                                )
                            }
                        } catch (e: Exception) {
                            // Any launch failure is only printed; the dialog is already closed by
                            // then.
                            e.printStackTrace()
                        }
                    }
                    else -> {
                        // Tries the store URI built from schemaMarket and the package name. If no
                        // app can open it, the schemaWeb URI is opened instead. An exception from
                        // that second launch propagates and skips the israted write below.
                        val appPackageName: String = activity.packageName
                        try {
                            activity.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(activity.getString(R.string.schemaMarket) + appPackageName)
                                )
                            )
                        } catch (ignored: ActivityNotFoundException) {
                            activity.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(activity.getString(R.string.schemaWeb) + activity.packageName)
                                )
                            )
                        }
                        // Reached only after one of the launches returns; apply saves the flag
                        // asynchronously.
                        activity.prefs.preferences.edit().putBoolean("israted", true).apply()
                    }
                }
           }
           else->{
               activity.dialog?.dismiss()
               // Declining at stage 1 leads to stage 3; declining at stage 2 or 3 ends the flow.
               if (choice == 1) activity.showRatingDialog(3)
           }
       }
    }

}
