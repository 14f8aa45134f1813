package com.ss.android.buzz.section.action

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/** Tells the follow pages that the contacts were allowed and none of them is a new friend. */
class ContactsPermissionAction : HeloAction()
