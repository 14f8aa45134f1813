package com.ss.android.buzz.profile.section.action

import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction

/**
 * This profile followed (true) or unfollowed (false) someone; the following count moves by one.
 */
class FollowingsChangeAction(val isFollow: Boolean) : SectionAction()
