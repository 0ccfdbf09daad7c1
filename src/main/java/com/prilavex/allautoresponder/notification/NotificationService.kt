/*
 * Watches every notification the system posts and turns each one from a monitored package, or from
 * the app's own package, into a ReceiveMessageModel that a reply coroutine then works on.
 * onNotificationPosted decides which package a notification belongs to. A monitored package name
 * found in the tag overrides the package that posted it. It then passes the notification to
 * handleNotification or handleSelfNotification. handleNotification copies text, time, picture and
 * type from the extras, then calls a per-package parser in the companion object; a parser
 * returning true drops the notification, and false lets NotificationReplyTask launch. The service
 * also keeps an ongoing foreground notification, which EventBus events rebuild or remove between
 * the onCreate registration and the onDestroy unregistration.
 */
package com.prilavex.allautoresponder.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import androidx.core.app.NotificationCompat
import com.prilavex.allautoresponder.AppAllNormeMex
import com.prilavex.allautoresponder.R
import com.prilavex.allautoresponder.models.ReceiveMessageModel
import com.prilavex.allautoresponder.ui.splash.SplashActivity
import events.RefreshServiceNotificationEvent
import events.RemoveNotificationEvent
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.notification.reply.NotificationReplyForcedTask
import app.notification.reply.NotificationReplyTask
import app.settings.SettingsStore
import app.util.AppUtils
import java.util.Locale

class NotificationService : NotificationListenerService() {
    /**
     * SYNCHRONIZED mode creates the SettingsStore exactly once, on first read, even when listener
     * callbacks and main-thread event handlers reach it from different threads. Because the store
     * is built lazily, the service context is not used during construction.
     */
    private val settingsLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SettingsStore(this) }
    /**
     * This field is filled only in init and is never reassigned, so changes to the underlying app
     * list reach it only when the service object is created again. onNotificationPosted matches
     * tags against it and tests membership in it.
     */
    private val monitoredPackages: ArrayList<String> = ArrayList()
    /**
     * Both lateinit fields are written only inside createForegroundNotification and are
     * overwritten on every rebuild. Reading them before the first successful build throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBuilder: NotificationCompat.Builder
    private lateinit var mNotification: Notification

    /**
     * The first read forces settingsLazy, and every later read returns that same SettingsStore
     * instance.
     */
    val settings: SettingsStore
        get() = settingsLazy.value


    /**
     * This block runs in the constructor, before onCreate, so it takes its context from
     * AppAllNormeMex.instance instead of the service itself. Only the packageName of each loaded
     * entry is kept.
     */
    init {
        monitoredPackages.addAll(AppUtils.loadAppList(AppAllNormeMex.instance).map { it.packageName })
    }

    /**
     * The foreground notification is built first, and EventBus registration follows. An exception
     * thrown by registration is swallowed, which leaves the service listening to notifications but
     * deaf to refresh and remove events.
     */
    override fun onCreate() {
        super.onCreate()
        try {
            createForegroundNotification()
            // The isRegistered guard is needed because EventBus throws when the same subscriber is
            // registered twice.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
        } catch (ex: Exception) {
        }
    }


    /**
     * Runs on the main thread. createForegroundNotification re-runs its enabled and permission
     * gate, so this one event can either show the notification or take it down.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(refreshServiceNotificationEvent: RefreshServiceNotificationEvent) {
        createForegroundNotification()
    }

    /**
     * stopForeground(true) removes the notification and ends foreground state. The service keeps
     * running as a notification listener.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun removeNotification(removeNotificationEvent: RemoveNotificationEvent) {
        stopForeground(true)
    }


    /**
     * Works in two phases. First, a gate calls stopForeground and returns when the service setting
     * is off or this listener is not enabled. Second, a build phase creates the channel on API
     * 26+, a tap intent to SplashActivity and the ongoing notification, then calls
     * startForeground. Exceptions are swallowed in both phases. An exception inside the gate skips
     * the return, so the build phase still runs.
     */
    fun createForegroundNotification() {

        try {
            //Get Status of notification listener
            val flat = Settings.Secure.getString(
                contentResolver, "enabled_notification_listeners"
            )
            // Cases: with the setting off, the method stops foreground and returns, whatever the
            // secure string holds. With the setting on and the string null or lacking the class
            // name, it also returns. Only with the setting on and the name present does it go on
            // to build.
            if (!settings.isServiceEnabled() || (flat == null
                        || !flat.contains("com.prilavex.allautoresponder.notification.NotificationService"))
            ) {
                stopForeground(true)
                return
            }
        } catch (ex: java.lang.Exception) {
        }

        try {
            // Notification channels exist only from API 26. IMPORTANCE_LOW lets the notification
            // appear without sound. Calling createNotificationChannel again with the same id on a
            // later rebuild does not create a second channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationManager =
                    getSystemService(NOTIFICATION_SERVICE) as NotificationManager

                val name: CharSequence = getString(R.string.channel_name)
                val importance = NotificationManager.IMPORTANCE_LOW
                val mChannel =
                    NotificationChannel(this.packageName + "_mute", name, importance)
                mChannel.description = getString(R.string.channel_name)
                notificationManager.createNotificationChannel(mChannel)
            }

            mBuilder = NotificationCompat.Builder(this, "com.prilavex.allautoresponder_mute")


            val notifyIntent = Intent(this, SplashActivity::class.java)
            var flag: Int
            // From API 31 every PendingIntent must declare its mutability, or creating it throws.
            // FLAG_UPDATE_CURRENT keeps a single PendingIntent for request code 0 and refreshes it
            // on each rebuild.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) //android 12 etc
                flag = PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            else  //android 8, 9 etc
                flag = PendingIntent.FLAG_UPDATE_CURRENT

            val notifyPendingIntent =
                PendingIntent.getActivity(this, 0, notifyIntent, flag)

            mBuilder.setContentIntent(notifyPendingIntent)

            // Ongoing plus no auto-cancel keeps the notification in place: it cannot be swiped
            // away, and tapping it opens SplashActivity without dismissing it.
            mBuilder.setOngoing(true)
            mBuilder.setPriority(NotificationCompat.PRIORITY_LOW)
            mBuilder.setAutoCancel(false)
            mBuilder.setContentTitle(resources.getString(R.string.notification_title))
            mBuilder.setContentText(resources.getString(R.string.notification_desc))
            mBuilder.setSmallIcon(R.drawable.ic_notfiy)
            // The launcher bitmap is decoded again on every rebuild. When the rebuild comes from
            // onEvent, that decode runs on the main thread.
            mBuilder.setLargeIcon(
                BitmapFactory.decodeResource(
                    resources, R.mipmap.ic_launcher_round
                )
            )
            if (settings.isServiceEnabled()) {
                mNotification = mBuilder.build()
            } else {
                mBuilder.setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
                mNotification = mBuilder.build()
            }
            // Before API 26 there are no channels, so notification lights are requested through
            // the notification's defaults field instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                mNotification.defaults = Notification.DEFAULT_LIGHTS
            }

            // Reusing id 1 makes each rebuild replace the notification already shown instead of
            // adding a second one.
            startForeground(1, mNotification)
        } catch (ex: Exception) {
        }
    }


    /**
     * Unregistering drops the EventBus reference to this service, so no refresh or remove event
     * reaches a destroyed instance. Any exception thrown here is swallowed.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            EventBus.getDefault().unregister(this)
        } catch (ex: Exception) {
        }
    }

    /**
     * Called for every notification the system delivers to this listener. Nothing is dispatched
     * while the service setting is off. Monitored packages go to handleNotification, the app's own
     * package goes to handleSelfNotification, and everything else is ignored.
     */
    override fun onNotificationPosted(sbn: StatusBarNotification) {
        val packages = monitoredPackages
        try {
            var packageName = sbn.packageName
            try {
                // a monitored package named in the tag takes the place of the posting package
                val tag = sbn.tag!!
                if (tag.length > 0) {
                    for (packName in packages) {
                        if (tag.contains(packName)) {
                            packageName = packName
                            break
                        }
                    }
                }
            } catch (ex: Exception) {
            }

            // The monitored check runs first, so the app's own package would be handled by
            // handleNotification if it appeared in the list.
            if (settings.isServiceEnabled() && packages.contains(packageName)) {
                handleNotification(sbn, packageName!!)
            } else if (settings.isServiceEnabled() && packageName.equals(
                    "com.prilavex.allautoresponder", ignoreCase = true
                )
            ) {
                // The own-package comparison ignores case. It also uses the resolved name, so a
                // tag naming a monitored package sends the notification down the first branch
                // instead.
                handleSelfNotification(sbn, packageName!!)
            }
        } catch (ex: java.lang.Exception) {
        }
    }

    /**
     * Builds the model from fields that every app shares, then lets the parser for the package
     * refine names and text or reject the notification. A monitored package with no matching
     * branch skips parsing and goes straight to the reply task. An exception thrown inside a
     * parser is swallowed, and the task still launches with whatever the model holds.
     */
    @Synchronized
    fun handleNotification(sbn: StatusBarNotification, packageName: String) {
        try {
            // The null test must come first, because actions is null when the notification has
            // none. A notification without actions never produces a reply task.
            if (sbn.notification.actions == null || sbn.notification.actions.size == 0) return
            // Object to use in your service to store relevant info about the message
            val messageModel = ReceiveMessageModel()
            messageModel.packageName = packageName
            // largeIcon is set first, so a picture found in EXTRA_PICTURE below replaces it.
            if (sbn.notification.largeIcon != null) messageModel.image =
                sbn.notification.largeIcon

            try {
                // The when field is the notification's timestamp in milliseconds since the epoch.
                messageModel.time = sbn.notification.`when`
            } catch (ignored: Exception) {
            }
            try {
                // messageText and messageType are set only when EXTRA_TEXT is present. Otherwise
                // they keep whatever ReceiveMessageModel starts with, and parsers that return
                // messageText.trim().isEmpty() decide on that starting value.
                val charSequence = sbn.notification.extras.getCharSequence(Notification.EXTRA_TEXT)
                if (charSequence != null) {
                    messageModel.messageText = charSequence.toString().trim()
                    // The two fixed character sequences are tested in order, so text containing
                    // both is typed as an image. Text containing neither gets type 0.
                    if (messageModel.messageText.contains("\uD83D\uDCF7", true)) {
                        messageModel.messageType = messageModel.typeImage
                    } else if (messageModel.messageText.contains("\uD83C\uDFA4", true)) {
                        messageModel.messageType = messageModel.typeAudio
                    } else {
                        messageModel.messageType = 0
                    }
                }
                // The cast accepts null, but a value of any other non-Bitmap type throws
                // ClassCastException. The surrounding catch swallows it, and the messageText and
                // messageType set above remain.
                val bitmap = sbn.notification.extras[Notification.EXTRA_PICTURE] as Bitmap?
                if (bitmap != null) {
                    messageModel.image = bitmap
                }
            } catch (ignored: Exception) {
            }
            try {
                // Each branch sends a group of package names to one parser, which fills
                // isFromGroup, groupName and converName and sometimes rewrites messageText. A
                // return of true exits before the reply task is launched. Parsers see the
                // messageText already set above, so several of them drop notifications whose text
                // is blank.
                if (messageModel.packageName == "com.whatsapp" || messageModel.packageName == "com.ogwhatsapp"
                ) {
                    if (parseWhatsAppNotification(messageModel, sbn)) return
                } else if (messageModel.packageName == "com.facebook.orca" || messageModel.packageName == "com.facebook.pages.app" || messageModel.packageName == "com.facebook.mlite"
                ) {
                    if (parseFacebookMessengerNotification(messageModel, sbn)) return
                } else if (messageModel.packageName == "org.telegram.messenger" || messageModel.packageName == "org.thunderdog.challegram" || messageModel.packageName == "org.telegram.plus"
                ) {
                    if (parseTelegramNotification(messageModel, sbn)) return
                } else if (messageModel.packageName == "com.whatsapp.w4b" || messageModel.packageName == "com.jtwhatsapp" || messageModel.packageName == "com.fmwhatsapp" || messageModel.packageName == "com.gbwhatsapp" || messageModel.packageName == "com.yowhatsapp2" || messageModel.packageName == "com.yowhatsapp"
                ) {
                    // This branch calls the same parser as the first branch, for a second set of
                    // package names.
                    if (parseWhatsAppNotification(messageModel, sbn)) return
                } else if (messageModel.packageName == "com.google.android.apps.messaging" || messageModel.packageName == "com.microsoft.android.smsorganizer" || messageModel.packageName == "com.android.mms" || messageModel.packageName == "com.samsung.android.messaging" || messageModel.packageName == "com.textra"
                ) {
                    if (parseDefaultMessagesNotification(messageModel, sbn)) return
                } else if (messageModel.packageName == "com.skype.raider") {
                    if (parseSkypeNotification(messageModel, sbn)) return
                } else if (messageModel.packageName == "com.viber.voip") {
                    if (parseViberNotification(messageModel, sbn)) return
                } else if (messageModel.packageName == "jp.naver.line.android") {
                    if (parseLineNotification(messageModel, sbn)) return
                } else if (messageModel.packageName == "com.discord") {
                    if (parseDiscordNotification(messageModel, sbn)) return
                } else if (messageModel.packageName == "com.instagram.threadsapp") {
                    if (parseThreadsNotification(messageModel, sbn)) return
                } else if (messageModel.packageName == "com.instagram.android") {
                    if (parseInstagramNotification(messageModel, sbn)) return
                } else if (messageModel.packageName == "com.google.android.gm") {
                    if (parseGmailNotification(messageModel, sbn)) return
                } else if (messageModel.packageName == "org.thoughtcrime.securesms") {
                    if (parseSignalNotification(messageModel, sbn)) return
                } else if (messageModel.packageName == "com.ayoba.ayoba") {
                    if (parseAyobaNotification(messageModel, sbn)) return
                } else if (messageModel.packageName == "com.twitter.android") {
                    if (parseTwitterNotification(messageModel, sbn)) return
                } else if (messageModel.packageName == "com.linkedin.android") {
                    if (parseLinkedInNotification(messageModel, sbn)) return
                } else if (messageModel.packageName == "com.turkcell.bip") {
                    if (parseTurkcellBipNotification(messageModel, sbn)) return
                } else if (messageModel.packageName == "com.google.android.talk") {
                    if (parseGoogleTalkNotification(messageModel, sbn)) return
                }
            } catch (ignored: Exception) {
            }
            // launch takes NotificationReplyTask as its suspend block and uses the default
            // dispatcher. GlobalScope is not tied to this service, so the task can keep running
            // after onDestroy.
            GlobalScope.launch(
                block = NotificationReplyTask(
                    this, messageModel, sbn
                )
            )
        } catch (ex: Exception) {
        }
    }

    /**
     * Handles notifications posted by the app itself. It needs a non-empty String title that
     * differs, ignoring case, from the channel_name text, and exactly one action. It then launches
     * NotificationReplyForcedTask without running any per-package parser.
     */
    @Synchronized
    fun handleSelfNotification(sbn: StatusBarNotification, packageName: String) {
        try {
            // A missing title becomes "", which the next two checks reject. A title stored as a
            // non-String CharSequence fails the is-String test, so the method returns.
            var msgTitle: Any? = sbn.notification.extras[Notification.EXTRA_TITLE] ?: ""
            if (msgTitle !is String) return
            if (msgTitle.isEmpty() || msgTitle.equals(getString(R.string.channel_name), true)) return

            // When actions is null, reading size throws. The outer catch swallows it and the
            // method ends without launching anything.
            if (sbn.notification.actions.size != 1) return

            // Object to use in your service to store relevant info about the message
            val messageModel = ReceiveMessageModel()
            messageModel.packageName = packageName
            if (sbn.notification.largeIcon != null) messageModel.image =
                sbn.notification.largeIcon

            try {
                messageModel.time = sbn.notification.`when`
            } catch (ignored: Exception) {
            }

            val messageType = sbn.notification.extras["MESSAGE_TYPE_ID"]
            if (messageType is String) {
                // The extra must be the decimal string form of the resource id
                // R.id.rbGroupMessage. For example, if that id were 5, only the string "5" would
                // mark a group. A non-String value leaves isFromGroup at its default.
                messageModel.isFromGroup = messageType == R.id.rbGroupMessage.toString()
            }
            // The title fills both converName and groupName. messageText below changes only when
            // EXTRA_TEXT is present.
            messageModel.converName = msgTitle
            messageModel.groupName = msgTitle
                try {
                    val charSequence = sbn.notification.extras.getCharSequence(Notification.EXTRA_TEXT)
                    if (charSequence != null) {
                        messageModel.messageText = charSequence.toString().trim()
                    }
                    val bitmap = sbn.notification.extras[Notification.EXTRA_PICTURE] as Bitmap?
                    if (bitmap != null) {
                        messageModel.image = bitmap
                    }
                } catch (ignored: Exception) {
                }

                GlobalScope.launch(
                    block = NotificationReplyForcedTask(
                        this, messageModel, sbn
                    )
                )
        } catch (ignored: Exception) {
        }
    }

    /**
     * Every parser shares one contract: it takes the model already filled with the common fields
     * plus the raw notification. It returns true to make handleNotification skip the reply and
     * false to let it run. Most parsers return true when their own try block throws.
     */
    companion object {
        /**
         * Keeps notifications that have at least one action and a title containing "@". Group
         * detection uses EXTRA_IS_GROUP_CONVERSATION on API 28+ and ": " in the title on older
         * versions. The sender comes from EXTRA_CONVERSATION_TITLE on API 24+, or from the text
         * before the first ": " on older versions.
         */
        fun parseGoogleTalkNotification(
            messageModel: ReceiveMessageModel,
            sbn: StatusBarNotification
        ): Boolean {
            try {
                // When actions is null, reading size throws, and the catch leads to return true,
                // so the notification is dropped.
                if (sbn.notification.actions.size < 1) return true
                val msgTitle = sbn.notification.extras[Notification.EXTRA_TITLE] as? String ?: ""

                if (!msgTitle.contains("@")) return true

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    val isGroup = sbn.notification.extras[Notification.EXTRA_IS_GROUP_CONVERSATION] as? Boolean
                    if (isGroup != null) messageModel.isFromGroup = isGroup
                } else {
                    messageModel.isFromGroup = msgTitle.contains(": ")
                }

                var sender: String
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    sender = sbn.notification.extras[Notification.EXTRA_CONVERSATION_TITLE] as? String ?: ""
                    sender = sender.trim()
                } else {
                    val splitedTitle = msgTitle.split(": ")
                    // split never returns an empty list. For a title with no ": ", sender is
                    // therefore the whole title, trimmed.
                    sender = if (splitedTitle.isNotEmpty()) splitedTitle[0].trim() else ""
                }
                var message = msgTitle
                if (messageModel.isFromGroup && sender.isNotEmpty() && msgTitle.startsWith(sender)) {
                    // Example: a group with title "Team: a@b" and sender "Team". removePrefix
                    // leaves ": a@b", dropping the first colon gives " a@b", and trim gives "a@b".
                    message = msgTitle.removePrefix(sender).replaceFirst(":", "").trim()
                }

                if (messageModel.isFromGroup) {
                    if (sender.contains("(")) {
                        // The cut happens at the last "(" and the result is not trimmed. For
                        // example, "Team (3)" becomes "Team " and "A (b) (c)" becomes "A (b) ".
                        sender = sender.substring(0, sender.lastIndexOf("("))
                    }
                    messageModel.groupName = sender
                } else {
                    messageModel.groupName = message
                }

                messageModel.converName = message

                // After the names are set, the notification is dropped only when the text taken
                // from EXTRA_TEXT is blank.
                return messageModel.messageText.trim().isEmpty()
            } catch (ex: Exception) {
            }
            return true
        }

        /**
         * Needs two actions. It removes the first ": "-separated piece from the title and rejoins
         * the rest with ":", so "Grp: Ann: x" becomes "Ann:x". That result becomes both groupName
         * and converName.
         */
        fun parseTurkcellBipNotification(
            messageModel: ReceiveMessageModel,
            sbn: StatusBarNotification
        ): Boolean {
            try {
                if (sbn.notification.actions.size < 2) return true
                val msgTitle = sbn.notification.extras[Notification.EXTRA_TITLE] as? String ?: ""

                var message = msgTitle
                try {
                    if (message.contains(": ")) {
                        var arrOfStr = message.split(": ")
                        if (arrOfStr.isNotEmpty()) {
                            arrOfStr = arrOfStr.subList(1, arrOfStr.size)
                            message = arrOfStr.joinToString(":")
                        }

                    }
                } catch (ex: Exception) {
                }

                // When a ticker exists and begins with the text before the first ": " of
                // messageText, that prefix is stripped and the message counts as a group. Example:
                // messageText "Ann: hi" with ticker "Ann: hi" gives messageText "hi" and
                // isFromGroup true.
                if (sbn.notification.tickerText != null && messageModel.messageText.contains(": ")) {
                    var arrOfStr = messageModel.messageText.split(": ")
                    if (arrOfStr.isNotEmpty()) {
                        val tickerText = sbn.notification.tickerText
                        if (tickerText.startsWith(arrOfStr[0])) {
                            arrOfStr = arrOfStr.subList(1, arrOfStr.size)
                            messageModel.messageText = arrOfStr.joinToString(": ").trim()
                            messageModel.isFromGroup = true
                        }
                    }
                }

                messageModel.groupName = message
                messageModel.converName = message

                return messageModel.messageText.trim().isEmpty()
            } catch (ex: Exception) {
            }
            return true
        }

        /**
         * Needs two actions. The title is read with toString, so a missing title becomes the
         * four-letter text "null" rather than failing.
         */
        fun parseDiscordNotification(
            messageModel: ReceiveMessageModel,
            sbn: StatusBarNotification
        ): Boolean {
            try {
                if (sbn.notification.actions.size < 2) return true
                val msgTitle =
                    sbn.notification.extras[Notification.EXTRA_TITLE].toString()
                val extras = sbn.notification.extras
                if (extras[Notification.EXTRA_IS_GROUP_CONVERSATION] != null) {
                    // A group extra that is not a Boolean throws here, and the catch then drops
                    // the notification. Example title "srv #general: Ann": the last "#" piece is
                    // "general: Ann", which becomes converName, and groupName becomes "#general".
                    messageModel.isFromGroup = extras[Notification.EXTRA_IS_GROUP_CONVERSATION] as Boolean
                    var arrParts = msgTitle.split("#")
                    arrParts = if (arrParts.size > 1) arrParts.subList(
                        arrParts.lastIndex, arrParts.size
                    ) else arrParts.subList(0, 1)
                    var sender = arrParts.joinToString(":")
                    sender = sender.trim()
                    messageModel.converName = sender
                    if (messageModel.isFromGroup) {
                        val index = messageModel.converName.split(":")[0].trim()
                        messageModel.groupName = "#$index"
                    }
                } else if (msgTitle.contains("#")) {
                    try {
                        var arrParts = msgTitle.split("#")
                        arrParts = if (arrParts.size > 1) arrParts.subList(
                            arrParts.lastIndex, arrParts.size
                        ) else arrParts.subList(0, 1)
                        var sender = arrParts.joinToString(":")
                        sender = sender.trim()
                        messageModel.converName = sender.trim()
                        if (messageModel.isFromGroup) {
                            val index = messageModel.converName.split(":")[0].trim()
                            messageModel.groupName = "#$index"
                        }
                        messageModel.isFromGroup = true
                    } catch (ex: Exception) {
                    }
                } else {
                    // A title with no "#" and no group extra is used whole as converName.
                    // isFromGroup keeps its earlier value.
                    messageModel.converName = msgTitle
                }

                // The reply is kept only when the lowercased sender contains the lowercased
                // "sender" of the first EXTRA_MESSAGES bundle and messageText differs from that
                // value. Example: sender "general: ann", bundle sender "Ann", text "hi" gives
                // false. With no messages extra, receiver is "", so every sender passes. An empty
                // messages array throws on get(0) and leads to true.
                val sender = (if (messageModel.isFromGroup) msgTitle.split("#")
                    .last() else msgTitle).lowercase(Locale.getDefault())
                val receiver = ((((extras[Notification.EXTRA_MESSAGES] as? Array<*>)?.get(0)) as? Bundle)?.get("sender") ?: "").toString().lowercase(Locale.getDefault())

                if (sender.contains(receiver) && messageModel.messageText != ((((extras[Notification.EXTRA_MESSAGES] as? Array<*>)?.get(0)) as? Bundle)?.get("sender") ?: "").toString().lowercase(Locale.getDefault())) return false

                return true
            } catch (ex: Exception) {
            }
            return true
        }

        /**
         * Same flow as parseGoogleTalkNotification, but with no "@" check and two required
         * actions. The sender is trimmed, and a trailing "(...)" is cut from the group name.
         */
        fun parseSkypeNotification(
            messageModel: ReceiveMessageModel,
            sbn: StatusBarNotification
        ): Boolean {
            try {
                if (sbn.notification.actions.size < 2) return true
                val msgTitle = sbn.notification.extras[Notification.EXTRA_TITLE] as? String ?: ""

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    val isGroup = sbn.notification.extras[Notification.EXTRA_IS_GROUP_CONVERSATION] as? Boolean
                    if (isGroup != null) messageModel.isFromGroup = isGroup
                } else {
                    messageModel.isFromGroup = msgTitle.contains(": ")
                }

                var sender: String
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    sender =
                        (sbn.notification.extras[Notification.EXTRA_CONVERSATION_TITLE] as? String ?: "").trim()
                } else {
                    val splitedTitle = msgTitle.split(": ")
                    sender = if (splitedTitle.isNotEmpty()) splitedTitle[0].trim() else ""
                }
                var message = msgTitle
                if (messageModel.isFromGroup && sender.isNotEmpty() && msgTitle.startsWith(sender)) {
                    message = msgTitle.removePrefix(sender).replaceFirst(":", "").trim()
                }

                if (messageModel.isFromGroup) {
                    if (sender.contains("(")) {
                        sender = sender.substring(0, sender.lastIndexOf("("))
                    }
                    messageModel.groupName = sender
                } else {
                    messageModel.groupName = message
                }

                messageModel.converName = message

                return messageModel.messageText.trim().isEmpty()
            } catch (ex: Exception) {
            }
            return true
        }

        /**
         * Same title flow as the other title-based parsers, but the sender is not trimmed and
         * nothing is cut from it. Example: a one-to-one chat titled "Ann" gives "Ann" as both
         * groupName and converName.
         */
        fun parseTelegramNotification(
            messageModel: ReceiveMessageModel,
            sbn: StatusBarNotification
        ): Boolean {
            try {
                if (sbn.notification.actions.size < 2) return true
                val msgTitle = sbn.notification.extras[Notification.EXTRA_TITLE] as? String ?: ""

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    val isGroup = sbn.notification.extras[Notification.EXTRA_IS_GROUP_CONVERSATION] as? Boolean
                    if (isGroup != null) messageModel.isFromGroup = isGroup
                } else {
                    messageModel.isFromGroup = msgTitle.contains(": ")
                }

                val sender: String
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    sender =
                        sbn.notification.extras[Notification.EXTRA_CONVERSATION_TITLE] as? String ?: ""
                } else {
                    val splitedTitle = msgTitle.split(": ")
                    sender = if (splitedTitle.isNotEmpty()) splitedTitle[0] else ""
                }
                var message = msgTitle
                if (messageModel.isFromGroup && sender.isNotEmpty() && msgTitle.startsWith(sender)) {
                    message = msgTitle.removePrefix(sender).replaceFirst(":", "").trim()
                }

                if (messageModel.isFromGroup) {
                    messageModel.groupName = sender
                } else {
                    messageModel.groupName = message
                }

                messageModel.converName = message

                return messageModel.messageText.trim().isEmpty()
            } catch (ex: Exception) {
            }
            return true
        }

        fun parseFacebookMessengerNotification(
            messageModel: ReceiveMessageModel,
            sbn: StatusBarNotification
        ): Boolean {
            try {
                val tag = sbn.tag ?: ""
                // && binds tighter than ||. A tag whose first "@" sits at index 0, 1 or 2 drops
                // the notification: "ab@x" is dropped, "abc@x" is kept.
                if (sbn.notification.actions.size < 2 || tag.contains("@") && tag.indexOf('@') < 3) return true
                val title = sbn.notification.extras[Notification.EXTRA_TITLE]
                val text: CharSequence? = sbn.notification.extras.getCharSequence(Notification.EXTRA_TEXT)
                // The tag prefix "GROUP" decides group mode, ignoring case. The title fills both
                // names, then the text before the first ":" in EXTRA_TEXT, left untrimmed,
                // replaces converName.
                if (tag.startsWith("GROUP", true)) {
                    // is group
                    messageModel.isFromGroup = true
                    // get conversation title
                    if (title != null) {
                        messageModel.groupName = title.toString().trim()
                        messageModel.converName = title.toString().trim()
                    }
                    if (text != null && text.contains(":")) {
                        messageModel.converName = text.split(":")[0]
                    }
                } else {
                    // is single
                    messageModel.isFromGroup = false
                    // get sender
                    if (title != null) {
                        messageModel.converName = title.toString().trim()
                    }
                }
                if (text != null) {
                    val splitedText = text.split(":")
                    // Example: group text "Ann: hi: there" gives converName "Ann" and messageText
                    // "hi: there". Single-chat text is kept whole and trimmed. Every path after
                    // the tag gate returns false, including exceptions, so this parser never drops
                    // on its content.
                    if (messageModel.isFromGroup && splitedText.size > 1) {
                        messageModel.messageText =
                            splitedText.subList(
                                1, splitedText.size
                            ).joinToString(":").trim()
                        return false
                    } else {
                        messageModel.messageText = text.toString().trim()
                        return false
                    }
                }
            } catch (ex: Exception) {
            }
            return false
        }

        fun parseWhatsAppNotification(
            messageModel: ReceiveMessageModel,
            sbn: StatusBarNotification
        ): Boolean {
            try {
                val tag = sbn.tag
                // A null tag, fewer than two actions, or an "@" in the first three tag characters
                // drops the notification. Past this gate the method always returns false.
                if (tag == null || sbn.notification.actions.size < 2 || tag.contains("@") && tag.indexOf(
                        '@'
                    ) < 3
                ) return true
                val msgTitle = sbn.notification.extras[Notification.EXTRA_TITLE]
                val extras = sbn.notification.extras
                if (msgTitle != null && extras[Notification.EXTRA_IS_GROUP_CONVERSATION] != null) {
                    // The last ":" piece of the title, trimmed, is taken as the sender. For
                    // example, "Team: Ann" gives converName "Ann", and a title with no colon is
                    // used whole.
                    messageModel.isFromGroup = extras[Notification.EXTRA_IS_GROUP_CONVERSATION] as Boolean
                    var arrName = msgTitle.toString().split(":")

                    // If the array has more than one element the sender is the last one, else the only one
                    arrName = if (arrName.size > 1) arrName.subList(
                        arrName.lastIndex, arrName.size
                    ) else arrName.subList(0, 1)
                    // Merge the array
                    val sender = arrName.joinToString(":").trim()
                    messageModel.converName = sender

                    // SOLO PARA GRUPOS POR ESO EL IF
                    if (messageModel.isFromGroup) {
                        var arrTitle = msgTitle.toString().split(":")
                        var index = arrTitle[0]

                        try {
                            // get title
                            if (arrTitle.size >= 2) {
                                // title is the first array elements of arrTitle
                                index = arrTitle.subList(
                                    0, arrTitle.size - 1
                                ).joinToString(":")
                                // split index with ( )
                                arrTitle = index.split("(")
                                // drop a trailing "(...)" part made of two words
                                if (arrTitle.size >= 2) {
                                    // Example: "Team (2 new): Ann" gives index "Team (2 new)".
                                    // Splitting on "(" yields "Team " and "2 new)", and that last
                                    // piece has two space-separated words, so it is removed. The
                                    // rejoined "Team " is then trimmed to "Team".
                                    if (arrTitle[arrTitle.lastIndex].split(" ").size == 2) {
                                        arrTitle = arrTitle.subList(0, arrTitle.size - 1)
                                    }
                                }
                                index = arrTitle.joinToString("(")
                            }

                        } catch (ex: Exception) {
                        }
                        messageModel.groupName = index.trim()
                    }
                } else if (msgTitle != null) {
                    // The split is at the first "@" and neither side is trimmed. For example, "Ann
                    // @ Team" gives converName "Ann " and groupName " Team".
                    if (msgTitle.toString().contains(" @ ")) {
                        // Nombre de usuario@Nombre de grupo
                        val index = msgTitle.toString().indexOf("@")
                        // Sender (Nombre de usuario)
                        var sender = msgTitle.toString().substring(0, index)
                        messageModel.converName = sender
                        // Title (Nombre de grupo)
                        sender = msgTitle.toString().substring(index + 1)
                        messageModel.groupName = sender
                        // Is group
                        messageModel.isFromGroup = true
                    } else {
                        // get sender
                        messageModel.converName = msgTitle.toString()
                    }
                }

                return false
            } catch (ignored: Exception) {
            }
            return false
        }

        fun parseDefaultMessagesNotification(
            messageModel: ReceiveMessageModel,
            sbn: StatusBarNotification
        ): Boolean {
            try {
                // The "replied" test applies only to one listed package and reads the posting
                // package from sbn, not the package resolved from the tag.
                if (sbn.notification.actions.size < 2 || sbn.packageName == "com.samsung.android.messaging" && sbn.notification.extras["replied"] == true) return true
                val msgTitle = sbn.notification.extras[Notification.EXTRA_TITLE] as? String ?: ""
                // The as? String cast yields null both when EXTRA_SUB_TEXT is absent and when it
                // holds another CharSequence type. Only then are the names filled and the
                // blank-text test applied.
                if (sbn.notification.extras[Notification.EXTRA_SUB_TEXT] as? String == null) {
                    messageModel.groupName = msgTitle
                    messageModel.converName = msgTitle
                    return messageModel.messageText.trim().isEmpty()
                } else {
                    // Do nothing for parent group notifications
                    return false
                }
            } catch (ex: Exception) {
            }
            return true
        }

        /**
         * Same title flow as the Telegram-style parsers. It also drops any notification that
         * carries EXTRA_TEXT_LINES, the extra that inbox-style summaries use.
         */
        fun parseSignalNotification(
            messageModel: ReceiveMessageModel,
            sbn: StatusBarNotification
        ): Boolean {
            try {
                if (sbn.notification.actions.size < 2) return true
                val msgTitle = sbn.notification.extras[Notification.EXTRA_TITLE] as? String ?: ""

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    val isGroup = sbn.notification.extras[Notification.EXTRA_IS_GROUP_CONVERSATION] as? Boolean
                    if (isGroup != null) messageModel.isFromGroup = isGroup
                } else {
                    messageModel.isFromGroup = msgTitle.contains(": ")
                }

                val sender: String
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    sender =
                        sbn.notification.extras[Notification.EXTRA_CONVERSATION_TITLE] as? String ?: ""
                } else {
                    val splitedTitle = msgTitle.split(": ")
                    sender = if (splitedTitle.isNotEmpty()) splitedTitle[0] else ""
                }
                var message = msgTitle
                if (messageModel.isFromGroup && sender.isNotEmpty() && msgTitle.startsWith(sender)) {
                    message = msgTitle.removePrefix(sender).replaceFirst(":", "").trim()
                }

                if (messageModel.isFromGroup) {
                    messageModel.groupName = sender
                } else {
                    messageModel.groupName = message
                }

                messageModel.converName = message

                return messageModel.messageText.trim().isEmpty() || sbn.notification.extras[Notification.EXTRA_TEXT_LINES] != null
            } catch (ex: Exception) {
            }
            return true
        }

        fun parseLineNotification(
            messageModel: ReceiveMessageModel,
            sbn: StatusBarNotification
        ): Boolean {
            try {
                // Drops notifications with fewer than two actions or no tag. Unlike the similar
                // parsers, group detection relies only on ": " in the title, on every API level.
                if (sbn.notification.actions.size < 2 || sbn.tag == null) return true
                val msgTitle = sbn.notification.extras[Notification.EXTRA_TITLE] as? String ?: ""

                // Check if Group or not
                messageModel.isFromGroup = msgTitle.contains(": ")
                // SENDER
                var sender = ""
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    sender =
                        sbn.notification.extras[Notification.EXTRA_CONVERSATION_TITLE] as? String ?: ""
                } else {
                    val splitedTitle = msgTitle.split(": ")
                    if (splitedTitle.isNotEmpty()) sender = splitedTitle[0]
                }
                var message = msgTitle
                if (messageModel.isFromGroup && sender.isNotEmpty() && msgTitle.startsWith(sender)) {
                    message = msgTitle.removePrefix(sender).replaceFirst(":", "").trim()
                }

                if (messageModel.isFromGroup) {
                    messageModel.groupName = sender
                } else {
                    messageModel.groupName = message
                }
                messageModel.converName = message

                return messageModel.messageText.trim().isEmpty()
            } catch (ignored: Exception) {
            }
            return true
        }

        /**
         * Same logic as parseSignalNotification, including the rule that drops notifications
         * carrying EXTRA_TEXT_LINES.
         */
        fun parseViberNotification(
            messageModel: ReceiveMessageModel,
            sbn: StatusBarNotification
        ): Boolean {

            try {
                if (sbn.notification.actions.size < 2) return true
                val msgTitle = sbn.notification.extras[Notification.EXTRA_TITLE] as? String ?: ""


                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    val isGroup = sbn.notification.extras[Notification.EXTRA_IS_GROUP_CONVERSATION] as? Boolean
                    if (isGroup != null) messageModel.isFromGroup = isGroup
                } else {
                    messageModel.isFromGroup = msgTitle.contains(": ")
                }

                val sender: String
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    sender =
                        sbn.notification.extras[Notification.EXTRA_CONVERSATION_TITLE] as? String ?: ""
                } else {
                    val splitedTitle = msgTitle.split(": ")
                    sender = if (splitedTitle.isNotEmpty()) splitedTitle[0] else ""
                }
                var message = msgTitle
                if (messageModel.isFromGroup && sender.isNotEmpty() && msgTitle.startsWith(sender)) {
                    message = msgTitle.removePrefix(sender).replaceFirst(":", "").trim()
                }

                if (messageModel.isFromGroup) {
                    messageModel.groupName = sender
                } else {
                    messageModel.groupName = message
                }

                messageModel.converName = message

                return messageModel.messageText.trim().isEmpty() || sbn.notification.extras[Notification.EXTRA_TEXT_LINES] != null
            } catch (ex: Exception) {
            }
            return true
        }

        fun parseThreadsNotification(
            messageModel: ReceiveMessageModel,
            sbn: StatusBarNotification
        ): Boolean {
            try {
                if (sbn.notification.actions.size < 2) return true
                sbn.notification.extras.get(Notification.EXTRA_TITLE)
                // EXTRA_TEXT must be a String, or the notification is dropped. An exception in the
                // inner block falls through to return true, while one in the outer block returns
                // false.
                val text = sbn.notification.extras.get(Notification.EXTRA_TEXT) as? String ?: return true

                try {
                    val splitedText = text.split(":")

                    var sender = ""

                    if (splitedText.size >= 2) {
                        sender = splitedText[0].trim()
                    }

                    // Text with no ":" leaves sender empty, and subList(1, 1) gives an empty
                    // message. The method still returns false with an empty messageText.
                    val message = splitedText.subList(1, splitedText.size).joinToString(":").trim()

                    val arrSentences = sender.split(" ")

                    // Group mode requires the sender's second space-separated word to be exactly
                    // "to". Example: "Ann to Team: hi" gives converName "Ann", groupName "Team"
                    // and messageText "hi".
                    val isGroup = arrSentences.size >= 2 && arrSentences[1].trim() == "to"

                    messageModel.isFromGroup = isGroup

                    var messageTitle = ""
                    if (messageModel.isFromGroup) {
                        // Example: "Ann to your group" gives groupName "Ann to your group" and
                        // converName "Ann".
                        if (sender.endsWith(" to your group")) {
                            messageTitle = sender.trim()
                            sender = sender.replace(" to your group", "").trim()
                        } else {
                            val splitedGroupMessage = sender.split(" to ")

                            if (splitedGroupMessage.isNotEmpty()) messageTitle =
                                splitedGroupMessage.last().trim()

                            sender = if (splitedGroupMessage.isNotEmpty()) splitedGroupMessage[0] else ""
                        }
                    }

                    messageModel.converName = sender

                    messageModel.groupName = messageTitle

                    messageModel.messageText = message.trim()
                    return false
                } catch (ex: Exception) {
                }
            } catch (ex: Exception) {
                return false
            }
            return true
        }

        fun parseInstagramNotification(
            messageModel: ReceiveMessageModel,
            sbn: StatusBarNotification
        ): Boolean {
            try {
                if (sbn.notification.actions.size < 2) return true
                // Bundle.getString returns null when the value is not a String. A CharSequence
                // text therefore counts as missing and leads to a drop at the null check below.
                val text = sbn.notification.extras.getString(Notification.EXTRA_TEXT)

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

                    // getBoolean defaults to false, so a missing group extra on API 28+ means a
                    // one-to-one chat, with groupName set to "".
                    messageModel.isFromGroup =
                        sbn.notification.extras.getBoolean(
                            Notification.EXTRA_IS_GROUP_CONVERSATION
                        )

                    if (messageModel.isFromGroup) {
                        val sender =
                            sbn.notification.extras.getString(Notification.EXTRA_CONVERSATION_TITLE)
                        if (sender != null) {
                            messageModel.converName = sender
                            messageModel.groupName = sender
                        }
                    } else {
                        val sender = sbn.notification.extras.getString(Notification.EXTRA_TITLE)
                        if (sender != null) messageModel.converName = sender
                        messageModel.groupName = ""
                    }

                    if (text != null) messageModel.messageText = text

                } else {

                    // Below API 28, a non-empty conversation title on API 24+ marks a group.
                    // Otherwise isFromGroup keeps whatever value it already had.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        val conversationTitle =
                            sbn.notification.extras.getString(Notification.EXTRA_CONVERSATION_TITLE)
                        if (conversationTitle != null && conversationTitle.isNotEmpty()) {
                            messageModel.isFromGroup = true
                        }
                    }

                    if (messageModel.isFromGroup) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            val sender =
                                sbn.notification.extras.getString(Notification.EXTRA_CONVERSATION_TITLE)
                            if (sender != null) {
                                messageModel.converName = sender
                                messageModel.groupName = sender
                            }
                        } else {
                            val sender = sbn.notification.extras.getString(Notification.EXTRA_TITLE)
                            if (sender != null) {
                                messageModel.converName = sender
                                messageModel.groupName = sender
                            }
                        }
                    } else {
                        val sender = sbn.notification.extras.getString(Notification.EXTRA_TITLE)
                        if (sender != null) messageModel.converName = sender
                        messageModel.groupName = ""
                    }

                    if (text != null) messageModel.messageText = text
                }

                if (text == null) return true

                // Text that does not start with "(" or lacks "):" is kept with the fields set
                // above. Only text such as "(x): ..." is parsed further.
                if (!text.startsWith("(")) return false

                if (!text.contains("):")) return false

                try {
                    val splitedText = text.split(":")

                    var messageTitle = ""
                    // Example: "(T): Ann: hi" splits into "(T)", " Ann" and " hi", giving sender
                    // "Ann" and message "hi". With exactly two pieces, as in "(T): hi", both
                    // sender and message become "hi".
                    var sender =
                        if (splitedText.size >= 2) splitedText[1].trim() else if (splitedText.size < 1) "" else splitedText[0].trim()


                    var message =
                        (if (splitedText.size > 2) splitedText.subList(2, splitedText.size) else splitedText.subList(
                            1, splitedText.size
                        )).joinToString(":").trim()

                    // Example: for "(x):" the message is empty, so the title becomes the sender
                    // (the current sender remains only when the title is null), and the whole text
                    // "(x):" becomes the message.
                    if (message.isEmpty()) {
                        val title = sbn.notification.extras.getString(Notification.EXTRA_TITLE)
                        sender = title ?: sender
                        message = splitedText.joinToString(":").trim()
                    }


                    // Group mode here depends only on the sender ending in "group". The " to "
                    // split that follows works like the one in parseThreadsNotification.
                    messageModel.isFromGroup = sender.endsWith("group")

                    if (messageModel.isFromGroup) {
                        if (sender.endsWith(" to your group")) {
                            messageTitle = sender.trim()
                            sender = sender.replace(" to your group", "").trim()
                        } else {
                            val splitedGroupMessage = sender.split(" to ")

                            if (splitedGroupMessage.isNotEmpty()) messageTitle =
                                splitedGroupMessage.last().trim()

                            sender = if (splitedGroupMessage.isNotEmpty()) splitedGroupMessage[0] else ""
                        }
                    } else {
                        sender = sender.trim()
                    }


                    messageModel.converName = sender

                    messageModel.groupName = messageTitle

                    messageModel.messageText = message.trim()
                    return false
                } catch (ex: Exception) {
                }
            } catch (ex: Exception) {
                return false
            }
            return true
        }

        fun parseGmailNotification(
            messageModel: ReceiveMessageModel,
            sbn: StatusBarNotification
        ): Boolean {
            try {
                // Needs two actions. A non-blank sub-text wins over the title for both names, and
                // the casts treat a non-String value as "".
                if (sbn.notification.actions.size < 2) return true
                val title = sbn.notification.extras[Notification.EXTRA_TITLE] as? String ?: ""
                val subText = sbn.notification.extras[Notification.EXTRA_SUB_TEXT] as? String ?: ""
                if (subText.trim().isNotEmpty()) {
                    messageModel.groupName = subText
                    messageModel.converName = subText
                } else {
                    messageModel.groupName = title
                    messageModel.converName = title
                }

                // A non-blank EXTRA_BIG_TEXT replaces the messageText copied from EXTRA_TEXT. The
                // drop decision then rests on that final text.
                if (sbn.notification.extras[Notification.EXTRA_BIG_TEXT] != null && sbn.notification.extras[Notification.EXTRA_BIG_TEXT].toString()
                        .trim().isNotEmpty()
                ) {
                    messageModel.messageText = sbn.notification.extras[Notification.EXTRA_BIG_TEXT].toString()
                }

                return messageModel.messageText.trim().isEmpty()
            } catch (ex: Exception) {
            }
            return true
        }

        fun parseAyobaNotification(
            messageModel: ReceiveMessageModel,
            sbn: StatusBarNotification
        ): Boolean {
            try {
                if (sbn.notification.actions.size < 2) return true
                val title = sbn.notification.extras[Notification.EXTRA_TITLE] as? String ?: ""

                var _title = title
                var _message = title

                try {
                    // "Group: Sender" titles carry the group before the last part
                    if (title.contains(": ")) {
                        // Example: "Team: Ann" gives converName "Ann", groupName "Team" and
                        // isFromGroup true. A title with no ": " is used whole for both names.
                        val splitedTitle = title.split(":")
                        if (splitedTitle.size >= 2) {
                            _message = splitedTitle.last().trim()
                            _title = splitedTitle.subList(0, splitedTitle.size - 1).joinToString(": ").trim()
                            messageModel.isFromGroup = true
                        }
                    }
                } catch (ex: Exception) {
                }
                messageModel.groupName = _title
                messageModel.converName = _message

                return messageModel.messageText.trim().isEmpty()
            } catch (ignored: Exception) {
            }
            return true
        }

        fun parseTwitterNotification(
            messageModel: ReceiveMessageModel,
            sbn: StatusBarNotification
        ): Boolean {
            try {
                // Needs two actions and never sets isFromGroup or groupName. The conversation
                // title read through getString counts as "" when it is missing or is not a String.
                if (sbn.notification.actions.size < 2) return true
                var sender: String
                var title = sbn.notification.extras[Notification.EXTRA_TITLE] as? String ?: ""
                sender = sbn.notification.extras.getString(Notification.EXTRA_CONVERSATION_TITLE) ?: ""
                messageModel.converName = title.trim()
                val arrTickerText = sender.lowercase(Locale.getDefault())
                val arrExtrasMessage = (sbn.notification.extras[Notification.EXTRA_MESSAGES] as? Array<*>)?.get(0) as? Bundle
                val arrSender = arrExtrasMessage?.get("sender") ?: ""

                // Dropped unless the lowercased conversation title contains the lowercased sender
                // of the first message bundle. When that sender is missing it is "", which every
                // title contains. The notification is then kept only when messageText is
                // non-blank.
                if (!arrTickerText.contains(arrSender.toString().lowercase(Locale.getDefault()))) return true

                if (messageModel.messageText.trim().isNotEmpty()) return false

            } catch (ex: Exception) {
            }
            return true
        }

        fun parseLinkedInNotification(
            messageModel: ReceiveMessageModel,
            sbn: StatusBarNotification
        ): Boolean {
            // This parser has no action-count check, so the non-empty-actions test in
            // handleNotification is the only gate.
            try {
                var title = sbn.notification.extras[Notification.EXTRA_TITLE] as? String ?: ""
                title = title.trim()

                // Everything before the first ":" of the title is dropped. For example, "Ann: Bob"
                // becomes "Bob".
                if (title.contains(":")) {
                    try {
                        val splitedTitle = title.split(":")
                        title = splitedTitle.subList(1, splitedTitle.size).joinToString(":").trim()
                    } catch (ex: Exception) {
                    }
                }

                try {
                    // The first occurrence of the title is removed from messageText, ignoring
                    // case, and a leading ":" is then stripped. For example, "Bob: hi" with title
                    // "Bob" becomes "hi".
                    messageModel.messageText = messageModel.messageText.replaceFirst(title, "", true).trim() //message

                    if (messageModel.messageText.startsWith(":")) {
                        messageModel.messageText = messageModel.messageText.removePrefix(":").trim() //message
                    }
                } catch (ex: Exception) {
                }

                messageModel.groupName = title
                messageModel.converName = title

                // Kept only when the message is non-blank, there are no text lines, and either the
                // API is below 24 or no remote-input history extra is present. Every other case
                // returns true.
                if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.N || sbn.notification.extras[Notification.EXTRA_REMOTE_INPUT_HISTORY] == null) && sbn.notification.extras[Notification.EXTRA_TEXT_LINES] == null && messageModel.messageText
                        .trim().isNotEmpty()
                ) {
                    return false
                }
            } catch (ex: Exception) {
            }
            return true
        }
    }
}
