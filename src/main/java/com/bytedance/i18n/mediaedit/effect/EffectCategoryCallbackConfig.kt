package com.bytedance.i18n.mediaedit.effect

/**
 * The callbacks that a caller sets for a panel's categories.
 */
class EffectCategoryCallbackConfig
