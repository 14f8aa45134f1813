package com.bytedance.i18n.network

import com.bytedance.i18n.di.ServiceBinding

/** The paths go to the API server that [NetworkApiHolder] names. */
@ServiceBinding(IApiUrlProvider::class)
class ApiUrlProviderImpl : IApiUrlProvider {
    override fun buildApiUrl(path: String): String = NetworkApiHolder.buildUrl(path)
}
