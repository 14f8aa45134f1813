package com.bytedance.i18n.business.animation.page

import com.bytedance.i18n.sdk.actiondispatcher.BaseAction

/**
 * 页面动画播放记录
 *
 * @property pageOpenUrl 配置的页面openUrl
 * @property showCount 此次为第几次展示
 * @property animationIndex 定投顺序
 */
class PageAnimationEvent(val pageOpenUrl: String, val showCount: Int, val animationIndex: Int) :
    BaseAction()
