package com.bytedance.i18n.business.trends.performance

import com.bytedance.i18n.common_component.performance.PerformanceKey

/**
 * The performance records of the trends list page; every instance stands for the same page.
 */
class TrendsPerformanceKey : PerformanceKey("trends_list")
