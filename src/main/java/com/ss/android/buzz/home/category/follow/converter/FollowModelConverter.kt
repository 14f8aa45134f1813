package com.ss.android.buzz.home.category.follow.converter

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.BuzzUser
import com.ss.android.buzz.account.AccountLoginHelper2
import com.ss.android.follow.view.base.FollowModel

/**
 * Turns a recommended user into the model that a follow button shows; looked up through
 * ClassRegistry.
 */
interface FollowModelConverter {
    fun convert(user: BuzzUser): FollowModel
}

/**
 * A follow status of 1 is "followed", as the server sends it.
 */
@ServiceBinding(FollowModelConverter::class)
class FollowModelConverterImpl : FollowModelConverter {
    override fun convert(user: BuzzUser): FollowModel = FollowModel(
        user.followStatus == 1,
        user.userId,
        user.name,
        ClassRegistry.require(AccountLoginHelper2::class.java, 294, 2).isCurrentUser(user.userId)
    )
}
