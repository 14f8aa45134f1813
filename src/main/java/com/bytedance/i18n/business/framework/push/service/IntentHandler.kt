package com.bytedance.i18n.business.framework.push.service

import android.content.Context
import android.content.Intent

/**
 * Opens what an intent that started the app points at; true when it was handled.
 */
interface IntentHandler {
    fun handleIntent(context: Context, intent: Intent): Boolean
}
