package com.bytedance.i18n.ugc.publish.draft

/**
 * What a publish page does with its draft: saves the content it holds, and hears when a draft was
 * saved or restored.
 */
interface DraftHelper {
    fun saveDraft()

    fun onDraftSaved()

    fun onDraftRestored()
}
