/*
 * Extends WhatsAppShareHandler to route what comes back from the share flow to callbacks stored in
 * the ShareManager session for this model. Callbacks are found by type. The wplan callback is
 * checked before the back-guide callback in both onNewIntent and onActivityResult. When neither
 * callback takes over, onNewIntent fails the share, while onActivityResult falls back to the
 * parent handling.
 */
package com.ss.android.application.article.share.refactor.article.whatsapp

import android.app.Activity
import android.content.Intent
import com.ss.android.application.social.backguide.ShareBackGuideCallback
import com.ss.android.application.article.share.refactor.article.wplan.WhatsAppShareCallback
import com.ss.i18n.android.whatsapp.handler.WhatsAppShareHandler
import com.ss.i18n.android.whatsapp.model.WhatsAppPollenModel
import com.ss.i18n.share.manager.ShareManager

class WhatsAppShareResultHandler(shareModel: WhatsAppPollenModel, activity: Activity) :
    WhatsAppShareHandler(shareModel, activity) {
    private fun findSocialCallback(): ShareBackGuideCallback? {
        // Yields null when there is no session, when its callbacks are not a List, or when no
        // entry has the wanted type; otherwise it returns the first match.
        return (ShareManager.findSession(shareModel)?.callbacks as? List<*>)?.find { it is ShareBackGuideCallback } as? ShareBackGuideCallback
    }

    private fun findWplanCallback(): WhatsAppShareCallback? {
        return (ShareManager.findSession(shareModel)?.callbacks as? List<*>)?.find { it is WhatsAppShareCallback } as? WhatsAppShareCallback
    }

    override fun onNewIntent(shareProxyActivity: Activity) {
        try {
            // The w-plan callback takes precedence over the back-guide callback.
            val wplanCallback = findWplanCallback()
            if (wplanCallback != null) {
                // The wplan callback prepares the share model with the proxy activity before the
                // share is closed.
                wplanCallback.prepareShareModel(shareModel, shareProxyActivity)
                closeShare()
            } else {
                val socialPageCallback = findSocialCallback()
                if (socialPageCallback != null) {
                    // With only the back-guide callback, the share is marked finished and the
                    // proxy activity is closed.
                    ShareManager.finishShare(shareModel)
                    shareProxyActivity.finish()
                } else {
                    // This is thrown into the catch below, so a session with neither callback ends
                    // as a failed share.
                    throw Exception("can not find new intent callback")
                }
            }
        } catch (e: Exception) {
            // Any exception, including one from prepareShareModel, marks the share failed and
            // closes the proxy activity.
            ShareManager.failShare(shareModel, e)
            shareProxyActivity.finish()
        }
    }

    override fun onActivityResult(activity: Activity, requestCode: Int, intent: Intent?, resultCode: Int) {
        val wplanCallback = findWplanCallback()
        wplanCallback?.run {
            // Returns only when dismissShareSession reports true; if it reports false, the
            // back-guide callback still gets its turn.
            if (wplanCallback.dismissShareSession()) return
        }
        val socialPageCallback = findSocialCallback()
        socialPageCallback?.run {
            if (socialPageCallback.dismissGuide()) return
        }
        // Reached only when neither callback consumed the result.
        super.onActivityResult(activity, requestCode, intent, resultCode)
    }
}
