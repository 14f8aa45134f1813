package com.bytedance.i18n.ugc.smart

/** A smart-topic fetch that ended without topics, with the reason. */
data class SmartFail(val errorMsg: String) : SmartTopicOutcome()
