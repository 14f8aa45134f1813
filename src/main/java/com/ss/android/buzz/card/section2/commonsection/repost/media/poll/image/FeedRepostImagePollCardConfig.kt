/*
 * Carries the basic media config built by the image poll binder to the section typed on it.
 */
package com.ss.android.buzz.card.section2.commonsection.repost.media.poll.image

import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.ss.android.buzz.section.mediacover.config.BasicConfig

class FeedRepostImagePollCardConfig(val mediaConfig: BasicConfig) : SectionConfig()
