/*
 * Holds image dimensions, colour space, format and a height-to-width ratio.
 */
package com.bd.i18n.lib.slowboat

data class ImageInfo(
    val width: Int,
    val height: Int,
    val colorSpace: String,
    val format: String,
) {
    /**
     * Typed Any because the fallback is the Int -1; for example, 200 wide and 300 high gives 1.5f.
     */
    val aspectRatio: Any = if (width > 0) (height * 1.0f / width) else -1
}
