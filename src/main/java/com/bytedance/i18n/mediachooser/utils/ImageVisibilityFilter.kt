/*
 * A predicate that is true for images whose canShow is false.
 */
package com.bytedance.i18n.mediachooser.utils

import com.bytedance.mediachooser.model.ImageInfo2

object ImageVisibilityFilter : (ImageInfo2) -> Boolean {
    override fun invoke(it: ImageInfo2) =
        !it.canShow
}
