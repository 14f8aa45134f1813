package com.ss.android.buzz.section.action

import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction
import com.ss.android.buzz.card.section2.commonsection.articletag.ArticleTagData

/**
 * Dispatched when the tag cell of a card has new values to show; data replaces the bound ones.
 */
class ArticleTagAction(val data: ArticleTagData) : SectionAction()
