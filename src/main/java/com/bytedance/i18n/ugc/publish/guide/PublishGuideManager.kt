/*
 * Counts, per guide key, how often a guide was shown, in a singleton map that lives as long as the
 * process. showGuide shows the title as a short toast only while that count is below showTimes and
 * the fragment is added, then raises the count. showGuideWithSections first requires the section
 * for the guide's aim scene to be visible. onGuideClosed sets the count to showTimes so that the
 * key stops showing.
 */
package com.bytedance.i18n.ugc.publish.guide

import android.widget.Toast
import androidx.fragment.app.Fragment
import com.bytedance.i18n.ugc.bean.AimScene
import com.bytedance.i18n.ugc.bean.PublishPageGuide
import com.bytedance.i18n.ugc.publish.container.helper.SectionHelper
import com.ss.android.uilib.toast.ToastUtils
import world.social.group.video.share.R

/**
 * Shows the publish page's guide as a tip, at most the guide's showTimes times per guide key.
 */
object PublishGuideManager {
    /**
     * A key that is missing counts as zero shows.
     */
    private val shownTimes = mutableMapOf<String, Int>()

    /**
     * Used as an expression, this when must cover every AimScene, so a new scene needs a branch
     * here.
     */
    private fun sectionOf(aimScene: AimScene) = when (aimScene) {
        AimScene.TOPIC -> SectionHelper.SectionType.TOPIC
    }

    /**
     * A null set of sections means the guide is not shown.
     */
    fun shouldShowGuide(visibleSections: Set<SectionHelper.SectionType>?, aimScene: AimScene): Boolean =
        visibleSections?.contains(sectionOf(aimScene)) == true

    fun showGuideWithSections(fragment: Fragment, guide: PublishPageGuide, visibleSections: Set<SectionHelper.SectionType>?) {
        if (shouldShowGuide(visibleSections, guide.aimScene)) {
            showGuide(fragment, guide)
        }
    }

    fun showGuide(fragment: Fragment, guide: PublishPageGuide) {
        val times = shownTimes[guide.key] ?: 0
        // With showTimes 2, the first two calls show the guide and bring the count to 2, and the
        // third returns. A fragment that is not added returns without being counted.
        if (times >= guide.showTimes || !fragment.isAdded) return
        shownTimes[guide.key] = times + 1
        ToastUtils.show(guide.title, Toast.LENGTH_SHORT)
    }

    fun showDefaultGuide(fragment: Fragment) {
        // Every fragment shares the single count stored under the key default.
        showGuide(fragment, PublishPageGuide(key = "default", title = fragment.getString(R.string.bjt)))
    }

    fun onGuideClosed(guide: PublishPageGuide) {
        // Later showGuide calls for this key return at once until the process ends.
        shownTimes[guide.key] = guide.showTimes
    }
}
