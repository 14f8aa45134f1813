package com.ss.android.buzz.recommenduser

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/** Asks the explore page of recommended users to show its contacts tab. */
class RecommendUserAction : HeloAction()
