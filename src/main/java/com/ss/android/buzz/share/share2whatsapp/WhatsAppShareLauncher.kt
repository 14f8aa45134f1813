/*
 * Entry point for a WhatsApp share requested through the web bridge: it builds a
 * WhatsAppShareHandler and executes the strategy that handler selects.
 */
package com.ss.android.buzz.share.share2whatsapp

import android.content.Context
import android.webkit.WebView
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.sdk.bridge.model.BridgeContext
import com.ss.android.application.article.share.refactor.BuzzShareAction
import com.ss.android.buzz.magic.impl.share2whatsapp.Share2WhatsAppParam
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.ContextScopes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 分享入口控制类。
 */
class WhatsAppShareLauncher(private val jsParam: Share2WhatsAppParam,
                            val context: Context,
                            val eventParamHelper: EventParamHelper,
                            val bridgeModel: BridgeContext?,
                            val webView: WebView?,
                            val resultCallback: ((Boolean)->Unit)?
) {
    fun launchShare(){
        // launchShare returns at once. Strategy selection and execute run on the IO thread pool,
        // within the coroutine context obtained for this context.
        CoroutineScope(ContextScopes.coroutineContextOf(context) + ThreadPools.io()).launch {
            // A new handler is created on each call, with the default H5 share type and no initial
            // share item. execute runs on whatever strategy comes back, including a FAIL one.
            WhatsAppShareHandler(jsParam,
                context = context,
                BuzzShareAction.WHATSAPP,
                eventParamHelper,
                bridgeModel = bridgeModel,
                webView = webView,
                resultCallback = resultCallback,
            ).awaitShareStrategy()
                .execute()
        }
    }
}
