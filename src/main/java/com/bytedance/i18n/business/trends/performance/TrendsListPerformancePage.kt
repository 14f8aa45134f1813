/*
 * Performance key for trends list pages whose separator is the fixed prefix trends_list_;
 * pageIdentifier defaults to empty.
 */
package com.bytedance.i18n.business.trends.performance

import com.bytedance.i18n.common_component.performance.PerformanceKey

class TrendsListPerformancePage(pageIdentifier: String = "") : PerformanceKey(pageIdentifier) {
    private val pagePrefix = "trends_list_"

    override val separator: String get() = pagePrefix

    companion object {}
}
