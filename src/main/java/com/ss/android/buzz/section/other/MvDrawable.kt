/*
 * Turns one drawable resource into a no-argument function that loads it from the held context each
 * time.
 */
package com.ss.android.buzz.section.other

import android.content.Context
import android.graphics.drawable.Drawable
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import world.social.group.video.share.R

class MvDrawable (
    private val context: Context,
): () -> Drawable? {
    override fun invoke(): Drawable? =
        CoreUtils.getDrawable(context, R.drawable.x3, null)
}
