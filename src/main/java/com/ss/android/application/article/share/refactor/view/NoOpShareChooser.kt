/*
 * Delegates to the interface's empty default, so the continuation passed to chooseStrategy is
 * never resumed.
 */
package com.ss.android.application.article.share.refactor.view

import com.ss.android.application.article.share.refactor.strategy.IShareStrategy
import kotlin.coroutines.Continuation

class NoOpShareChooser : ShareChooser {

    override fun chooseStrategy(continuation: Continuation<IShareStrategy>) {
        super.chooseStrategy(continuation)
    }
}
