package com.ss.android.application.article.dislike.feedback

import android.content.Context
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.application.useraction.FeedbackCallback
import com.ss.android.application.useraction.FeedbackCallbackFactory

/** A page's dislike reasons are sent by a DislikePresenter of its own. */
@ServiceBinding(FeedbackCallbackFactory::class)
class DislikePresenterFactory : FeedbackCallbackFactory {
    override fun create(context: Context): FeedbackCallback = DislikePresenter(context)
}
