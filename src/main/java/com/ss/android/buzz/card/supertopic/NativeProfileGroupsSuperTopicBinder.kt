/*
 * A card binder registered under CanvasCardBinderKey that builds profile super topic cards. It
 * attaches the inflater and parent to each card.
 */
package com.ss.android.buzz.card.supertopic

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.bytedance.i18n.android.jigsaw.card.JigsawItemViewBinder
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.card.binder.CanvasCardBinderKey
import com.ss.android.framework.statistic.params.EventParamHelper

@ServiceBinding(CanvasCardBinderKey::class)
class NativeProfileGroupsSuperTopicBinder : JigsawItemViewBinder<NativeProfileGroupsSuperTopicModel>() {

    /**
     * Must be assigned before createCard runs, otherwise reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var paramHelper: EventParamHelper

    override fun createCard(inflater: LayoutInflater, parent: ViewGroup): JigsawCard {
        // Every card gets this same helper instance, so params a card puts on click stay in it.
        return NativeProfileGroupsSuperTopicCard(paramHelper).apply {
            attachInflater(inflater)
            attachParent(parent)
        }
    }
}
