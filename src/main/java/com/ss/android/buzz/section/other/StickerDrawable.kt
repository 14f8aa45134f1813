/*
 * Exposes one drawable resource as a function with no arguments, so callers can load it from the
 * held context when needed.
 */
package com.ss.android.buzz.section.other

import android.content.Context
import android.graphics.drawable.Drawable
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import world.social.group.video.share.R

class StickerDrawable (
    private val context: Context,
): () -> Drawable? {
    override fun invoke(): Drawable? =
        CoreUtils.getDrawable(context, R.drawable.x4, null)
}
