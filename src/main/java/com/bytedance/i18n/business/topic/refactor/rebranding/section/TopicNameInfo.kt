/*
 * Holds the header image, topic name and optional count text.
 */
package com.bytedance.i18n.business.topic.refactor.rebranding.section

import com.ss.android.buzz.BzImage

data class TopicNameInfo(
  val image: BzImage?,
  val topicName: String,
  val showCountText: String?
)
