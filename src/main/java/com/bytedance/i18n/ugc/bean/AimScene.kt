package com.bytedance.i18n.ugc.bean

/**
 * The part of the publish page that a guide points at.
 */
enum class AimScene {
    TOPIC
}
