package com.bytedance.i18n.lynx.impl.page.provider.template

import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.lynx.card.LynxCardRenderer
import com.bytedance.sdk.bdlynx.template.TemplateCallback
import com.bytedance.sdk.bdlynx.template.provider.core.CachedTemplate
import com.bytedance.sdk.bdlynx.template.provider.core.TemplateCard
import com.bytedance.ttnet_wrapper.apiclient.frame.NetworkApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LynxTemplateProvider {
    fun loadTemplate(templateUrl: String, packageId: String, cardId: String): CachedTemplate {
        // Throws instead of requesting an empty URL; the fallback path catches this like any other
        // load error.
        if (templateUrl.isEmpty()) throw Exception("templateUrl is empty")
        // Blocking network read, so the fallback path calls this from a background pool rather
        // than the main thread.
        val content = NetworkApi.getAsTypedInput(templateUrl, mutableMapOf())
        return CachedTemplate(content.`in`().readBytes(), packageId, cardId, null).apply {
            setSource("cdn")
            setCard(TemplateCard("", "", "", "", false, null, null))
        }
    }

    /**
     * Loads the card template through [LynxCardRenderer]. When that fails and [backupLynxUrl]
     * is not empty, the template is downloaded from [backupLynxUrl] instead.
     *
     * @param position position of the card
     * @param packageId id of the template package
     * @param cardId id of the card
     * @param callback receives the loaded template or the error code
     */
    fun preloadTemplate(
        position: String,
        packageId: String,
        cardId: String,
        backupLynxUrl: String,
        useDiskCache: Boolean,
        checkCanUseCache: Boolean,
        callback: TemplateCallback?
    ) {
        LynxCardRenderer.fetchTemplate(
            position,
            packageId,
            cardId,
            TemplateCallbackWrapper(callback, backupLynxUrl, packageId, cardId),
            useDiskCache,
            checkCanUseCache
        )
    }

    inner class TemplateCallbackWrapper(
        private val callback: TemplateCallback?,
        private val backupLynxUrl: String,
        private val packageId: String,
        private val cardId: String
    ) : TemplateCallback() {
        /**
         * A renderer failure with a backup URL set triggers a download from that URL. The caller
         * sees the renderer's errCode only if that download throws. Either result reaches the
         * callback on the main thread.
         */
        override fun onFailure(errCode: Int) {
            if (backupLynxUrl.length > 0) {
                CoroutineScope(ThreadPools.background()).launch {
                    try {
                        val cachedTemplate = loadTemplate(backupLynxUrl, packageId, cardId)
                        withContext(ThreadPools.main()) {
                            callback?.onSuccess(cachedTemplate)
                        }
                        // Skips the failure report below, which must run only when loading threw.
                        return@launch
                    } catch (e: Exception) {
                        // fall through and report the original error code
                    }

                    withContext(ThreadPools.main()) {
                        callback?.onFailure(errCode)
                    }
                }
            } else {
                // Without a backup URL, the failure is reported on the thread that called
                // onFailure.
                callback?.onFailure(errCode)
            }
        }

        override fun onSuccess(template: CachedTemplate) {
            callback?.onSuccess(template)
        }
    }
}
