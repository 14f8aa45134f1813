/*
 * Shows or hides a section when an ImmersiveFlagOffAction arrives. A disabled flag shows it with
 * showSection(true, true); otherwise a visible section is hidden. The section must be an
 * AbsSection, or the cast throws ClassCastException.
 */
package com.ss.android.buzz.immersive.section

import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.bytedance.i18n.sdk.core.section.section.Section

class ImmersiveSectionDispatcher(private val section: Section<*>) :
    HeloActionConsumer<ImmersiveFlagOffAction>() {
    override fun onAction(action: ImmersiveFlagOffAction) {
        if (action.disabled) {
            (section as AbsSection<*>).apply {
                showSection(true, true)
            }
        } else {
            if (section.isVisible()) {
                (section as AbsSection<*>).apply {
                    showSection(false)
                }
            }
        }
    }
}
