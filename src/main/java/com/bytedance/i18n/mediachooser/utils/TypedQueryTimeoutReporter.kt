/*
 * Sends a timeout exception to the shared error reporter when the typed paging query loses to its
 * timer.
 */
package com.bytedance.i18n.mediachooser.utils

import com.ss.android.article.ugc.depend.UgcDependencies
import java.util.concurrent.TimeoutException

object TypedQueryTimeoutReporter {
    fun report() {
        UgcDependencies.DependencyProvider.getInstance().getErrorReporter().report(
            TimeoutException("mediaChooserHelper getPagingCursor() query timeout!")
        )
    }
}
