package com.ss.android.buzz.section.interactionbar.handler.model

import com.ss.android.buzz.section.interactionbar.BuzzActionBarParams
import com.ss.android.buzz.section.interactionbar.BuzzActionModel

/**
 * What a handler is given for one item of the interaction bar: the item's model and the bar it
 * sits in.
 */
interface ActionItemModel {
    val actionModel: BuzzActionModel

    fun barInfo(): BuzzActionBarParams
}
