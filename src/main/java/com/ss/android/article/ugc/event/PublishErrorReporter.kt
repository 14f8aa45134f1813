/*
 * Sends an error code, page and message as a VeSdkErrorEvent, using the application context from
 * UgcDependencies.
 */
package com.ss.android.article.ugc.event

import com.ss.android.article.ugc.depend.UgcDependencies

object PublishErrorReporter {

    fun reportError(errorCode: Int, errorPage: String, msg: String) {
        VeSdkErrorEvent(msg, errorPage, errorCode).send(UgcDependencies.DependencyProvider.instance().appContext())
    }
}
