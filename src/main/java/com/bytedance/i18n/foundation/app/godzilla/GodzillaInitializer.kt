package com.bytedance.i18n.foundation.app.godzilla

import com.bytedance.i18n.di.ServiceBinding

/**
 * Stand-in: the Godzilla crash protection SDK is not part of this build, so there is nothing to
 * start.
 */
@ServiceBinding(IGodzillaInitializer::class)
class GodzillaInitializer : IGodzillaInitializer {
    override fun init() {
    }
}
