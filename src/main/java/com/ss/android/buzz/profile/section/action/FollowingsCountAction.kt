package com.ss.android.buzz.profile.section.action

import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction

/**
 * Sets the following count to a value, replacing the current one.
 */
class FollowingsCountAction(val followingsCount: Long) : SectionAction()
