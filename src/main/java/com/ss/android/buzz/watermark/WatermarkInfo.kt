/*
 * Plain holder of the text, spacing, author and image used to generate a watermark; only
 * authorInfo can be reassigned.
 */
package com.ss.android.buzz.watermark

import com.ss.android.buzz.BzImage
import com.ss.android.buzz.UserAuthorInfo

class WatermarkInfo(
    // 标题
    val title: String?,
    // 副标题
    val subtitle: String?,
    // 间距
    val padding: Int,
    val appName: String,
    // 作者信息
    var authorInfo: UserAuthorInfo?,
    // 生成水印的图片
    val image: BzImage?
)
