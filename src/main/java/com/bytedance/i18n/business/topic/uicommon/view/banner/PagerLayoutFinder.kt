package com.bytedance.i18n.business.topic.uicommon.view.banner

import com.bytedance.i18n.business.topic.uicommon.view.sliding.SlidingPaneFinder

/**
 * The sliding-pane finder under the name that the topic pagers use.
 */
typealias PagerLayoutFinder = SlidingPaneFinder
