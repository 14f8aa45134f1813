package com.bytedance.i18n.mediaedit.effect

/**
 * The callbacks that a caller sets for the fetch of one effect.
 */
class EffectQueryCallbacks
