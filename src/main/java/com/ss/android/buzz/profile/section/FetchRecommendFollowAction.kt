package com.ss.android.buzz.profile.section

import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction

/**
 * Asks for the follow recommendations of the user with this id.
 */
class FetchRecommendFollowAction(val userId: Long) : SectionAction()
