/*
 * Acts as a builder-configuring function that sets the placeholder image to whatever
 * OsAutoBootConfigImpl.defaultPlaceholder returns.
 */
package com.ss.android.buzz.profile.edit

import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.ss.android.buzz.settings.config.OsAutoBootConfigImpl

object ProfileImageHierarchyConfigurer : (GenericDraweeHierarchyBuilder) -> Unit {
    override fun invoke(builder: GenericDraweeHierarchyBuilder) {
        builder.setPlaceholderImage(OsAutoBootConfigImpl.defaultPlaceholder())
    }
}
