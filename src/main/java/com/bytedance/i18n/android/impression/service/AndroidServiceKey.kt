/*
 * Declares how pages get a new impression manager and a sender for the impressions it packs. Each
 * alias forwards to one of three abstract members (createImpressionManager, impressionSender or
 * send), so an implementation overrides only those three to serve every name.
 */
package com.bytedance.i18n.android.impression.service

import android.content.Context
import com.bytedance.article.common.impression.ImpressionItem
import com.bytedance.article.common.impression.ImpressionManager
import org.json.JSONArray
import com.ss.android.framework.statistic.params.EventParamHelper

/** Makes the impression manager of a page, and sends the impressions that one packs. */
interface AndroidServiceKey {
    /**
     * ImpressionServiceImpl makes a new manager on each call, so one page's impressions stay apart
     * from another's.
     */
    fun createImpressionManager(): ImpressionManager<ImpressionItem>

    fun newImpressionManager(): ImpressionManager<ImpressionItem> = createImpressionManager()

    fun impressionSender(): ImpressionSender

    /**
     * These four names only forward to impressionSender; ImpressionServiceImpl returns itself
     * there.
     */
    fun getImpressionSender(): ImpressionSender = impressionSender()
    fun getImpressionHelper(): ImpressionSender = impressionSender()
    fun getImpressionReporter(): ImpressionSender = impressionSender()
    fun impressionRecorder(): ImpressionSender = impressionSender()

    /** Sends packed impressions, with the page's event parameters, to the app log. */
    interface ImpressionSender {
        // In ImpressionServiceImpl, a null or empty array returns before anything is recorded or
        // logged.
        fun send(context: Context?, impressions: JSONArray?, eventParamHelper: EventParamHelper?)

        // Each of these names passes its arguments unchanged to send.
        fun sendImpressions(context: Context?, impressions: JSONArray?, eventParamHelper: EventParamHelper?) = send(context, impressions, eventParamHelper)
        fun saveImpressions(context: Context?, impressions: JSONArray?, eventParamHelper: EventParamHelper?) = send(context, impressions, eventParamHelper)
        fun reportImpressions(context: Context?, impressions: JSONArray?, eventParamHelper: EventParamHelper?) = send(context, impressions, eventParamHelper)
        fun report(context: Context?, impressions: JSONArray?, eventParamHelper: EventParamHelper?) = send(context, impressions, eventParamHelper)
    }
}
