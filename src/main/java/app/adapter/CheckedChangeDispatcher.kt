/*
 * Routes checked-state changes from several screens through one listener class, with kind choosing
 * which object target is cast to and what the toggle does. Kinds 0 and 3 write a weekday flag into
 * the rule held by a TimeRuleAdapter, using the checkbox tag as the day index, so the adapter must
 * have tagged the row during binding before the user can toggle it. Kind 1 sends the user to the
 * notification-listener settings, and kind 2 shows or hides an options group. The remaining kinds
 * save the master on/off switch and announce it over EventBus. The class keeps no state between
 * calls beyond its two constructor values.
 */
package app.adapter

import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.CompoundButton
import binding.RepeatOptionsHolder
import com.prilavex.allautoresponder.models.MenuConfigModel
import com.prilavex.allautoresponder.models.MessageRuleModel
import com.prilavex.allautoresponder.notification.NotificationService
import com.prilavex.allautoresponder.ui.MainActivity
import com.prilavex.allautoresponder.ui.permission.PermissionActivity
import com.prilavex.allautoresponder.ui.repeattext.RepeatTextFragment
import events.RefreshServiceNotificationEvent
import events.WebChannelEvent
import org.greenrobot.eventbus.EventBus

/** Shared checked-change listener; [kind] selects the handler that runs against [target]. */
class CheckedChangeDispatcher(val target: Any, val kind: Int) :
    CompoundButton.OnCheckedChangeListener {
    /**
     * Each kind casts target to a fixed type: 0 and 3 TimeRuleAdapter, 1 PermissionActivity, 2
     * RepeatTextFragment, and any other value MainActivity (kinds 4 and 5 are in
     * CheckedChangeDispatcherInternals.kt). A target of
     * the wrong type throws ClassCastException.
     */
    public override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> {
                // Kind 0 reads the adapter's rules as a MenuConfigModel; a null rules value passes
                // the cast, but any other Serializable type makes it throw.
                val adapter = target as TimeRuleAdapter
                // The row's checkbox carries its day index as tag.
                val tag: Int = buttonView.getTag() as Int
                // Tags 0 to 6 match the rows TimeRuleAdapter binds, Sunday through Saturday; any
                // other Int matches no branch and the change is dropped. A tag that is null or not
                // an Int makes the cast above throw.
                when (tag) {
                    0 -> {
                        // With a null model or null days list the toggle is not recorded, so the
                        // checkbox can show a state the model lacks until the row is bound again.
                        val menuConfigModel = adapter.rules as MenuConfigModel?
                        if (menuConfigModel != null) {
                            val days = menuConfigModel.days
                            if (days != null) {
                                days[0] = isChecked
                            }
                        }
                    }

                    1 -> {
                        val menuConfigModel = adapter.rules as MenuConfigModel?
                        if (menuConfigModel != null) {
                            val days = menuConfigModel.days
                            if (days != null) {
                                days[1] = isChecked
                            }
                        }
                    }

                    // Example: ticking the Tuesday row, whose tag is 2, lands here and sets
                    // days[2] to true in the adapter's own model object.
                    2 -> {
                        val menuConfigModel = adapter.rules as MenuConfigModel?
                        if (menuConfigModel != null) {
                            val days = menuConfigModel.days
                            if (days != null) {
                                days[2] = isChecked
                            }
                        }
                    }

                    3 -> {
                        val menuConfigModel = adapter.rules as MenuConfigModel?
                        if (menuConfigModel != null) {
                            val days = menuConfigModel.days
                            if (days != null) {
                                days[3] = isChecked
                            }
                        }
                    }

                    4 -> {
                        val menuConfigModel = adapter.rules as MenuConfigModel?
                        if (menuConfigModel != null) {
                            val days = menuConfigModel.days
                            if (days != null) {
                                days[4] = isChecked
                            }
                        }
                    }

                    5 -> {
                        val menuConfigModel = adapter.rules as MenuConfigModel?
                        if (menuConfigModel != null) {
                            val days = menuConfigModel.days
                            if (days != null) {
                                days[5] = isChecked
                            }
                        }
                    }

                    6 -> {
                        val menuConfigModel = adapter.rules as MenuConfigModel?
                        if (menuConfigModel != null) {
                            val days = menuConfigModel.days
                            if (days != null) {
                                days[6] = isChecked
                            }
                        }
                    }
                }
                return
            }

            1 -> {
                // Only checking acts; unchecking does nothing here.
                val permissionActivity = target as PermissionActivity
                if (isChecked) {
                    // This secure setting holds the enabled notification listener components as
                    // one colon-separated string, and can be null.
                    val enabledListeners: String? =
                        Settings.Secure.getString(
                            permissionActivity.contentResolver,
                            "enabled_notification_listeners"
                        )
                    // Open the listener settings unless this service is already enabled.
                    if (enabledListeners == null || !enabledListeners.contains(
                            NotificationService::class.java.name.toString()
                        )
                    ) {
                        // The check is a substring match on this service's fully qualified class
                        // name, so the settings screen opens only when the setting is null or does
                        // not contain that name.
                        val intent = Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS")
                        permissionActivity.startActivity(intent)
                    }
                }
                return
            }

            2 -> {
                val repeatTextFragment = target as RepeatTextFragment
                // A null binding or a null group1 makes the toggle a no-op.
                val binding = repeatTextFragment.binding as RepeatOptionsHolder?
                if (binding != null) {
                    val view: View? = binding.group1
                    if (view != null) {
                        // GONE rather than INVISIBLE, so the hidden group takes no layout space.
                        view.setVisibility(if (isChecked) View.VISIBLE else View.GONE)
                    }
                }
                return
            }

            3 -> {
                // Kind 3 mirrors kind 0 but writes into a MessageRuleModel; rules must hold that
                // type or be null, or the cast throws.
                val adapter = target as TimeRuleAdapter
                val tag: Int = buttonView.getTag() as Int
                // Same tag-to-day mapping as kind 0: tag 0 is Sunday, 6 is Saturday.
                when (tag) {
                    0 -> {
                        val messageRuleModel = adapter.rules as MessageRuleModel?
                        if (messageRuleModel != null) {
                            val days = messageRuleModel.days
                            if (days != null) {
                                days[0] = isChecked
                            }
                        }
                    }

                    1 -> {
                        val messageRuleModel = adapter.rules as MessageRuleModel?
                        if (messageRuleModel != null) {
                            val days = messageRuleModel.days
                            if (days != null) {
                                days[1] = isChecked
                            }
                        }
                    }

                    2 -> {
                        val messageRuleModel = adapter.rules as MessageRuleModel?
                        if (messageRuleModel != null) {
                            val days = messageRuleModel.days
                            if (days != null) {
                                days[2] = isChecked
                            }
                        }
                    }

                    3 -> {
                        val messageRuleModel = adapter.rules as MessageRuleModel?
                        if (messageRuleModel != null) {
                            val days = messageRuleModel.days
                            if (days != null) {
                                days[3] = isChecked
                            }
                        }
                    }

                    4 -> {
                        val messageRuleModel = adapter.rules as MessageRuleModel?
                        if (messageRuleModel != null) {
                            val days = messageRuleModel.days
                            if (days != null) {
                                days[4] = isChecked
                            }
                        }
                    }

                    5 -> {
                        val messageRuleModel = adapter.rules as MessageRuleModel?
                        if (messageRuleModel != null) {
                            val days = messageRuleModel.days
                            if (days != null) {
                                // Example: unticking the Friday row, tag 5, sets days[5] to false.
                                days[5] = isChecked
                            }
                        }
                    }

                    6 -> {
                        val messageRuleModel = adapter.rules as MessageRuleModel?
                        if (messageRuleModel != null) {
                            val days = messageRuleModel.days
                            if (days != null) {
                                days[6] = isChecked
                            }
                        }
                    }
                }
                return
            }

            else -> {
                val mainActivity = target as MainActivity
                // The master switch is stored under "isenable"; apply updates the in-memory
                // preferences at once and writes to disk in the background, so any subscriber to
                // the events below that reads "isenable" already sees the new value.
                val edit = mainActivity.prefs.sharedPreferences.edit()
                edit.putBoolean("isenable", isChecked)
                edit.apply()
                // Both events go to the default EventBus, so every subscriber registered there is
                // notified after the preference is saved.
                EventBus.getDefault().post(WebChannelEvent("refreshActiveStatusWeb"))
                // RefreshServiceNotificationEvent is posted as the object itself, not as a new
                // instance.
                EventBus.getDefault().post(RefreshServiceNotificationEvent)
                // The event name records the new state, ON when checked and OFF when unchecked,
                // with no extra parameters.
                if (isChecked) {
                    mainActivity.analyticsService.logEvent("All Auto Responder ON", null)
                } else {
                    mainActivity.analyticsService.logEvent("All Auto Responder OFF", null)
                }
                return
            }
        }
    }
}
