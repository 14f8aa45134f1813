/*
 * Wraps one drawable resource in a no-argument function, so callers can fetch it from the held
 * context on demand.
 */
package com.ss.android.buzz.section.other

import android.content.Context
import android.graphics.drawable.Drawable
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import world.social.group.video.share.R

class RewardUgcTopicDrawable (
    private val context: Context,
): () -> Drawable? {
    override fun invoke(): Drawable? =
        CoreUtils.getDrawable(context, R.drawable.a1r, null)
}
