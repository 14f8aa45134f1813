package com.bytedance.ttnet_wrapper.config

import com.bytedance.retrofit2.d.a_2

/** The interceptors that every request to the app's server, or to a third party, goes through. */
interface NetworkConfig {
    fun getApiInterceptors(): List<a_2>

    fun getThirdPartyInterceptors(): List<a_2>
}
