package com.bd.i18n.lib.slowboat.cache

import com.bytedance.i18n.di.ServiceBinding

/**
 * Whether the video of an editor draft was edited, and compiled by the editor before the upload;
 * a video with no draft was neither.
 */
interface ImmersiveVerticalCodeOptConfig {
    fun isCompiled(draftId: Long?): Boolean

    fun isEdited(draftId: Long?): Boolean
}

/**
 * A draft's video is compiled by the editor when it is saved, so both answers follow the draft.
 */
@ServiceBinding(ImmersiveVerticalCodeOptConfig::class)
class ImmersiveVerticalCodeOptConfigImpl : ImmersiveVerticalCodeOptConfig {
    override fun isCompiled(draftId: Long?): Boolean = draftId != null

    override fun isEdited(draftId: Long?): Boolean = draftId != null
}
