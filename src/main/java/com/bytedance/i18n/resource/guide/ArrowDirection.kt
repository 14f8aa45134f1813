package com.bytedance.i18n.resource.guide

/** The side of a bubble that its arrow points to. */
enum class ArrowDirection {
    UP, DOWN, LEFT, RIGHT
}
