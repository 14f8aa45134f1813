/*
 * Section config holding the media config for the text poll cover presenter.
 */
package com.ss.android.buzz.card.section2.textpoll.media

import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.ss.android.buzz.section.mediacover.config.BasicLocaleConfig

class TextPollMediaSectionModel(val mediaConfig: BasicLocaleConfig) : SectionConfig()
