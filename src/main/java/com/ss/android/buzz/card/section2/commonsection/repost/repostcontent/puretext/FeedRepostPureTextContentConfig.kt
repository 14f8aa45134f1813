/*
 * Carries the content load parameters that the pure-text repost section hands to its
 * BuzzContentPresenter.
 */
package com.ss.android.buzz.card.section2.commonsection.repost.repostcontent.puretext

import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.ss.android.buzz.section.content.FeedLoadParams

class FeedRepostPureTextContentConfig(val contentConfig: FeedLoadParams) : SectionConfig()
