/*
 * Maps each page type to a tab index. The when has no else branch, so a new enum entry fails to
 * compile until it is added here.
 */
package com.bytedance.i18n.business.ugc

fun UgcOpenSchemaPageType.toTabIndex() : Int{
    return when(this){
        UgcOpenSchemaPageType.POLL -> 2
        UgcOpenSchemaPageType.TEXT -> 1
        UgcOpenSchemaPageType.IMAGE_TAB -> 3
        UgcOpenSchemaPageType.VIDEO_TAB -> 4
        UgcOpenSchemaPageType.GALLERY_TAB -> 7
        UgcOpenSchemaPageType.MV -> 5
        UgcOpenSchemaPageType.TEMPLATE -> 6
        // -1 is the only value outside the 1 to 7 range that the other entries use.
        UgcOpenSchemaPageType.VE_FALLBACK -> -1
    }
}
