package com.bytedance.i18n.ugc.bean

/**
 * How a publish page guide is shown: a mask first, tips after that.
 */
enum class GuideStrategy {
    FIRST_MASK_THEN_TIPS
}
