/*
 * A service-bound ViewHolderFactory that passes every createViewHolder request, with its arguments
 * unchanged, to DislikeViewHolderFactory.create.
 */
package com.ss.android.application.article.dislike.ViewHolder

import android.content.Context
import android.view.ViewGroup
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.application.article.dislike.feedback.ItemSelectionListener
import com.ss.android.application.dislike.ViewHolderFactory
import com.ss.android.framework.statistic.params.EventParamHelper

@ServiceBinding(impl = ViewHolderFactory::class)
class ActionViewHolderProvider : ViewHolderFactory {
    override fun createViewHolder(
        context: Context,
        viewType: Int,
        parent: ViewGroup,
        actionContext: ItemSelectionListener
    ): DislikeViewHolder<*> {
        // Which holder is built for a viewType is decided only by DislikeViewHolderFactory.
        return DislikeViewHolderFactory.create(context, viewType, parent, actionContext)
    }
}
