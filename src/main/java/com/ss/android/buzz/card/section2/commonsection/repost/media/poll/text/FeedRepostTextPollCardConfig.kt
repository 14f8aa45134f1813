/*
 * Carries the locale-aware basic media config built by the text poll binder to the section typed
 * on it.
 */
package com.ss.android.buzz.card.section2.commonsection.repost.media.poll.text

import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.ss.android.buzz.section.mediacover.config.BasicLocaleConfig

class FeedRepostTextPollCardConfig(val mediaConfig: BasicLocaleConfig) : SectionConfig()
