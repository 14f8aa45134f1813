package com.bytedance.i18n

/**
 * The quick-send publish manager: tells its callbacks of published posts and judges the errors
 * of failed ones.
 */
interface PublishManager {
    fun notifyPublishSuccess(publishSuccessBean: PublishArguments)

    /** A post that is uploaded and published. */
    fun publish(args: PublishArguments) = notifyPublishSuccess(args)

    fun classifyError(stringExtra: String, errCode: Int): PublishGate
}
