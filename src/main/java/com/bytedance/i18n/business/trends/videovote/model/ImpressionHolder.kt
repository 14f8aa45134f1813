/*
 * A plain pair that keeps an impression manager together with its impression group.
 */
package com.bytedance.i18n.business.trends.videovote.model

import com.bytedance.article.common.impression.ImpressionGroup
import com.ss.android.buzz.impression.BaseImpressionHolder

class ImpressionHolder(val impressionManager: BaseImpressionHolder, val impressionGroup: ImpressionGroup)
