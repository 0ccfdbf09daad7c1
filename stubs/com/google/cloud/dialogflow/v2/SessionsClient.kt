// Stand-in for the Dialogflow v2 client (the Dialogflow agent is an outside service that cannot
// be had, and the served client needs its gRPC server): the called classes only. The agent's
// answer is computed from the request: the session's project and language, and the text asked; a
// text that asks for a card gets a card (a message without text) before it.
package com.google.cloud.dialogflow.v2

import com.google.api.gax.core.FixedCredentialsProvider

class SessionsSettings private constructor(val credentialsProvider: FixedCredentialsProvider?) {
    class Builder {
        private var credentialsProvider: FixedCredentialsProvider? = null
        fun setCredentialsProvider(provider: FixedCredentialsProvider) = apply { credentialsProvider = provider }
        fun build() = SessionsSettings(credentialsProvider)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class SessionsClient private constructor(val settings: SessionsSettings) : AutoCloseable {
    fun detectIntent(request: DetectIntentRequest): DetectIntentResponse {
        val text = request.queryInput.text
        // Instead of asking the agent, the project is read from the session path:
        // "projects/p1/agent/sessions/s1" gives p1, and a path without a slash gives an empty
        // project.
        val project = request.session.split("/").getOrElse(1) { "" }
        val answer = "Agent $project (${text.languageCode}) answers: ${text.text}"
        val card = if (text.text.contains("card")) listOf(Intent.Message()) else emptyList()
        return DetectIntentResponse(QueryResult(card + Intent.Message(Intent.Message.Text(listOf(answer)))))
    }

    /**
     * The real client releases its transport resources here.
     */
    override fun close() {}

    companion object {
        @JvmStatic
        fun create(settings: SessionsSettings) = SessionsClient(settings)
    }
}

class SessionName private constructor(private val project: String, private val session: String) {
    override fun toString() = "projects/$project/agent/sessions/$session"

    companion object {
        @JvmStatic
        fun of(project: String, session: String) = SessionName(project, session)
    }
}

class TextInput private constructor(val text: String, val languageCode: String) {
    class Builder {
        private var text = ""
        private var languageCode = ""
        fun setText(value: String) = apply { text = value }
        fun setLanguageCode(value: String) = apply { languageCode = value }
        fun build() = TextInput(text, languageCode)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class QueryInput private constructor(val text: TextInput) {
    class Builder {
        private var text: TextInput? = null
        fun setText(builder: TextInput.Builder) = apply { text = builder.build() }
        fun build() = QueryInput(text ?: TextInput.newBuilder().build())
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class DetectIntentRequest private constructor(val session: String, val queryInput: QueryInput) {
    class Builder {
        private var session = ""
        private var queryInput: QueryInput? = null
        fun setSession(value: String) = apply { session = value }
        fun setQueryInput(value: QueryInput) = apply { queryInput = value }
        fun build() = DetectIntentRequest(session, queryInput ?: QueryInput.newBuilder().build())
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class DetectIntentResponse(val queryResult: QueryResult)

class QueryResult(val fulfillmentMessagesList: List<Intent.Message>) {
    val fulfillmentMessagesCount: Int get() = fulfillmentMessagesList.size
}

class Intent {
    class Message(val text: Text = Text(emptyList())) {
        class Text(private val texts: List<String>) {
            val textList: List<String> get() = texts
            fun getText(index: Int): String = texts[index]
        }
    }
}
