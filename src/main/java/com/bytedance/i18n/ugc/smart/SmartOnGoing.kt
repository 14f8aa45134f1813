package com.bytedance.i18n.ugc.smart

/** A smart-topic fetch that has started and not yet ended. */
object SmartOnGoing : SmartTopicOutcome()
