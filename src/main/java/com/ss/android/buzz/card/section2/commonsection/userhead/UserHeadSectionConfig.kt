/*
 * Carries the head config that the user head section reads for follow and detail behavior.
 */
package com.ss.android.buzz.card.section2.commonsection.userhead

import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.ss.android.buzz.section.head.HeadConfig

class UserHeadSectionConfig(val headConfig: HeadConfig) : SectionConfig()
