/*
 * An init task that calls init on the bound IGodzillaInitializer. GodzillaInitializer, which is
 * bound to it here, has an empty init.
 */
package com.bytedance.i18n.foundation.init.godzilla

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.foundation.app.godzilla.IGodzillaInitializer
import com.bytedance.lego.init.model.InitTask

/**
 * Starts the crash protection.
 */
class GodzillaInitTask : InitTask() {
    override fun run() {
        ClassRegistry.require(IGodzillaInitializer::class.java).init()
    }
}
