package com.ss.android.buzz.section.interactionbar.handler.params

import com.ss.android.buzz.section.interactionbar.BuzzActionBarParams
import com.ss.android.buzz.section.interactionbar.BuzzActionModel
import com.ss.android.buzz.section.interactionbar.handler.model.ActionItemModel
import com.ss.android.buzz.section.interactionbar.handler.repost.RepostMode

/**
 * A tap on repost: the post, the bar, the button's place on screen, the repost mode, and the key
 * of the page it came from.
 */
class RepostActionParams(
    article: BuzzActionModel,
    val config: BuzzActionBarParams,
    repostSocialData: InteractionBarRepostData?,
    val mode: RepostMode,
    val source: String?
) : ActionItemModel {
    override val actionModel: BuzzActionModel = article
    val repostData: InteractionBarRepostData? = repostSocialData

    override fun barInfo(): BuzzActionBarParams = config
}
