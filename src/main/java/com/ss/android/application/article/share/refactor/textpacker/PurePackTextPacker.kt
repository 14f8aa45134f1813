/*
 * Returns the share text of text-only content unchanged, wrapped in a Deferred. The Deferred runs
 * in the context's coroutine scope on the shared thread pool. packShareText selects this packer
 * for TextOnlyShareContent through the id "pure_text_packer".
 */
package com.ss.android.application.article.share.refactor.textpacker

import android.content.Context
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.application.article.share.refactor.content.TextOnlyShareContent
import com.ss.android.uilib.base.ContextScopes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

@ServiceBinding(TextPacker::class)
class PurePackTextPacker : TextPacker<TextOnlyShareContent> {
    override val packerId: String
        get() = "pure_text_packer"
    override fun packText(context: Context, shareInfo: TextOnlyShareContent): Deferred<String> =
        CoroutineScope(ContextScopes.coroutineContextOf(context) + ThreadPools.dispatcher())
            .async {
                shareInfo.shareText
            }
}
