/*
 * Wraps an ApkShareContent with an optional force-inject flag, an optional downgrade target and a
 * dispatch-on-complete flag that defaults to true.
 */
package com.ss.android.application.article.share.refactor.content

open class ApkSharePayload(
    val apkInjectContent: ApkShareContent,
    val forceInject: Boolean? = null,
    val shareTarget: DowngradeInfo? = null,
    val dispatchOnComplete: Boolean = true
) : ShareBaseContent()
