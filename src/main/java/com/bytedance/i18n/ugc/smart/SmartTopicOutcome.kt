package com.bytedance.i18n.ugc.smart

/**
 * What a smart-topic fetch delivers: the uploaded media's key, then the topics found.
 */
abstract class SmartTopicOutcome
