package com.ss.android.buzz.profile.edit

import com.facebook.drawee.generic.a_2
import com.ss.android.buzz.settings.config.OsAutoBootConfigImpl

/**
 * Stateless shared configurer; the placeholder is read from config on every invoke.
 */
object ProfileImageHierarchyConfigurer : (a_2) -> Unit {
    override fun invoke(builder: a_2) {
        builder.b(OsAutoBootConfigImpl.defaultPlaceholder())
    }
}
