package com.ss.android.buzz.section.interactionbar.handler.data

import com.ss.android.buzz.section.interactionbar.BuzzActionBarParams
import com.ss.android.buzz.section.interactionbar.BuzzActionModel
import com.ss.android.buzz.section.interactionbar.handler.model.ActionItemModel

/**
 * One tapped item of the interaction bar: its model and the bar it sits in.
 */
class InteractiveActionData(
    override val actionModel: BuzzActionModel,
    val config: BuzzActionBarParams
) : ActionItemModel {
    override fun barInfo(): BuzzActionBarParams = config
}
