package com.ss.android.buzz.section.interactionbar.refactor.view.digsection

import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.ss.android.buzz.section.interactionbar.BuzzActionBarParams

/**
 * The config of each section of the action bar: the bar's params and, on a detail page, the dig
 * state it starts with.
 */
class DigSectionData(
    val actionBarParams: BuzzActionBarParams,
    val digActionModel: DigActionModel? = null
) : SectionConfig() {
    val actionBarConfig: BuzzActionBarParams
        get() = actionBarParams
}
