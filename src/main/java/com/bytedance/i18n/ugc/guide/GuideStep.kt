package com.bytedance.i18n.ugc.guide

import java.util.ArrayList

/**
 * 单步信息
 *
 * @property nodeInfo 需要高亮的节点信息
 * @property guideContent 文案
 * @property action 满足锚点的回调
 */
class GuideStep(
    val nodeInfo: ArrayList<GuideAnchor>,
    val guideContent: String,
    val action: (() -> Unit)?
) {

}
