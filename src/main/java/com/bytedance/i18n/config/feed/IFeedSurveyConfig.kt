package com.bytedance.i18n.config.feed

import com.bytedance.i18n.di.ServiceBinding

/** Whether the feed's survey may show again before its interval has passed. */
interface IFeedSurveyConfig {
    fun ignoreSurveyInterval(): Boolean
}

/** The interval always holds. */
@ServiceBinding(IFeedSurveyConfig::class)
class FeedSurveyConfig : IFeedSurveyConfig {
    override fun ignoreSurveyInterval() = false
}
