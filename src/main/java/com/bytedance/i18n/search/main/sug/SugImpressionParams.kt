/*
 * Pairs an impression manager with the impression group that suggestion binders receive together.
 */
package com.bytedance.i18n.search.main.sug

import com.bytedance.article.common.impression.ImpressionGroup
import com.bytedance.article.common.impression.ImpressionManager
import com.bytedance.article.common.impression.ImpressionItem

class SugImpressionParams(
    val impressionManager: ImpressionManager<ImpressionItem>,
    val impressionGroup: ImpressionGroup)
