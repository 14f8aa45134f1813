/*
 * Holds the load parameters that FeedRepostContentSectionNew passes to its presenter.
 */
package com.ss.android.buzz.card.section2.commonsection.repost.repostcontent

import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.ss.android.buzz.section.content.FeedLoadParams

class RepostSimpleContentSectionParams(val contentConfig: FeedLoadParams) : SectionConfig()
