// Stand-in for the maker's JS bridge SDK, under its minified name: takes the app's handler
// registry as a module that every page may call, once.
package com.bytedance.sdk.bridge

import com.bytedance.sdk.bridge.js.JsBridgeManager
import java.util.Collections
import java.util.IdentityHashMap

object e {
    private val registries = Collections.newSetFromMap(IdentityHashMap<Any, Boolean>())

    @JvmStatic
    fun a(registry: Any) {
        if (registries.add(registry)) JsBridgeManager.register(registry)
    }
}
