/*
 * Handles the web share-panel call. It dispatches the raw parameters as an async event, parses
 * them into a ShareModel, fixes a url that lacks an http prefix and shows the share dialog.
 * Tapping an item launches a coroutine: channel type 13 goes to ShareHelper, and any other type
 * runs ShareSendStrategy with a ShareResultListener subclass. That subclass notifies the web view
 * and then replies through the bridge callback with buildResult. A parse error replies at once,
 * while the listener path replies only when the share ends.
 */
package com.ss.android.buzz.bridge

import android.view.View
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.foundation.init_bridge.InitBridgeCallback
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.sdk.bridge.model.BridgeResult
import com.ss.android.application.article.share.ShareDialogBase
import com.ss.android.application.article.share.event.ShareAsyncEvent
import com.ss.android.detailaction.ActionDialog
import com.ss.android.detailaction.ActionItem
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.ContextScopes
import com.ss.android.utils.GsonProvider
import com.ss.i18n.share.model.IPollenModel
import com.ss.i18n.share.service.PollenShareService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

@ServiceBinding(InitBridgeCallback::class)
class SharePanelBridge : InitBridgeCallback {
    /**
     * The reply always holds "res", and "platform" only when a model is given: a cancel with no
     * model yields just {"res":"cancel"}.
     */
    private fun buildResult(shareObj: IPollenModel?, shareRes: String): BridgeResult {
        val json = JSONObject()
        json.put("res", shareRes)
        if (shareObj != null) {
            json.put("platform", shareObj.sharePlatform().name)
        }
        return BridgeResult.a.a(json, "success")
    }

    @com.bytedance.sdk.bridge.a.c(
        a = "share.sharePanel",
        c = "ASYNC"
    )
    fun sharePanel(@com.bytedance.sdk.bridge.a.b context: com.bytedance.sdk.bridge.model.d,
                   @com.bytedance.sdk.bridge.a.d(a = "share_params") shareParams: String) {
        val eventParamHelper = EventParamHelper(null, SharePanelBridge::class.java.name)
        // The event is dispatched with the raw string before parsing, so it fires even for input
        // that then fails to parse.
        AsyncEventDispatcher.dispatch(ShareAsyncEvent(shareParams))
        
        var shareModel: ShareModel? = null
        try {
            // An empty string skips Gson, and any exception thrown while parsing leaves the model
            // null; the check below reports both cases as a parse error.
            shareModel = if (shareParams.isEmpty()) null else GsonProvider.get().fromJson(shareParams, ShareModel::class.java)
        } catch (ignored: Exception) {
        }
        if (shareModel == null) {
            context.callback(BridgeResult.a.d("shareParams parse err"))
            return
        }
        // A non-null copy of the model, captured by the click listener and the share callbacks.
        val parsedModel = shareModel

        if (parsedModel.url != null && !parsedModel.url!!.startsWith("http")) {
            CoreUtils.logger.error("Illegal param link , $shareParams")
            parsedModel.url = "https://" + parsedModel.url
        }

        // Without an activity the method returns without any reply.
        val activity = context.activity ?: return
        val actionPanelDialog = ClassRegistry.require(com.ss.android.application.services.share.IShareDialogService::class.java, 280, 2)
        // The listener runs once for each tapped item, and the dialog is dismissed right after the
        // coroutine is launched, without waiting for it.
        actionPanelDialog.showShareDialog(activity, ActionDialog.OnItemClickListener<ActionItem, ShareDialogBase> { dialog: ShareDialogBase?, view: View, item: ActionItem ->
            if (shareModel != null) {
                // The coroutine context joins the activity's scope from ContextScopes.forActivity
                // with ThreadPools.dispatcher().
                CoroutineScope(ContextScopes.forActivity(activity).plus(ThreadPools.dispatcher())).launch {
                    // Channel type 13 only copies the link instead of running a share strategy
                    if (item.channel.type == 13) {
                        ShareHelper.share(parsedModel.url ?: "", parsedModel.text ?: "", activity)
                    } else {
                        // "share_type" is put on the same helper that is also handed to the dialog
                        // below.
                        eventParamHelper.put("share_type", "h5")
                        // Each override calls super first, so the web view gets its
                        // share.shareResult event before the bridge reply is sent.
                        val imgData = ShareSendStrategy(parsedModel, activity, item.channel.type, eventParamHelper, object : ShareResultListener(activity, parsedModel) {
                            override fun onSuccess(eventMap: Map<String, Any?>, shareContext: PollenShareService, model: IPollenModel?) {
                                super.onSuccess(eventMap, shareContext, model)
                                context.callback(buildResult(model, "success"))
                            }

                            override fun onFail(eventMap: Map<String, Any?>, exception: Throwable, shareContext: PollenShareService, model: IPollenModel?) {
                                super.onFail(eventMap, exception, shareContext, model)
                                context.callback(buildResult(model, "fail"))
                            }

                            override fun onCancel(eventMap: Map<String, Any?>, cancelReason: Throwable, shareContext: PollenShareService, model: IPollenModel?) {
                                super.onCancel(eventMap, cancelReason, shareContext, model)
                                context.callback(buildResult(model, "cancel"))
                            }
                        }).send()
                        // The object returned by send() is executed here.
                        imgData.execute()
                    }
                }
            }
            dialog?.dismiss()
        }, eventParamHelper)
    }
}
