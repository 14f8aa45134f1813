package com.bytedance.i18n.business.topic.framework.view.state

/**
 * A state of the topic page that its parts pass to one another.
 */
abstract class StateItem
