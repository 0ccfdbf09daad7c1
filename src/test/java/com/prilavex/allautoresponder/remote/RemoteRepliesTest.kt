/*
 * Drives the reply engine through Screens.post with rules whose answers come from elsewhere: an
 * in-process NanoHTTPD webhook, a GptServer on a local port, and rules set up for Gemini and
 * Dialogflow. setUp enables the engine. Each test builds rules with the rule helper, which stores
 * them through the handler's DAO, and then compares the text posted back for one incoming message.
 * Screens.stop runs after every test.
 */
package com.prilavex.allautoresponder.remote

import app.autoreply.AutoReplyHandler
import app.settings.SettingsStore
import com.google.gson.JsonParser
import com.prilavex.allautoresponder.models.MessageRuleModel
import com.prilavex.allautoresponder.ui.Screens
import com.prilavex.allautoresponder.ui.Screens.post
import fi.iki.elonen.NanoHTTPD
import gpt.GptServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Rules whose reply comes from outside (webhook, GPT, Gemini, Dialogflow), answered through the engine. */
@RunWith(RobolectricTestRunner::class)
class RemoteRepliesTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs get() = SettingsStore(app).prefs

    @Before
    fun setUp() {
        // commit writes synchronously, so the flag is already set when the first message is
        // posted.
        prefs.edit().putBoolean("isenable", true).commit()
    }

    @After
    fun tearDown() = Screens.stop()

    /**
     * Every rule starts as a keyword rule for PKG with replyOption 2 and its own reply "own
     * reply". setup then switches on the remote source, and the stored row's generated id is
     * written back onto the model.
     */
    private fun rule(keyword: String, setup: MessageRuleModel.() -> Unit) = MessageRuleModel().apply {
        appList = arrayListOf(PKG)
        receivedMessagePatterns = arrayListOf(keyword)
        replyOption = 2
        replyMessages = arrayListOf("own reply")
        setup()
    }.also { it.id = runBlocking { AutoReplyHandler.dao().insertMessageRule(it) } }

    @Test
    fun webhookAndGptRulesSendTheServersAnswer() {
        // Port 0 lets the system pick a free port, which is read back through listeningPort when
        // the rule's URL is built.
        val webhook = object : NanoHTTPD("127.0.0.1", 0) {
            override fun serve(session: IHTTPSession): Response {
                // parseBody puts the raw request body under "postData". NanoHTTPD keys headers in
                // lower case, so "x-shop" finds the X-Shop header that the rule sets.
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
        // The expected text is built from what the handler received: sender "Ann", header value
        // "north" and message "order 12".
        assertEquals("Order for Ann (north): order 12", post("Ann", "order 12"))
        webhook.stop()

        val gpt = GptServer().apply { start() }
        prefs.edit().putString("gptBaseUrl", gpt.baseUrl).commit()
        rule("ask") {
            isGptEnable = true; gptModel = "gpt-4"; gptApiKey = "k"; gptTemperature = "0.5"; gptErrorReply = "GPT is away"
        }
        assertEquals("gpt-4 answers: ask me", post("Bob", "ask me"))
        gpt.stop()
        // With the server stopped, the reply is the rule's gptErrorReply, not its "own reply".
        assertEquals("GPT is away", post("Carl", "ask again"))
    }

    @Test
    fun geminiAndDialogflowRulesSendTheirSourcesAnswer() {
        rule("gem") {
            isGeminiEnable = true; geminiModel = "gemini-pro"; geminiApiKey = "k"; geminiTemperature = "0.2"; prompt = "Be brief"
        }
        assertEquals("gemini-pro [temperature=0.2] answers: gem stone", post("Dana", "gem stone"))
        rule("agent") {
            isDfEnable = true; dfLanguage = "de"
            dfCredential = """{"type":"service_account","project_id":"shop-bot"}"""
        }
        // The credential's project_id "shop-bot" and the language "de" both appear in the answer.
        assertEquals("Agent shop-bot (de) answers: agent please", post("Eve", "agent please"))
        // A card among the agent's messages is passed over; its text still goes.
        assertEquals("Agent shop-bot (de) answers: agent card", post("Fay", "agent card"))
    }

    companion object {
        /**
         * SpreadsheetTest also uses this package for its rule.
         */
        const val PKG = "org.telegram.messenger"
    }
}
