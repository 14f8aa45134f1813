package com.bytedance.i18n.ugc.guide

import java.util.LinkedList

/**
 * 引导流程数据
 *
 * @property guideList 引导步骤列表
 */
class GuideStepList(
    val guideList: LinkedList<GuideStep>
) {

}
