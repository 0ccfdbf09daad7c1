package com.prilavex.allautoresponder.remote

import android.app.Notification
import android.app.PendingIntent
import android.app.RemoteInput
import android.content.Intent
import android.os.Looper
import android.os.Process
import android.service.notification.StatusBarNotification
import app.autoreply.AutoReplyHandler
import app.settings.SettingsStore
import com.google.gson.JsonParser
import com.prilavex.allautoresponder.data.local.db.AutoReplyDb
import com.prilavex.allautoresponder.models.MessageRuleModel
import com.prilavex.allautoresponder.notification.NotificationService
import fi.iki.elonen.NanoHTTPD
import gpt.GptServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Rules whose reply comes from outside (webhook, GPT, Gemini, Dialogflow), answered through the engine. */
@RunWith(RobolectricTestRunner::class)
class RemoteRepliesTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs get() = SettingsStore(app).prefs
    private lateinit var service: NotificationService

    @Before
    fun setUp() {
        prefs.edit().putBoolean("isenable", true).commit()
        service = Robolectric.buildService(NotificationService::class.java).create().get()
    }

    @After
    fun tearDown() {
        GlobalContext.get().get<AutoReplyDb>().close()
        stopKoin()
    }

    private fun rule(keyword: String, setup: MessageRuleModel.() -> Unit) = MessageRuleModel().apply {
        appList = arrayListOf(PKG)
        receivedMessagePatterns = arrayListOf(keyword)
        replyOption = 2
        replyMessages = arrayListOf("own reply")
        setup()
    }.also { it.id = runBlocking { AutoReplyHandler.dao().insertMessageRule(it) } }

    @Test
    fun webhookAndGptRulesSendTheServersAnswer() {
        val webhook = object : NanoHTTPD("127.0.0.1", 0) {
            override fun serve(session: IHTTPSession): Response {
                val body = HashMap<String, String>().also { session.parseBody(it) }["postData"]!!
                val request = JsonParser.parseString(body).asJsonObject
                val answer = "Order for ${request["sender"].asString} (${session.headers["x-shop"]}): ${request["message"].asString}"
                return newFixedLengthResponse(Response.Status.OK, "application/json", """{"replies":["$answer"]}""")
            }
        }.apply { start() }
        rule("order") {
            isWebServerEnable = true
            webServerUrl = "http://127.0.0.1:${webhook.listeningPort}/hook"
            webServerHeaderKey = arrayListOf("X-Shop"); webServerHeaderValue = arrayListOf("north")
        }
        assertEquals("Order for Ann (north): order 12", post(service, "Ann", "order 12"))
        webhook.stop()

        val gpt = GptServer().apply { start() }
        prefs.edit().putString("gptBaseUrl", gpt.baseUrl).commit()
        rule("ask") {
            isGptEnable = true; gptModel = "gpt-4"; gptApiKey = "k"; gptTemperature = "0.5"; gptErrorReply = "GPT is away"
        }
        assertEquals("gpt-4 answers: ask me", post(service, "Bob", "ask me"))
        gpt.stop()
        assertEquals("GPT is away", post(service, "Carl", "ask again"))
    }

    @Test
    fun geminiAndDialogflowRulesSendTheirSourcesAnswer() {
        rule("gem") {
            isGeminiEnable = true; geminiModel = "gemini-pro"; geminiApiKey = "k"; geminiTemperature = "0.2"; prompt = "Be brief"
        }
        assertEquals("gemini-pro [temperature=0.2] answers: gem stone", post(service, "Dana", "gem stone"))
        rule("agent") {
            isDfEnable = true; dfLanguage = "de"
            dfCredential = """{"type":"service_account","project_id":"shop-bot"}"""
        }
        assertEquals("Agent shop-bot (de) answers: agent please", post(service, "Eve", "agent please"))
    }

    companion object {
        const val PKG = "org.telegram.messenger"
    }
}

private var posted = 0

/** Posts [text] from [sender] with a RemoteInput reply action (as AutoReplyTest does); returns the reply sent, if any. */
fun post(service: NotificationService, sender: String, text: String, pkg: String = RemoteRepliesTest.PKG): String? {
    val app = RuntimeEnvironment.getApplication()
    val action = "test.REPLY.${posted++}"
    val pi = PendingIntent.getBroadcast(app, posted, Intent(action), PendingIntent.FLAG_MUTABLE)
    val notification = Notification.Builder(app, "chat")
        .setSmallIcon(android.R.drawable.sym_def_app_icon)
        .setContentTitle(sender).setContentText(text)
        .addAction(Notification.Action.Builder(null, "Reply", pi).addRemoteInput(RemoteInput.Builder("key").build()).build())
        .addAction(Notification.Action.Builder(null, "Mark read", pi).build())
        .build()
    service.onNotificationPosted(
        StatusBarNotification(pkg, pkg, posted, null, 0, 0, notification, Process.myUserHandle(), null, System.currentTimeMillis())
    )
    val end = System.currentTimeMillis() + 15000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        val sent = shadowOf(app).broadcastIntents.firstOrNull { it.action == action }
        if (sent != null) return RemoteInput.getResultsFromIntent(sent)?.getCharSequence("key")?.toString()
        Thread.sleep(20)
    }
    return null
}
