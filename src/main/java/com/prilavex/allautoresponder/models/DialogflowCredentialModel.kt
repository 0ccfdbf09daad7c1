package com.prilavex.allautoresponder.models

import com.google.gson.annotations.SerializedName

/** The keys of a Dialogflow service-account file that the rule form checks before storing it. */
class DialogflowCredentialModel {
    @SerializedName("type") var type: String? = null
    @SerializedName("project_id") var projectId: String? = null
    @SerializedName("private_key_id") var privateKeyId: String? = null
    @SerializedName("private_key") var privateKey: String? = null
    @SerializedName("client_email") var clientEmail: String? = null
    @SerializedName("client_id") var clientId: String? = null
    @SerializedName("auth_uri") var authUri: String? = null
    @SerializedName("token_uri") var tokenUri: String? = null
    @SerializedName("auth_provider_x509_cert_url") var authProviderX509CertUrl: String? = null
    @SerializedName("client_x509_cert_url") var clientX509CertUrl: String? = null
}
