package com.ss.android.buzz.recommenduser

import android.content.Context
import com.ss.android.bean.nativeprofile.ProfileInfoModel
import com.ss.android.buzz.recommenduser.view.BuzzRecmdUserBinder
import com.ss.android.framework.statistic.params.EventParamHelper
import me.drakeet.multitype.ItemViewBinder

/** Makes the binder of the users' cards in a card of recommended users. */
object RecmdUserBinderFactory {
    fun createBinder(
        context: Context,
        helper: EventParamHelper,
        presenter: RecommendContract.CardPresenter
    ): ItemViewBinder<ProfileInfoModel, *>? = BuzzRecmdUserBinder(context, helper, presenter)
}
