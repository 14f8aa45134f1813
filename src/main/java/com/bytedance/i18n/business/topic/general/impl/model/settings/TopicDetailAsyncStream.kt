package com.bytedance.i18n.business.topic.general.impl.model.settings

/** The topic page's topic_detail_async_stream setting; nothing reads a field of it yet. */
class TopicDetailAsyncStream
