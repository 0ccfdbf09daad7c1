package compat

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

/** AppCompat's classes under the names BaseActivity imports. */
typealias CompatActivity = AppCompatActivity
typealias CompatAlertDialog = AlertDialog
typealias CompatAlertDialogBuilder = AlertDialog.Builder

/** NotificationCompat's reply action and wearable extender under the names ReplyTask imports. */
typealias ReplyContext = androidx.core.app.NotificationCompat.Action
typealias WearableActions = androidx.core.app.NotificationCompat.WearableExtender

/** ContextCompat under the name the app row holder and the web screen import. */
typealias ContextHelper = androidx.core.content.ContextCompat
