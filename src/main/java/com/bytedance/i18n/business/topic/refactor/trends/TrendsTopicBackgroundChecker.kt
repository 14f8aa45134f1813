/*
 * Reports whether a trends topic has a new background: a null background, or a null or blank url,
 * gives false.
 */
package com.bytedance.i18n.business.topic.refactor.trends

import com.bytedance.i18n.business.topic.refactor.trends.model.TrendsTopic

object TrendsTopicBackgroundChecker {

    fun hasNewBackground(trendsTopic: TrendsTopic): Boolean {
        trendsTopic.newBackground?.let {
            if (trendsTopic.newBackground?.url.isNullOrBlank()) return false
            return true
        } ?: return false
    }
}
