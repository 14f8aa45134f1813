/*
 * Receives share lifecycle callbacks as the bound IShareEventListener service and hands each one
 * to the interface's default handling through super. Only completion adds behaviour: when the
 * event map's platform equals one of the three WhatsApp actions' platform names, the share_type
 * entry is checked against five share type names. On a match, the registered ShareToastListener's
 * onShareFailure is called with the source label local. Entries are compared by equality against
 * strings, so a missing or differently typed map value skips the listener call.
 */
package com.ss.android.application.article.share.refactor.event2

import android.app.Activity
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.application.article.share.refactor.BuzzShareAction
import com.ss.android.application.article.share.refactor.article.ShareType
import com.ss.android.buzz.sharetoast.ShareToastListener
import com.ss.i18n.share.model.IPollenModel
import com.ss.i18n.share.model.ShareResult
import com.ss.i18n.share.service.IShareEventListener
import com.ss.i18n.share.service.PollenShareService

/**
 * Binds this class through ClassRegistry as an implementation of IShareEventListener, which is how
 * the share library finds it.
 */
@ServiceBinding(IShareEventListener::class)
class ShareEventReporter : IShareEventListener {
    /**
     * This and the other overrides besides onShareComplete add nothing beyond the interface's
     * default behaviour.
     */
    override fun onShareStart(eventMap: Map<String, Any>, shareContext: PollenShareService) {
        super.onShareStart(eventMap, shareContext)
    }

    override fun onShareClick(
        eventMap: Map<String, Any>,
        shareContext: PollenShareService,
        model: IPollenModel?
    ) {
        super.onShareClick(eventMap, shareContext, model)
    }

    override fun onShareComplete(
        eventMap: Map<String, Any>,
        shareContext: PollenShareService,
        model: IPollenModel?
    ) {
        super.onShareComplete(eventMap, shareContext, model)
        // Read as Any?, so a missing key gives null, which matches none of the platform names
        // below.
        val platform = eventMap["platform"]
        if (platform == BuzzShareAction.WHATSAPP.platformName
                || platform == BuzzShareAction.WHATSAPP_APK.platformName
                || platform == BuzzShareAction.WHATSAPP_STATUS.platformName) {
            // The share_type value is passed unchecked; its type and value are tested by equality
            // inside showShareTypeToast.
            showShareTypeToast(eventMap["share_type"])
        }
    }

    override fun onShareError(
        eventMap: Map<String, Any>,
        exception: Throwable,
        shareContext: PollenShareService,
        model: IPollenModel?
    ) {
        super.onShareError(eventMap, exception, shareContext, model)
    }


    override fun onShareProxyOpen(
        eventMap: Map<String, Any>,
        shareContext: PollenShareService,
        pollenModel: IPollenModel,
        shareProxyActivity: Activity
    ) {
        super.onShareProxyOpen(eventMap, shareContext, pollenModel, shareProxyActivity)
    }

    override fun onShareFinish(
        eventMap: Map<String, Any>,
        shareContext: PollenShareService,
        shareResult: ShareResult?,
        model: IPollenModel?
    ) {
        super.onShareFinish(eventMap, shareContext, shareResult, model)
    }

    override fun onShareCancel(
        eventMap: Map<String, Any>,
        cancelReason: Throwable,
        shareContext: PollenShareService,
        model: IPollenModel?
    ) {
        super.onShareCancel(eventMap, cancelReason, shareContext, model)
    }

    /**
     * Any share type outside the five listed, including null or a non-string value, leaves this a
     * no-op.
     */
    private fun showShareTypeToast(shareType: Any?) {
        if (shareType == ShareType.ARTICLE.typeName
                || shareType == ShareType.PROFILE.typeName
                || shareType == ShareType.APK.typeName
                || shareType == ShareType.TOPIC.typeName
                || shareType == ShareType.FOOTBALL.typeName) {
            // The listener is looked up from the registry on every qualifying call rather than
            // cached.
            val shareToastListener = ClassRegistry.require(ShareToastListener::class.java, 260, 2)
            // Passes the fixed source label local to the listener's failure hook.
            shareToastListener.onShareFailure("local")
        }
    }
}
