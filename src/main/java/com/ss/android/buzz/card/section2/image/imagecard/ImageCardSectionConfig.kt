/*
 * Carries the ImageCardV2Card that the root group passes to BuzzCardViewHelper on bind.
 */
package com.ss.android.buzz.card.section2.image.imagecard

import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.ss.android.buzz.card.imagecardv2.ImageCardV2Card

class ImageCardSectionConfig(
    val imageCardConfig: ImageCardV2Card
) : SectionConfig()
