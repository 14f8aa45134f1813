package com.ss.android.buzz.profile.section.action

import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction

/**
 * This profile followed (true) or unfollowed (false) a forum.
 */
class ForumFollowingsChangeAction(val isFollow: Boolean) : SectionAction()
