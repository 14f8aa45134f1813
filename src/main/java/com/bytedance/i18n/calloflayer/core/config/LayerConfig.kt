package com.bytedance.i18n.calloflayer.core.config

/**
 * A [DialogConfig] whose members all have defaults, so `object : LayerConfig {}` is a whole
 * config: such a layer is not managed and shows at once.
 */
interface LayerConfig : DialogConfig {
    override val isManaged: Boolean get() = false

    /** Whether the layer is showing now. */
    fun isLayerShown(): Boolean = false

    /** Whether the layer may be shown. */
    fun isLayerEnabled(): Boolean = true

    /** Whether the layer was dismissed, and whether it may be shown, under the names other layers give them. */
    fun isDismissed(): Boolean = false

    fun isShowable(): Boolean = isLayerEnabled()

    /** Whether the layer may show as a dialog, and as a banner. */
    val enableDialog: Boolean get() = true

    val enableBanner: Boolean get() = true

    /** How often the layer may show, whether it shows past the show limit, and alone. */
    fun showLimit(): Int = Int.MAX_VALUE
    fun isForced(): Boolean = ignoreLimit
    fun isExclusive(): Boolean = isManaged
}
