package com.bytedance.i18n.browser.service

import android.net.Uri
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.network.NetworkApiHolder

/** The domains whose web pages the app's browser trusts. */
interface BrowserDomainService {
    fun getDomains(): List<String>
}

/** The app trusts the pages of its own API host. */
@ServiceBinding(BrowserDomainService::class)
class BrowserDomainServiceImpl : BrowserDomainService {
    override fun getDomains(): List<String> = listOfNotNull(Uri.parse(NetworkApiHolder.getApiHost()).host)
}
