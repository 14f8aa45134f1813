package com.bytedance.i18n.ugc.guide

import android.graphics.Rect
import android.view.View

/**
 * 锚点信息
 *
 * @property view 锚点控件视图
 * @property location 锚点矩形信息
 * @property actionOnClick 满足锚点的回调
 */
class GuideAnchor(
    val view: View,
    val location: Rect,
    val actionOnClick: () -> Unit
) {

}
