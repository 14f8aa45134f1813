package com.ss.android.buzz.profile.section.action

import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction

/**
 * Drops the follow recommendations and collapses their list.
 */
class RecommendFollowClearAction : SectionAction()
