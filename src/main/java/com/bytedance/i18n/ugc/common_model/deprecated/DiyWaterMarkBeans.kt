package com.bytedance.i18n.ugc.common_model.deprecated

/**
 * The user's own watermarks of a picture or video in the older editor's form, which the gesture
 * layer takes when its elements are reset; the build's callers only hand it on.
 */
class DiyWaterMarkBeans
