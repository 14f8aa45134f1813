package com.ss.android.article.ugc.depend.impl

import android.net.Uri
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.ttnet.TTNetInit
import com.ss.android.article.ugc.depend.ApiConfig
import com.ss.android.article.ugc.depend.UgcHostConfig
import com.ss.android.article.ugc.depend.UgcHttpClient

/**
 * The app's API server, as the network stack is set up, with API version 2 (the app's "/api/2/").
 */
@ServiceBinding(ApiConfig::class)
class DefaultUgcHostConfig : UgcHostConfig, ApiConfig {
    override val host: String
        get() = Uri.parse(TTNetInit.getBaseUrl()).encodedAuthority.orEmpty()
    override val apiVersion: String = "2"
    override val client: UgcHttpClient = UgcHttpClient()
    override val httpClient: UgcHttpClient
        get() = client
}
