package com.bytedance.i18n.network

/** The URLs of the API server's paths: [NetworkApiHolder]. */
typealias DomainManager = NetworkApiHolder
