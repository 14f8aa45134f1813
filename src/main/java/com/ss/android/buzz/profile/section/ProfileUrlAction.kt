/*
 * Action object carrying a profile URL string, built on HeloAction.
 */
package com.ss.android.buzz.profile.section

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

class ProfileUrlAction(val url: String) : HeloAction()
