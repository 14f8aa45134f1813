/*
 * Outcome carrying the fetched topic and an optional storage key.
 */
package com.bytedance.i18n.ugc.smart

data class SmartTopicResult(
    val data: SmartTopic,
    val tosKey: String?
) : SmartTopicOutcome()
