/*
 * Holds a scale style plus the target width and height passed to fetchData.
 */
package com.bytedance.i18n.ugc.gallery

class ImageScaleParams(val style: ImageScaleStyle, val width: Int, val height: Int)
