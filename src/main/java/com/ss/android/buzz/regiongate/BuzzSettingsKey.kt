package com.ss.android.buzz.regiongate

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.BuzzExperimentSettings

/**
 * The rebranding switch of the region's build, and the choice between a resource or value of the
 * old style and the one of the rebranded style that follows from it.
 */
abstract class BuzzSettingsKey {
    abstract fun isEnabled(): Boolean

    @get:JvmName("getEnabled")
    val isEnabled: Boolean get() = isEnabled()

    val value: Boolean get() = isEnabled()

    fun isRebrandingEnabled(): Boolean = isEnabled()
    fun isRebranding(): Boolean = isEnabled()
    fun isNewStyleEnabled(): Boolean = isEnabled()
    fun isNewStyle(): Boolean = isEnabled()
    fun isNewGuideStyle(): Boolean = isEnabled()
    fun isTopicDetailV2Enabled(): Boolean = isEnabled()
    fun isGlobalFakePlaciveMode(): Boolean = isEnabled()

    /** The rebranded layout hides the drag handle's height and the dividers. */
    fun switchHideHeightDrag(): Boolean = isEnabled()
    fun shouldHideDivider(): Boolean = isEnabled()

    /** The rebranded feed opens with a divider card at its top. */
    fun topDividerEnabled(): Boolean = isEnabled()
    fun get(): Boolean = topDividerEnabled()

    /** [old] while rebranding is off, [rebranded] while it is on. */
    fun <T> pickValue(old: T, rebranded: T): T = if (isEnabled()) rebranded else old
    fun <T> choose(old: T, rebranded: T): T = pickValue(old, rebranded)
    fun chooseResource(old: Int, rebranded: Int): Int = pickValue(old, rebranded)
    fun chooseDrawable(old: Int, rebranded: Int): Int = pickValue(old, rebranded)
    fun selectLayout(old: Int, rebranded: Int): Int = pickValue(old, rebranded)
    fun <T> select(old: T, rebranded: T): T = pickValue(old, rebranded)
}

/** Reads the switch from the region's experiment settings on each call. */
@ServiceBinding(BuzzSettingsKey::class)
class RegionRebrandingSettingsKey : BuzzSettingsKey() {
    override fun isEnabled(): Boolean =
        ClassRegistry.require(BuzzExperimentSettings::class.java).isRebrandingEnabled()
}
