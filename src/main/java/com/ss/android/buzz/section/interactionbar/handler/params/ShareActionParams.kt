package com.ss.android.buzz.section.interactionbar.handler.params

import com.ss.android.buzz.section.interactionbar.BuzzActionBarParams
import com.ss.android.buzz.section.interactionbar.BuzzActionModel
import com.ss.android.buzz.section.interactionbar.handler.model.ActionItemModel

/**
 * A tap on share: the post, the bar, and the share count shown on the button.
 */
class ShareActionParams(
    override val actionModel: BuzzActionModel,
    val config: BuzzActionBarParams,
    val count: Int
) : ActionItemModel {
    override fun barInfo(): BuzzActionBarParams = config
}
