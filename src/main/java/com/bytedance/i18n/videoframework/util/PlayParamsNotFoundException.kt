package com.bytedance.i18n.videoframework.util

/**
 * The video of the item to play has no play parameters.
 */
class PlayParamsNotFoundException : Exception()
