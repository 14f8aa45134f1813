package com.bytedance.i18n.ugc.publish.simple

import com.bytedance.i18n.ugc.common_model.message.MessageChannel
import com.ss.android.article.ugc.bean.UgcTraceParams

/**
 * The view model of a simple publish page (post or repost), as its action controller sees it.
 * A page that has no dismiss or refresh channel keeps the null default.
 */
interface PublishSimpleViewModel {
    var traceParams: UgcTraceParams

    /** Asks the page to exit, as its exit button does. */
    val exitEvent: MessageChannel<Unit>

    /** A tap on the page's action button. */
    val actionEvent: MessageChannel<Unit>

    val dismissMessage: MessageChannel<Unit>?
        get() = null

    val refreshEvent: MessageChannel<Unit>?
        get() = null
}
