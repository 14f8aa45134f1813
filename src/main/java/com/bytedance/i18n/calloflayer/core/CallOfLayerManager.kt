package com.bytedance.i18n.calloflayer.core

/**
 * The layer manager under the name some callers use.
 */
typealias CallOfLayerManager = CallOfLayer

typealias LayerCallManager = CallOfLayer
