package com.ss.android.buzz.commentrepostlist

import android.graphics.Color
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.facebook.drawee.drawable.p
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.generic.a
import world.social.group.video.share.R

internal object DraweeRoundingConfigurer : (a) -> Unit {
    override fun invoke(builder: a) {
        // OVERLAY_COLOR with white paints over the corners instead of clipping them, which blends
        // in only on a white background. The 4 is converted with toPx first.
        builder.a(
            RoundingParams.b(with(CoreUtils) { 4.toPx() })
                .a(RoundingParams.RoundingMethod.OVERLAY_COLOR)
                .a(Color.WHITE)
        )
        builder.a(p.b.i)
        builder.a(R.drawable.n7, p.b.i)
    }
}
