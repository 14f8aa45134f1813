/*
 * Holds a BuzzActionBarCard as the section config that the canvas card root group reads.
 */
package com.ss.android.buzz.card.section2.canvas.canvscard

import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.ss.android.buzz.card.actionbar.BuzzActionBarCard

class CanvasCardConfigSection(val config: BuzzActionBarCard) : SectionConfig()
