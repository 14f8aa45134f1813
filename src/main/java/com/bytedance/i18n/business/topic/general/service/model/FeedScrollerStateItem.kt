/*
 * Wraps a single FeedScrollerStatus value in a StateItem.
 */
package com.bytedance.i18n.business.topic.general.service.model

import com.bytedance.i18n.business.topic.framework.view.state.StateItem

class FeedScrollerStateItem(
    val status: FeedScrollerStatus
) : StateItem()
