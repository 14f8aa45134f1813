/*
 * Keeps a flag in memory that only ever turns on.
 */
package com.ss.android.buzz.section.interactionbar.handler.repost

import com.bytedance.i18n.di.ServiceBinding

/** The prompt shows once a run. */
@ServiceBinding(RepostPromptState::class)
class RepostPromptStateImpl : RepostPromptState {
    /**
     * Volatile, so a mark made on one thread is seen by hasShown on any other.
     */
    @Volatile
    private var shown = false

    override fun hasShown(): Boolean = shown

    override fun markShown() {
        shown = true
    }
}
