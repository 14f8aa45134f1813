/*
 * Holds the params the action bar's presenter builds, one class per action. InteractionHandler
 * calls handlerParams to turn each into the object its handler is typed for, and passes any other
 * params through unchanged. The actionModel is handed on by reference, so a handler's changes to
 * it reach the presenter's model.
 */
package com.ss.android.buzz.section.interactionbar.handler.params

import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.ss.android.buzz.section.interactionbar.BuzzActionBarParams
import com.ss.android.buzz.section.interactionbar.BuzzActionModel
import com.ss.android.buzz.section.interactionbar.handler.data.InteractiveActionData
import com.ss.android.buzz.section.interactionbar.handler.repost.RepostMode
import com.ss.android.buzz.section.interactionbar.handler.save.SaveMode

/** The place of the repost button on screen, which the repost popup is put beside. */
typealias RepostPopupPosition = InteractionBarRepostData

/** Params that the action bar's presenter builds; each gives the form that its handler takes. */
abstract class InteractionParams(val actionModel: BuzzActionModel, val config: BuzzActionBarParams) {
    /**
     * Called on each run, so each call builds a new object around the same model and bar.
     */
    abstract fun handlerParams(): Any
}

class LikeParams(
    actionModel: BuzzActionModel,
    config: BuzzActionBarParams,
    val isDoubleClickDig: Boolean,
    val dispatcher: ActionDispatcher
) : InteractionParams(actionModel, config) {
    /**
     * Like and comment both take InteractiveActionData; only the model and the bar go on to the
     * handler.
     */
    override fun handlerParams(): Any = InteractiveActionData(actionModel, config)
}

class CommentParams(actionModel: BuzzActionModel, config: BuzzActionBarParams) : InteractionParams(actionModel, config) {
    override fun handlerParams(): Any = InteractiveActionData(actionModel, config)
}

class ShareParams(actionModel: BuzzActionModel, config: BuzzActionBarParams, val index: Int) : InteractionParams(actionModel, config) {
    /**
     * The index becomes the share count of ShareActionParams.
     */
    override fun handlerParams(): Any = ShareActionParams(actionModel, config, index)
}

class SaveParams(
    actionModel: BuzzActionModel,
    config: BuzzActionBarParams,
    val mode: SaveMode,
    val saved: Boolean?,
    val isArticleDetail: Boolean,
    val position: Int,
    val isUserAction: Boolean,
    val isSingleImage: Boolean = false,
    val saveExtra: Any? = null
) : InteractionParams(actionModel, config) {
    /**
     * isPhotoViewer and source of SaveActionParams keep their defaults, false and null.
     */
    override fun handlerParams(): Any = SaveActionParams(actionModel, config, mode, saved, isArticleDetail, position, isUserAction)
}

class RepostParams(
    actionModel: BuzzActionModel,
    config: BuzzActionBarParams,
    val popupPosition: RepostPopupPosition?,
    val mode: RepostMode,
    val source: String?
) : InteractionParams(actionModel, config) {
    /**
     * popupPosition goes in as repostSocialData and is read back as repostData.
     */
    override fun handlerParams(): Any = RepostActionParams(actionModel, config, popupPosition, mode, source)
}
