/*
 * Outcome reporting a finished upload together with its storage key.
 */
package com.bytedance.i18n.ugc.smart

data class SmartUploadSuccess(
    val tosKey: String
): SmartTopicOutcome()
