package com.bytedance.i18n

/**
 * Told by the publish manager of each post that is published.
 */
interface QuickPublishCallBack {
    fun onPublishSuccess(publishSuccessBean: PublishArguments)
}
