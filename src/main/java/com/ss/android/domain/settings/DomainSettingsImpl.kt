package com.ss.android.domain.settings

import android.net.Uri
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.network.NetworkApiHolder

/**
 * The web domain is the one that the network's base address names, so that share, activity and
 * document pages are built on the same server as the API.
 */
@ServiceBinding(DomainSettings::class)
class DomainSettingsImpl : DomainSettings {
    /** The host with its port, as a page url puts it after the scheme. */
    override fun getHost(): String = Uri.parse(NetworkApiHolder.getApiHost()).encodedAuthority.orEmpty()

    override fun getDomain(): String = Uri.parse(NetworkApiHolder.getApiHost()).host.orEmpty()
}
