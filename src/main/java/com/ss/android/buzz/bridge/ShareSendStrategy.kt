package com.ss.android.buzz.bridge

import android.app.Activity
import com.ss.android.application.article.share.refactor.BuzzShareAction
import com.ss.android.application.article.share.refactor.content.FormattedTextContent
import com.ss.android.application.article.share.refactor.interceptor.AbstractShareInterceptor
import com.ss.android.application.article.share.refactor.strategy.IShareStrategy
import com.ss.android.application.article.share.refactor.strategy.TextShareStrategy
import com.ss.android.application.article.share.refactor.toPollenPlatform
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.i18n.share.service.PollenShareCallback
import com.ss.i18n.share.service.PollenShareService

/**
 * Sends what a page or a dialog asks to share (text and link) to the channel picked in the share
 * panel, as a text share; the listener gets the result. A channel with no own platform goes to the
 * system share sheet.
 */
class ShareSendStrategy(
    private val shareModel: ShareModel,
    private val activity: Activity,
    private val channelType: Int,
    private val eventParamHelper: EventParamHelper,
    private val listener: ShareResultListener
) : PollenShareService {

    fun send(): IShareStrategy {
        val action = AbstractShareInterceptor.toShareAction(channelType) ?: BuzzShareAction.SYSTEM
        val text = listOfNotNull(shareModel.content, shareModel.link).filter { it.isNotEmpty() }.joinToString(" ")
        val eventMap = HashMap<String, Any>()
        eventParamHelper.getParams().forEach { (key, value) -> if (value != null) eventMap[key] = value }
        return TextShareStrategy(FormattedTextContent(text), eventMap, this, activity, action.toPollenPlatform(),
            listOf<PollenShareCallback>(listener), "h5")
    }
}
