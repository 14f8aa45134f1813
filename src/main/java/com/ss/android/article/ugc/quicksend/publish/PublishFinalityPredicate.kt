/*
 * Treats a publish response as final when it succeeded or its status is known; null never is.
 */
package com.ss.android.article.ugc.quicksend.publish

import com.ss.android.article.ugc.upload.UgcPublishResp

object PublishFinalityPredicate : (UgcPublishResp?) -> Boolean {
    override fun invoke(resp: UgcPublishResp?): Boolean {
        return resp?.let {
            it.isSuccess || !it.isUnknownStatus
        } ?: false
    }
}
