package com.bytedance.i18n.mediaedit.effect

/**
 * The outcome of the query of one effect, handed to its callback.
 */
class EffectQueryResult
