/*
 * Reports result 0 through onResult, as a refused post does.
 */
package com.bytedance.i18n.ugc.publish.simple.base.controller

internal suspend fun BaseActionController.retryOnResult() {
    onResult(0)
}
