package com.ss.android.buzz.immersive.card

import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.bytedance.i18n.sdk.context.AppContextHolder
import world.social.group.video.share.R

/**
 * The last card of an immersive list, added when the feed has no further pages: it says so and
 * offers a way back.
 */
class BuzzNoMoreCardModel(
    val noMore: Boolean,
    val channelId: String,
    val enterFrom: String,
    private val pageName: String
) : JigsawCellModel() {
    val title: String get() = AppContextHolder.instance().context().getString(R.string.immersive_no_more_title)
    val description: String get() = AppContextHolder.instance().context().getString(R.string.immersive_no_more_text)
    val buttonText: String get() = AppContextHolder.instance().context().getString(R.string.immersive_no_more_button)
}
