/*
 * Returns a NoOpShareChooser and ignores the context and all three strategies, so choosing through
 * it never resumes the caller's continuation.
 */
package com.ss.android.application.article.share.refactor.view

import android.content.Context
import com.ss.android.application.article.share.refactor.strategy.IShareStrategy

class FallbackChooserFactory : ChooserFactory {

    override fun createChooser(
        context: Context,
        textShareStrategy: IShareStrategy,
        videoShareStrategy: IShareStrategy,
        cancelStrategy: IShareStrategy
    ): ShareChooser {
        return NoOpShareChooser()
    }
}
