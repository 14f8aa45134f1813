/*
 * Lets a Lynx card sit in the topic list as an item.
 */
package com.ss.android.buzz.topic.usertopic

import com.bytedance.i18n.lynx.service.card.LynxData

data class ProfileTopicLynxData(
    val lynxData: LynxData
) : TopicListItemBase()
