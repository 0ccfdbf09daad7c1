// Stand-in for gax's credentials provider (only needed by the Dialogflow client stand-in): holds
// the credentials it was made with.
package com.google.api.gax.core

import com.google.auth.oauth2.GoogleCredentials

class FixedCredentialsProvider private constructor(val credentials: GoogleCredentials) {
    companion object {
        @JvmStatic
        fun create(credentials: GoogleCredentials) = FixedCredentialsProvider(credentials)
    }
}
