package com.ss.android.buzz.home.category.follow.kolrecommend.action

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/** Sent when the recommended creators change. */
class KolRecommendAction : HeloAction()
