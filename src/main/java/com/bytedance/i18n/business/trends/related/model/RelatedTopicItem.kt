/*
 * Wraps one BuzzTopic as a row; applyResult resets isSelected when reusing old rows.
 */
package com.bytedance.i18n.business.trends.related.model

import com.ss.android.buzz.BuzzTopic

class RelatedTopicItem(val buzzTopic: BuzzTopic, var isSelected: Boolean = false) : RelatedItem()
