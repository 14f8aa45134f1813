package com.ss.android.buzz.section.action

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/** Asks the explore page of recommended accounts to load its list again. */
class RefreshRecommendAction : HeloAction()
