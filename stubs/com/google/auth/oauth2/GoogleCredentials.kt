// Stand-in for Google's credentials (google-auth is only needed by the Dialogflow client, whose
// server cannot be had): reads the key file's JSON; a "service_account" key gives its project.
package com.google.auth.oauth2

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.InputStream

open class GoogleCredentials(val json: JsonObject) {
    companion object {
        @JvmStatic
        fun fromStream(stream: InputStream): GoogleCredentials {
            val json = JsonParser.parseReader(stream.reader()).asJsonObject
            // Any other type passes here; google-auth throws IOException on an unrecognized type.
            return if (json.get("type")?.asString == "service_account") ServiceAccountCredentials(json) else GoogleCredentials(json)
        }
    }
}

class ServiceAccountCredentials(json: JsonObject) : GoogleCredentials(json) {
    val projectId: String = json.get("project_id")?.asString ?: ""
}
