package com.bytedance.sdk.bdlynx.base.resource

/** The resource provider, as the Gecko component registers it. */
typealias GeckoService = ResourceProvider
