package com.bytedance.i18n.ugc.smart

/** A topic that the smart recommendation fetched for the media of a post. */
class SmartTopic
