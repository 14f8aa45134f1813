/*
 * Holds a PK card's display rows and whether to show them.
 */
package com.bytedance.i18n.business.trends.feed.card.viewmodel

data class PKArticlesModel(val articles: List<Any>, val shouldShowPKArticles: Boolean)
