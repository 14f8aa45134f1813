package com.ss.android.buzz.profile.section.action

import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction

/**
 * Someone followed (true) or unfollowed (false) this profile; the followers count moves by one.
 */
class FollowersChangeAction(val isFollow: Boolean) : SectionAction()
