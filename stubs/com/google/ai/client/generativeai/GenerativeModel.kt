// Stand-in for the Gemini SDK's model (the Gemini service is an outside service that cannot be
// had): the answer is computed on this machine from the prompt and the generation settings.
package com.google.ai.client.generativeai

import com.google.ai.client.generativeai.type.GenerateContentResponse
import com.google.ai.client.generativeai.type.GenerationConfig

class GenerativeModel(val modelName: String, val apiKey: String, val generationConfig: GenerationConfig? = null) {

    /** Answers the last line of [prompt], naming the model and the settings it was asked with. */
    suspend fun generateContent(prompt: String): GenerateContentResponse {
        val config = generationConfig
        val settings = listOfNotNull(
            config?.temperature?.let { "temperature=$it" },
            config?.topK?.let { "topK=$it" },
            config?.topP?.let { "topP=$it" },
            config?.maxOutputTokens?.let { "maxOutputTokens=$it" },
        ).joinToString(", ")
        val question = prompt.trim().lines().last()
        var answer = "$modelName [$settings] answers: $question"
        // maxOutputTokens cuts characters here; the Gemini SDK's limit counts tokens.
        config?.maxOutputTokens?.let { if (it < answer.length) answer = answer.take(it) }
        return GenerateContentResponse(answer, null)
    }
}
