package com.ss.android.buzz.section.interactionbar.handler.params

import com.ss.android.buzz.section.interactionbar.BuzzActionBarParams
import com.ss.android.buzz.section.interactionbar.BuzzActionModel
import com.ss.android.buzz.section.interactionbar.handler.model.ActionItemModel
import com.ss.android.buzz.section.interactionbar.handler.save.SaveMode

/**
 * A tap on save: the post, the bar, the save mode and, when given, the saved state to set.
 */
class SaveActionParams(
    override val actionModel: BuzzActionModel,
    val config: BuzzActionBarParams,
    val mode: SaveMode,
    val saved: Boolean?,
    val isArticleDetail: Boolean = false,
    val position: Int = 0,
    val isUserAction: Boolean = false,
    val isPhotoViewer: Boolean = false,
    val source: Any? = null
) : ActionItemModel {
    override fun barInfo(): BuzzActionBarParams = config
}
