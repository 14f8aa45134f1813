package com.bytedance.i18n.android.feed.action

import com.bytedance.i18n.business.trends.feed.card.viewmodel.PKArticlesModel
import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * Sent to every page when the posts of the PK cards change: each card's posts, keyed by its module id.
 */
class PKArticlesUpdateEvent(val articleMap: Map<Long, PKArticlesModel>) : HeloAction()
