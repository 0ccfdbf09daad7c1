// Stand-in for the Gemini SDK's generation settings (the SDK is not served): the settings the
// app sets, kept for the GenerativeModel stand-in.
package com.google.ai.client.generativeai.type

class GenerationConfig(val temperature: Float?, val topK: Int?, val topP: Float?, val maxOutputTokens: Int?) {
    class Builder {
        var temperature: Float? = null
        var topK: Int? = null
        var topP: Float? = null
        var maxOutputTokens: Int? = null

        fun build() = GenerationConfig(temperature, topK, topP, maxOutputTokens)
    }
}

fun generationConfig(init: GenerationConfig.Builder.() -> Unit): GenerationConfig =
    GenerationConfig.Builder().apply(init).build()
