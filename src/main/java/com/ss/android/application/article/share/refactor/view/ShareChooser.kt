package com.ss.android.application.article.share.refactor.view

import com.ss.android.application.article.share.refactor.strategy.IShareStrategy
import kotlin.coroutines.Continuation

/**
 * Implementations hand the chosen strategy back by resuming the given continuation.
 */
interface ShareChooser {
    // Default implementation does nothing and never resumes the continuation.
    fun chooseStrategy(continuation: Continuation<IShareStrategy>) {
    }
}
