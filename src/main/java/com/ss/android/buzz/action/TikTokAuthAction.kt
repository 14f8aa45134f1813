package com.ss.android.buzz.action

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * How a TikTok authorization ended: "success" with the authorization code, "cancel", or
 * "get_auth_code_fail" with the reason.
 */
class TikTokAuthAction(val status: String, val authCode: String? = null, val errorMsg: String? = null) : HeloAction()
