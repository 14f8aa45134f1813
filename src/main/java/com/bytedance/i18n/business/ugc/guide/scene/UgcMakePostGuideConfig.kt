/*
 * Dialog settings for the make-post guide: it is managed, has priority 11 and ignores limits. Its
 * show paths are read again from HeloLayerPaths on each access.
 */
package com.bytedance.i18n.business.ugc.guide.scene

import com.bytedance.i18n.business.helolayer.service.path.HeloLayerPaths
import com.bytedance.i18n.calloflayer.core.config.DialogConfig

class UgcMakePostGuideConfig : DialogConfig {
    override val isManaged: Boolean = true
    override val priority: Int = 11
    override val showPaths: List<String>
        get() = HeloLayerPaths.getShowPaths()
    override var ignoreLimit: Boolean = true
}
