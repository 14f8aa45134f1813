/*
 * Lists the page types a UGC open-schema link can name, each with its string value and needVe
 * flag.
 */
package com.bytedance.i18n.business.ugc

enum class UgcOpenSchemaPageType(val value : String, val needVe: Boolean) {
    VE_FALLBACK("ve_fallback", false),
    POLL("poll", false),
    TEXT("text", false),
    IMAGE_TAB("image_tab", false),
    VIDEO_TAB("video_tab", false),
    GALLERY_TAB("gallery_tab", false),
    /**
     * Only MV and TEMPLATE set needVe to true.
     */
    MV("mv", true),
    TEMPLATE("template", true),
}
