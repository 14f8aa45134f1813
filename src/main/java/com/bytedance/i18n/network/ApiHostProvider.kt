package com.bytedance.i18n.network

/** The URL builder of API paths, under the name the music fetcher asks for. */
typealias ApiHostProvider = IApiUrlProvider
