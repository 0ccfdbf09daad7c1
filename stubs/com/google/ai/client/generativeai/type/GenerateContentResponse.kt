// Stand-in for the Gemini SDK's answer (the SDK is not served): the text and the prompt feedback
// that the app reads.
package com.google.ai.client.generativeai.type

class GenerateContentResponse(val text: String?, val promptFeedback: PromptFeedback?)

class PromptFeedback(val blockReason: String?)
