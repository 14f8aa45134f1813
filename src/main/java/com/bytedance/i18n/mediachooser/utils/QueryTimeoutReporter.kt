/*
 * Reports a timeout exception through the error reporter from the dependency provider when a
 * paging cursor query runs past its limit.
 */
package com.bytedance.i18n.mediachooser.utils

import com.ss.android.article.ugc.depend.UgcDependencies
import java.util.concurrent.TimeoutException

object QueryTimeoutReporter {
    fun report() {
        UgcDependencies.DependencyProvider.getInstance().getErrorReporter().report(
            TimeoutException("mediaChooserHelper getPagingCursor() query timeout!")
        )
    }
}
