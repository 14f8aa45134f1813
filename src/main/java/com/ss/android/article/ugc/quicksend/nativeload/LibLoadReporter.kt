/*
 * Sends one RdSoLoadErrEvent per call through UgcEventUtils with the app context. The event
 * records the stage, details, library name and the class loader's string form, which is "null"
 * when no loader is given.
 */
package com.ss.android.article.ugc.quicksend.nativeload

import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.event.RdSoLoadErrEvent
import com.ss.android.article.ugc.event.UgcEventUtils

object LibLoadReporter {
    @JvmStatic
    fun reportLoadError(errorStage: String, detailInfo: String, libName: String, classLoader: ClassLoader?) {
        UgcEventUtils.sendEvent(
            RdSoLoadErrEvent(
                errorStage = errorStage,
                detailInfo = detailInfo,
                libName = libName,
                classLoader = classLoader.toString()
            ),
            UgcDependencies.provider.inst.appContext
        )
    }
}
