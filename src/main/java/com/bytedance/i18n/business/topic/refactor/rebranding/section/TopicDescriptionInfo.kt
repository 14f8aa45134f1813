/*
 * Carries a topic description and whether more topic info follows it.
 */
package com.bytedance.i18n.business.topic.refactor.rebranding.section

data class TopicDescriptionInfo(
  val description: String,
  val hasOtherInfoBelow: Boolean
)
