package com.bytedance.sdk.bdlynx.config

import android.app.Application
import com.lynx.jsbridge.LynxModule
import com.lynx.tasm.behavior.b
import com.lynx.tasm.e_2
import com.lynx.tasm.provider.a_2
import com.lynx.tasm.ui.image.b_2

/**
 * A host hook that sets up LynxEnv itself, in place of LynxEnvInitializer's direct set-up.
 */
interface LynxInitializer {
    fun init(
        application: Application?,
        libraryLoader: e_2,
        behaviors: b,
        templateProvider: a_2,
        extra: Any?,
        modules: Map<String, Class<out LynxModule>>,
        imageConfig: b_2,
        debuggable: Boolean
    )
}
