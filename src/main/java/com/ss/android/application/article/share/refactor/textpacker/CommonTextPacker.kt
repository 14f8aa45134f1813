/*
 * Fills the {appStore} and {landingPage} placeholders in a formatted share text with links that
 * are fetched asynchronously. packText launches a coroutine on the context's coroutine context
 * plus the shared thread-pool dispatcher. A lookup starts only when its placeholder appears in the
 * text and its source info is non-null. Both lookups are started before either is awaited. A
 * lookup that yields null leaves its placeholder untouched in the returned text.
 */
package com.ss.android.application.article.share.refactor.textpacker

import android.content.Context
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.application.article.share.refactor.content.FormattedTextContent
import com.ss.android.application.social.appstore.AppStoreResolver
import com.ss.android.application.social.impl.ShortUrlManager
import com.ss.android.uilib.base.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

/**
 * Binding to TextPacker lets loadTextPacker find this class by the id "common_text_packer".
 */
@ServiceBinding(TextPacker::class)
class CommonTextPacker : TextPacker<FormattedTextContent> {

    override val packerId: String
        get() = "common_text_packer"

    // Replaces the {appStore} and {landingPage} placeholders with the resolved links.
    override fun packText(context: Context, shareInfo: FormattedTextContent): Deferred<String> =
        CoroutineScope(context.coroutineContext + ThreadPools.dispatcher())
            .async {
                val rawText = shareInfo.formatShareText
                val appStoreInfo = shareInfo.shareTarget
                val landingPageInfo = shareInfo.accountInfo
                // Example: for "Get it at {appStore}" with a null shareTarget, no resolve call is
                // made and the text comes back with {appStore} still in it.
                val asyncAppStoreIds = if (rawText.contains("{appStore}") && appStoreInfo != null) {
                    AppStoreResolver().resolve(context, appStoreInfo)
                } else {
                    null
                }
                val landingPageAsync =
                    if (rawText.contains("{landingPage}") && landingPageInfo != null) {
                        ShortUrlManager.startFetchAsync(context, landingPageInfo)
                    } else {
                        null
                    }
                var finalText = rawText

                asyncAppStoreIds?.await()?.let {
                    // replace swaps every occurrence of the placeholder, not just the first one.
                    finalText = finalText.replace("{appStore}", it)
                }
                landingPageAsync?.await()?.let {
                    finalText = finalText.replace("{landingPage}", it)
                }
                finalText
            }

    companion object
}
