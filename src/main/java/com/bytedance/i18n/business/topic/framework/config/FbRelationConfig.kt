package com.bytedance.i18n.business.topic.framework.config

/** The header background config, under the name that the normal topic config returns it by. */
typealias FbRelationConfig = TopicInfoFragmentConfig
