/*
 * Opens a link tapped on a feed card using the head view's context, and copies analytics
 * parameters from the optional helper into a new Bundle that goes with it.
 */
package com.ss.android.buzz.section.head.userhead

import android.os.Bundle
import com.bytedance.i18n.router.openUrlWithBundle
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.Hat
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.params.fillBundle

internal class FeedCardLinkHandler(
    private val hat: Hat,
    private val hatHelper: EventParamHelper?,
    private val articleModel: ArticleModel,
    private val view: BuzzUserHeadView,
    private val helper: EventParamHelper?,
) : (String) -> Unit {

    override fun invoke(link: String) {
        // If helper is null, no Bundle is built and null is passed instead.
        openUrlWithBundle(link, view.context, helper?.let { fillBundle(Bundle(), it) })
    }

}
