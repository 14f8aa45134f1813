package com.ss.android.application.article.share.refactor.strategy

import android.content.Context
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.application.article.share.refactor.content.ApkSharePayload
import com.ss.android.application.article.share.refactor.content.ShareConfig
import com.ss.i18n.share.manager.ShareManager
import com.ss.i18n.share.service.PollenShareCallback
import com.ss.i18n.share.service.PollenSharePlatform
import com.ss.i18n.share.service.PollenShareService
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext

/**
 * A share of one kind: the subclass builds the share model, and execute hands the platform's model
 * to the share SDK. A build that fails, or yields no model, ends as a failed share.
 */
abstract class BaseShareStrategy(
    open val isDirectShare: Boolean,
    eventMap: Map<String, Any?>,
    private val shareContext: PollenShareService,
    val context: Context,
    val platform: PollenSharePlatform,
    private val listeners: List<PollenShareCallback?>?,
    apkPayload: ApkSharePayload?,
    private val extraConfig: ShareConfig?,
    val causeBy: String = "default"
) : IShareStrategy {

    /** The caller's own map, so what the transformers write is seen by every listener. */
    @Suppress("UNCHECKED_CAST")
    val eventMap: MutableMap<String, Any> = eventMap as MutableMap<String, Any>

    protected abstract suspend fun buildShareModel(): ShareModelBuilder?

    abstract fun getStrategyName(): String

    open fun isGifStrategy(): Boolean = false

    open fun supportsDowngrade(): Boolean = false

    open fun allowsImageShare(): Boolean = true

    override suspend fun execute() {
        val model = try {
            val builder = buildShareModel() ?: throw ShareStrategyException("${getStrategyName()} built no model")
            builder.channelPkgInfo = extraConfig?.pkgInfo
            builder.createModel(platform) ?: throw ShareStrategyException("no model for $platform")
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            FailedShareStrategy(eventMap, e, IShareStrategy.Type.FAIL, shareContext, context, listeners).execute()
            return
        }
        withContext(ThreadPools.mainDispatcher()) {
            ShareManager.start(context, shareContext, model, eventMap, listeners?.filterNotNull())
        }
    }
}
