/*
 * Lists the anchor paths a UGC open-schema link can carry, and each entry except VE_FALLBACK sets
 * needVe.
 */
package com.bytedance.i18n.business.ugc

enum class UgcOpenSchemaPath(val value : String, val needVe: Boolean) {
    VE_FALLBACK("ve_fallback", false),
    STICKER("/anchor/sticker", true),
    FILTER("/anchor/filter", true),
    STYLE("/anchor/style", true),
    CAMERA("/anchor/camera_effect", true),
    STYLE_TAB("/style", true)
}
