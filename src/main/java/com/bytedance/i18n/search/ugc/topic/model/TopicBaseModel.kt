package com.bytedance.i18n.search.ugc.topic.model

/**
 * Empty abstract base that gives `PanelTabData` and `TopicSelectedState` a common supertype.
 */
abstract class TopicBaseModel
