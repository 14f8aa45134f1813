package com.ss.android.buzz.privacy

/**
 * The addresses of the legal documents that the app links to.
 */
interface PrivacyUrlService {
    fun getTermsOfServiceUrl(): String

    fun getPrivacyPolicyUrl(): String

    /** The document that the privacy note links to: the privacy policy. */
    val url: String
        get() = getPrivacyPolicyUrl()
}
