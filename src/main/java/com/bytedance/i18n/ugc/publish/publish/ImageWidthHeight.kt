/*
 * Hands this path to FileUtils.imageWidthHeight for the image's dimensions.
 */
package com.bytedance.i18n.ugc.publish.publish

import com.bytedance.i18n.ugc.utils.FileUtils

suspend fun String.widthHeight() = FileUtils.imageWidthHeight(this)
