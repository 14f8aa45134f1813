package com.bytedance.i18n.business.trends.multilist

/**
 * The trends response under the name that the multi-list repository and cache give it.
 */
typealias MultiTrendsModel = TrendsResponse
