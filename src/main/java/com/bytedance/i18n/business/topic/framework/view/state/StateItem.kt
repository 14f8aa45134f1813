package com.bytedance.i18n.business.topic.framework.view.state

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * A state of the topic page that its parts pass to one another, through the page's actions.
 */
abstract class StateItem : HeloAction()
