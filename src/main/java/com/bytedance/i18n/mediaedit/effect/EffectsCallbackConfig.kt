package com.bytedance.i18n.mediaedit.effect

/**
 * The callbacks that a caller sets for the effects of a category.
 */
class EffectsCallbackConfig
