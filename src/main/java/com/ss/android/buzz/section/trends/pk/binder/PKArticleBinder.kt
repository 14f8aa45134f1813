/*
 * Sends PK article models to PKArticleView. It either rebinds the whole card or, when diff
 * payloads arrive, rebinds only the parts that changed. The same EventParamHelper goes to every
 * view call for tracking.
 */
package com.ss.android.buzz.section.trends.pk.binder

import com.ss.android.buzz.section.trends.pk.PKArticleView
import com.ss.android.buzz.section.trends.pk.model.PKArticleModel
import com.ss.android.framework.statistic.params.EventParamHelper

class PKArticleBinder(
    val view: PKArticleView,
    val helper: EventParamHelper
) {

    fun bind(data: PKArticleModel) {
        view.bindAll(data, helper)
    }

    /**
     * Payload codes 0 to 4 are the values PKArticleDiffCallback.getChangePayload stores under the
     * PKArticleModel key. If that key is missing, nothing is bound; if its list is empty, the
     * whole card is rebound.
     */
    fun bindWithPayloads(data: PKArticleModel, payloads: Map<Class<out Any>, List<Any>>) {
        val list = payloads[PKArticleModel::class.java]
        list?.let {
            if (it.isEmpty()) {
                bind(data)
            } else {
                for (i in it) {
                    when {
                        i == 0 -> view.bindAvatarAndTrack(data, helper)
                        i == 1 -> view.bindUsernameAndTrack(data, helper)
                        i == 2 -> view.bindCommentAndTrack(data, helper)
                        i == 3 -> view.bindBackgroundAndTrack(data, helper)
                        i == 4 -> view.setupClickListener(data, helper)
                        else -> {
                            // unknown payload: rebind everything once
                            bind(data)
                            // Codes handled before the unknown one have already run, so the full
                            // bind repeats their work.
                            return
                        }
                    }
                }
            }
        }
    }

}
