/*
 * Tracks the WhatsApp status-forwarding share of an APK and reports how it ends. Each reporting
 * callback first checks isWhatsAppApkShare, so only shares that allow repeats, have an APK URI on
 * the model and have apk_source "w_apk" produce events. onPrepareLanding counts the share in the
 * state provider, posts the start event and schedules a guide dialog. dismissShareSession later
 * closes that guide and, if it was clicked, sets cancel, which turns the next onShareSdkResult
 * into a "cancel" report. Every event carries parameters built by buildEventParams from the
 * controller's param helper.
 */
package com.ss.android.application.article.share.refactor.article.wplan

import android.app.Activity
import android.content.Intent
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.application.article.share.tracking.ShareStartedEvent
import com.ss.android.application.article.share.tracking.ShareStatusEvent
import com.ss.android.application.article.share.refactor.article.ArticleShareController
import com.ss.android.application.article.share.refactor.event.ShareEventDispatcher
import com.ss.android.application.social.whatsappstatus.WhatsappStatusGuide
import com.ss.android.application.social.whatsappstatus.WhatsappStatusGuideFactory
import com.ss.android.buzz.event.StatParamUtils
import com.ss.android.buzz.wplan.WPlanStateProvider
import com.ss.i18n.android.whatsapp.model.WhatsAppPollenModel
import com.ss.i18n.share.model.IPollenModel
import com.ss.i18n.share.model.ShareChannelData
import com.ss.i18n.share.service.PollenShareCallback
import com.ss.i18n.share.service.PollenShareService
import com.ss.i18n.share.view.PollenActivity

/**
 * WhatsApp Status 状态转发触发类
 */
class WhatsAppShareCallback(val articleShareContext: ArticleShareController) : PollenShareCallback {
    /**
     * Guide created in onPrepareLanding and released by dismissShareSession.
     */
    private var shareSession: WhatsappStatusGuide? = null
    /**
     * Set only by dismissShareSession when the guide was clicked; read by onShareSdkResult to
     * choose between "cancel" and "success".
     */
    private var cancel = false
    private val context = articleShareContext.context

    /**
     * Reports a "cancel" status with an empty reason for qualifying shares only.
     */
    override fun onShareCancelled(eventMap: Map<String, Any>, cancelReason: Throwable, shareContext: PollenShareService, model: IPollenModel?) {
        if (isWhatsAppApkShare(model, eventMap)) {
            ShareEventDispatcher.dispatchEvent(ShareStatusEvent(buildEventParams(eventMap), "cancel"))
        }
    }

    override fun onShareStart(eventMap: Map<String, Any>, shareContext: PollenShareService) {
        super.onShareStart(eventMap, shareContext)
    }

    /**
     * 关闭WhatsApp Share Dialog
     */
    fun dismissShareSession() : Boolean {
        // Returns whether the guide had been clicked. A null session returns false and leaves
        // cancel unchanged. Because the reference is cleared, a second call also returns false.
        shareSession?.dismiss()
        val showShareDialog = shareSession?.clicked ?: false
        if (showShareDialog) {
            cancel = true
        }
        shareSession = null
        return showShareDialog
    }

    /**
     * Builds a new insertion-ordered map. It copies apk_source and article_class as strings and
     * pic_cnt as an int (default 0) from the controller's param helper. It always adds reason,
     * which is empty unless given. is_download is copied from the SDK event map only when present.
     */
    private fun buildEventParams(eventMap: Map<String, Any>, reason: String = ""): Map<String, Any> {
        val paramHelper = articleShareContext.eventParamHelper
        val newMap: MutableMap<String, Any> = LinkedHashMap()
        StatParamUtils.copyStringParam(paramHelper, newMap, "apk_source", defaultValue = "BLAME_ALEX")
        StatParamUtils.copyStringParam(paramHelper, newMap, "article_class", defaultValue = "BLAME_ALEX")
        StatParamUtils.copyIntParam(paramHelper, newMap, "pic_cnt", defaultValue = 0)
        newMap.put("reason", reason)
        eventMap["is_download"]?.let { newMap.put("is_download", it) }
        return newMap
    }

    /**
     * All three must hold: the helper's isAllowRepeat is true, where a null helper counts as
     * false; the model has a non-null apkUri; and the event map's apk_source equals "w_apk".
     */
    private fun isWhatsAppApkShare(model: IPollenModel?, eventMap: Map<String, Any>) : Boolean {
        // 目前只处理WhatsAppPollen的状态分享类型
        return articleShareContext.wplanHelper?.isAllowRepeat == true
                && model?.apkUri() != null
                && eventMap["apk_source"] == "w_apk"
    }

    fun prepareShareModel(shareModel: WhatsAppPollenModel, shareProxyActivity: Activity) {
        // The title falls back to an empty string when sourceText is null.
        shareModel.title = shareModel.sourceText ?: ""
        shareModel.skipPreview = shareModel.sourceSkipPreview
        // the apk attached for status forwarding is not shared as a file here
        shareModel.apkUri()?.let { shareModel.uris.remove(it) }
    }

    override fun onEnterShareSdk(eventMap: Map<String, Any>, shareContext: PollenShareService, model: IPollenModel?) {
        super.onEnterShareSdk(eventMap, shareContext, model)
    }

    override fun onShareSdkResult(eventMap: Map<String, Any>, shareContext: PollenShareService, model: IPollenModel?) {
        if (isWhatsAppApkShare(model, eventMap)) {
            // A click on the guide recorded by dismissShareSession turns an SDK success into a
            // "cancel" report with an explanatory reason.
            val dialogReason = if (cancel)"cancel by whatsapp status dialog" else ""
            val result = if (cancel) "cancel" else "success"
            ShareEventDispatcher.dispatchEvent(ShareStatusEvent(buildEventParams(eventMap, dialogReason), result))
        }
    }

    override fun onShareSdkFailed(eventMap: Map<String, Any>, exception: Throwable, shareContext: PollenShareService, model: IPollenModel?) {
        if (isWhatsAppApkShare(model, eventMap)) {
            ShareEventDispatcher.dispatchEvent(ShareStatusEvent(buildEventParams(eventMap), "fail"))
        }
    }

    override fun onPrepareLanding(eventMap: Map<String, Any>, shareContext: PollenShareService, pollenModel: IPollenModel, shareProxyActivity: Activity) {
        if (isWhatsAppApkShare(pollenModel, eventMap)) {
            // Increments the share count and stamps the last share time. WplanShareFactory reads
            // both to pick the interval before the next prompt.
            val stateProvider = ClassRegistry.require(WPlanStateProvider::class.java, 263, 2)
            val shareCount = stateProvider.state.shareCount
            stateProvider.setShareCount(shareCount + 1)
            stateProvider.setLastShareTime(System.currentTimeMillis())

            ShareEventDispatcher.dispatchEvent(ShareStartedEvent(buildEventParams(eventMap)))

            // The guide's callback relaunches PollenActivity with SINGLE_TOP and CLEAR_TOP, so an
            // existing instance is brought forward instead of stacked, and starts it for a result
            // from the proxy activity.
            shareSession = WhatsappStatusGuideFactory.createGuide(shareProxyActivity) {
                val restartIntent = Intent(context, PollenActivity::class.java)
                restartIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                shareProxyActivity.startActivityForResult(restartIntent, 333)
            }

            // Showing is scheduled rather than immediate; dismissShareSession can close the guide
            // afterwards.
            shareSession?.scheduleShow()
        }
    }

    override fun onShareChannelSelected(
        eventMap: Map<String, Any>,
        shareContext: PollenShareService,
        channelData: ShareChannelData?,
        model: IPollenModel?
    ) {
        super.onShareChannelSelected(eventMap, shareContext, channelData, model)
    }
}
