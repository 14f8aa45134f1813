package com.bytedance.ttnet_wrapper.config

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.retrofit2.d.a_2

/** The app adds no interceptor of its own; RetrofitManager puts the network stack's last. */
@ServiceBinding(NetworkConfig::class)
class NetworkConfigImpl : NetworkConfig {
    override fun getApiInterceptors(): List<a_2> = emptyList()

    override fun getThirdPartyInterceptors(): List<a_2> = emptyList()
}
