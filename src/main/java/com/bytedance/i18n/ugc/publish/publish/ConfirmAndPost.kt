/*
 * Suspends on the helper's awaitConfirm and returns once that call completes.
 */
package com.bytedance.i18n.ugc.publish.publish

suspend fun ActionHelper.confirmAndPost(topicCount: Int) {
    awaitConfirm()
}
