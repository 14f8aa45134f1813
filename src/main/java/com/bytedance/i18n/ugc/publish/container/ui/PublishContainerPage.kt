package com.bytedance.i18n.ugc.publish.container.ui

import android.view.ViewGroup
import com.bytedance.i18n.ugc.publish.container.helper.PublishPageType
import com.ss.android.article.ugc.bean.UgcTraceParams

/**
 * The page that holds the publish sections: the sections inside it read its page type and trace
 * params, and show their pop-ups in its pop-up container.
 */
interface PublishContainerPage {
    /** The page type the page was opened with. */
    val pageType: PublishPageType

    val traceParams: UgcTraceParams

    /** The page type for the media the page holds now. */
    fun resolvePageType(): PublishPageType = pageType

    fun getPopupContainer(): ViewGroup
}
