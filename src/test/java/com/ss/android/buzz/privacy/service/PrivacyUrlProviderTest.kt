/*
 * Sets the ttnet.base_url system property, asks the class registry for the privacy URL service and
 * checks both document links: the host and port stay as set, but the http scheme comes back as
 * https.
 */
package com.ss.android.buzz.privacy.service

import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.privacy.PrivacyUrlService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The legal documents are linked on the web domain of the server that the network setting names. */
@RunWith(RobolectricTestRunner::class)
class PrivacyUrlProviderTest {
    @After
    fun clearBaseUrl() {
        // Removing the property after each test keeps this base URL out of later tests in the same
        // process.
        System.clearProperty("ttnet.base_url")
    }

    @Test
    fun documentsAreOnTheConfiguredServersDomain() {
        System.setProperty("ttnet.base_url", "http://localhost:9000")
        val service = ClassRegistry.require(PrivacyUrlService::class.java, 253, 2)
        assertEquals("https://localhost:9000/document/terms-of-service", service.getTermsOfServiceUrl())
        assertEquals("https://localhost:9000/document/privacy-policy", service.url)
    }
}
