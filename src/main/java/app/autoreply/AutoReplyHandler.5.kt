package app.autoreply

import C.P_2
import android.content.ComponentCallbacks
import android.service.notification.StatusBarNotification
import com.prilavex.allautoresponder.models.MenuConfigModel
import com.prilavex.allautoresponder.models.MenuReplyMessageModel
import com.prilavex.allautoresponder.models.MenuReplyModel
import com.prilavex.allautoresponder.models.ReceiveMessageModel
import java.util.Calendar
import util.AppPref

class AutoReplyHandler : ComponentCallbacks {

    /**
     * Builds the menu reply text for a received message and sends it through every
     * reply action of the notification.
     */
    suspend fun buildReplyText(
        menuConfig: MenuConfigModel,
        receiveMessage: ReceiveMessageModel,
        statusBarNotification: StatusBarNotification
    ) {
        // Any failure silently drops the reply.
        try {
            var menuMessageModel: MenuReplyMessageModel?
            var replyId = ""
            var replyText2 = ""
            var parentId: String = replyText2
            var replyText: String = parentId
            val packageName: String = receiveMessage.packageName
            var showMainMenu = false

            // WhatsApp and WhatsApp Business wrap option numbers in asterisks, which those apps
            // render as bold, e.g. "*2*. Prices". Other apps get plain "2. Prices".
            val prefix: String = if (packageName == "com.whatsapp" || packageName == "com.whatsapp.w4b") "*" else ""
            val trim = receiveMessage.text.trim()
            // "#" starts again from the main menu.
            if (trim == "#") {
                menuMessageModel = null
            } else {
                menuMessageModel =
                    getDao().getMenuReplyMessage(receiveMessage.conversationName, receiveMessage.packageName)
            }
            // A stored position older than resetMenuReplyTime hours is dropped. With a limit of 2,
            // a selection made 3 hours ago is older than now minus 2 hours, so the user gets the
            // main menu again.
            if (menuConfig.isResetMenuReply && menuMessageModel != null) {
                val calendar = Calendar.getInstance()
                calendar.add(Calendar.HOUR_OF_DAY, -menuConfig.resetMenuReplyTime)
                if (calendar.time.compareTo(menuMessageModel.createDate) > 0) menuMessageModel = null
            }

            // These are the options the typed number indexes into. An empty menuId means the user
            // is at the top level, so the main menu list is used. Otherwise the children of menuId
            // are used.
            val menuStats = if (menuMessageModel == null) {
                showMainMenu = true
                emptyList<MenuReplyModel>()
            } else {
                if (menuMessageModel.menuId.trim().isEmpty()) {
                    getDao().getMenuReplies()
                } else {
                    getDao().getMenuReplyByTitle(menuMessageModel.menuId)
                }
            }

            if (menuMessageModel != null) {
                var invalidSelection = false
                // "*" goes back to the parent menu.
                if (trim == "*") {
                    try {
                        val current = getDao().getMenuReplyByKey(menuMessageModel.parentMenuId)
                        // An entry whose replyId equals its parentId has no parent, so going back
                        // from it lands on the main menu.
                        if (current.replyId != current.parentId) {
                            val list = getDao().getMenuReplyByTitle(current.replyId)
                            replyText = if (current.message.trim().isNotEmpty()) current.message else current.title
                            replyId = current.replyId
                            parentId = current.parentId
                            replyText2 = current.subtitle
                            replyText = "$replyText\n"
                            var index = 0
                            val it = list.iterator()
                            while (it.hasNext()) {
                                index++
                                val next = it.next()
                                replyText = "$replyText\n$prefix$index$prefix. ${next.title}"
                            }
                        } else {
                            showMainMenu = true
                        }
                    } catch (e: Exception) {
                        showMainMenu = true
                    }
                } else {
                    // This assumes the input is wrong until a number maps to an entry.
                    invalidSelection = true
                    if (menuStats.isNotEmpty()) {
                        try {
                            // "2" selects index 1. Non-numeric input throws and counts as invalid.
                            // "0" gives -1, which passes the size check and then throws on access,
                            // so it is also invalid.
                            val value = trim.toInt() - 1
                            if (menuStats.size > value) {
                                val model = menuStats[value]
                                val list = getDao().getMenuReplyByTitle(model.replyId)
                                replyText = if (model.message.trim().isNotEmpty()) model.message else model.title
                                replyId = model.replyId
                                parentId = model.parentId
                                replyText2 = model.subtitle
                                replyText = "$replyText\n"
                                var index = 0
                                val it = list.iterator()
                                while (it.hasNext()) {
                                    index++
                                    val next = it.next()
                                    replyText = "$replyText\n$prefix$index$prefix. ${next.title}"
                                }
                                invalidSelection = false
                            }
                        } catch (e: Exception) {
                            invalidSelection = true
                        }
                    }
                }
                if (invalidSelection) {
                    // When isRecent holds for the stored position, an unrecognised input gets no
                    // reply at all.
                    if (isRecent(menuConfig, menuMessageModel)) {
                        return
                    }
                    // At the top level there is no current entry to repeat, so the main menu is
                    // shown instead.
                    if (menuMessageModel.menuId.trim().isEmpty()) {
                        showMainMenu = true
                    } else {
                        // Repeat the current menu.
                        try {
                            val current = getDao().getMenuReplyByKey(menuMessageModel.menuId)
                            val list = getDao().getMenuReplyByTitle(current.replyId)
                            replyText = if (current.message.trim().isNotEmpty()) current.message else current.title
                            replyId = current.replyId
                            parentId = current.parentId
                            replyText2 = current.subtitle
                            replyText = "$replyText\n"
                            var index = 0
                            val it = list.iterator()
                            while (it.hasNext()) {
                                index++
                                val next = it.next()
                                replyText = "$replyText\n$prefix$index$prefix. ${next.title}"
                            }
                        } catch (e: Exception) {
                            showMainMenu = true
                        }
                    }
                }
            }
            if (showMainMenu) {
                val mainMenu = getDao().getMenuReplies()
                // With several top-level entries they are listed. With exactly one, that entry is
                // opened directly and its children are listed. With none, nothing is sent.
                if (mainMenu.size > 1) {
                    if (menuConfig.isMainMenuMessageEnabled) {
                        val str = if (menuConfig.mainMenuMessage.trim().isNotEmpty()) {
                            menuConfig.mainMenuMessage
                        } else {
                            // Without a context the default text is empty.
                            AppPref.context()?.getString(2132017514) ?: ""
                        }
                        replyText = "$str\n"
                    }
                    var index = 0
                    val it = mainMenu.iterator()
                    while (it.hasNext()) {
                        index++
                        val element = it.next()
                        replyText = "$replyText\n$index. ${element.title}"
                    }
                } else if (mainMenu.size == 1) {
                    val menuReply = mainMenu.first()
                    val list = getDao().getMenuReplyByTitle(menuReply.replyId)
                    replyId = menuReply.replyId
                    parentId = menuReply.parentId
                    replyText2 = menuReply.subtitle
                    replyText = if (menuReply.message.trim().isNotEmpty()) menuReply.message else menuReply.title
                    replyText = "$replyText\n"
                    var index = 0
                    val it = list.iterator()
                    while (it.hasNext()) {
                        index++
                        val next = it.next()
                        replyText = "$replyText\n$index. ${next.title}"
                    }
                } else {
                    return
                }
            }
            // These footer lines are added even when no menu text was built, so a reply can
            // consist of footers alone.
            if (menuConfig.isHintMessageEnabled) {
                replyText = "$replyText\n\n${
                    if (menuConfig.hintMessage.trim().isNotEmpty()) menuConfig.hintMessage else AppPref.context()?.getString(2132017434) ?: ""
                }"
            }
            if (menuConfig.isGoToPreviousMenuMessage) {
                replyText = "$replyText\n\n\uff0a. ${if (menuConfig.goPreviousMenuMessage.trim().isNotEmpty()) menuConfig.goPreviousMenuMessage else AppPref.context()?.getString(2132017429) ?: ""}"
            }
            if (menuConfig.isGoToRootMenuMessage) {
                // If the previous-menu line is already present, a single newline keeps both
                // navigation hints together under one blank line.
                replyText = if (menuConfig.isGoToPreviousMenuMessage) {
                    "$replyText\n #. ${if (menuConfig.goRootMenuMessage.trim().isNotEmpty()) menuConfig.goRootMenuMessage else AppPref.context()?.getString(2132017428) ?: ""}"
                } else {
                    "$replyText\n\n #. ${if (menuConfig.goRootMenuMessage.trim().isNotEmpty()) menuConfig.goRootMenuMessage else AppPref.context()?.getString(2132017428) ?: ""}"
                }
            }
            val wearableActions = P_2(statusBarNotification.notification)
            val actions = statusBarNotification.notification.actions
            // When P_2 yields any entries, only those are used. The return keeps the plain
            // notification actions from sending a second copy.
            if (actions != null && wearableActions.a.isNotEmpty()) {
                val iterator = wearableActions.a.iterator()
                while (iterator.hasNext()) {
                    val replyAction = iterator.next()
                    if (replyAction.b() != null) {
                        sendMenuReply(statusBarNotification, menuConfig, receiveMessage, replyAction, null, replyText, replyId, parentId, replyText2)
                    }
                }
                return
            }
            if (actions != null) {
                if (actions.isNotEmpty()) {
                    val iterator = actions.iterator()
                    while (iterator.hasNext()) {
                        val action = iterator.next()
                        // Only actions carrying remote inputs can take a typed reply. The reply is
                        // sent once per such action.
                        if (action.remoteInputs != null) {
                            sendMenuReply(statusBarNotification, menuConfig, receiveMessage, null, action, replyText, replyId, parentId, replyText2)
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
    }
}
