/*
 * Supplies action-bar events for feed cards by passing each request straight to
 * ActionBarEventHelper. It is registered through ServiceBinding as the ActionBarEventFactory
 * implementation.
 */
package com.ss.android.buzz.section.interactionbar.service

import com.bytedance.i18n.android.feed.card.base.ActionBarEventFactory
import com.bytedance.i18n.android.feed.card.base.CardConfig
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.eventbus.BuzzEvent
import com.ss.android.buzz.feed.framework.extend.ActionBarEventHelper
import com.ss.android.buzz.section.interactionbar.BuzzActionModel
import com.ss.android.buzz.section.interactionbar.IBuzzActionBarContract

@ServiceBinding(ActionBarEventFactory::class)
class BuzzFeedActionBarEventFactory : ActionBarEventFactory {

    /**
     * Returns whatever event the helper builds for this action type, model and card config.
     */
    override fun createEvent(
        actionType: IBuzzActionBarContract.ActionType,
        model: BuzzActionModel,
        config: CardConfig
    ): BuzzEvent = ActionBarEventHelper.createEvent(actionType, model, config)
}
