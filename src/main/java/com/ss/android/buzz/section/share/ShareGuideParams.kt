/*
 * Holds an article model and its event parameter helper together as one value, with no behavior of
 * its own.
 */
package com.ss.android.buzz.section.share

import com.ss.android.buzz.ArticleModel
import com.ss.android.framework.statistic.params.EventParamHelper

class ShareGuideParams(val articleModel: ArticleModel,
                       val eventParamHelper: EventParamHelper) {

}
