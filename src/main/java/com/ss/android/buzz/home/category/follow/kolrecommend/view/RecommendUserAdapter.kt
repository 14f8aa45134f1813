/*
 * Binds recommended users in a multitype list to profile rows and fills one shared event helper
 * with per-row tracking values. The holder logs an impression first. Then the adapter writes
 * user_type, the entry source and impr_id into the helper, sets a debounced click listener and
 * preloads the profile. Because one helper serves every row, the values it holds at click time are
 * those of the most recently bound row.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.BuzzUser
import com.ss.android.buzz.home.category.follow.KOLScene
import com.ss.android.buzz.home.category.follow.kolrecommend.data.UserResult
import com.ss.android.buzz.profile.service.ProfileService
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import me.drakeet.multitype.ItemViewBinder

class RecommendUserAdapter(
        val eventParamHelper: EventParamHelper,
        private val scene: KOLScene
) : ItemViewBinder<UserResult, RecommendUserViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, group: ViewGroup) =
            createHolder(inflater, group)

    override fun onBindViewHolder(holder: RecommendUserViewHolder, item: UserResult) =
            bindHolder(holder, item)

    private fun createHolder(inflater: LayoutInflater, parent: ViewGroup) =
            RecommendUserViewHolder(RecommendUserView(inflater.context), eventParamHelper, scene)

    private fun bindHolder(holder: RecommendUserViewHolder, model: UserResult) {
        holder.bind(model, eventParamHelper)
        val user: BuzzUser = model.user
        val view: KOLItemViewV3 = holder.view
        val userType = user.userType
        // user_type is only written when the user has one, so a null type leaves the helper's
        // earlier value in place.
        if (userType != null) {
            eventParamHelper.putString("user_type", userType.toString())
        }
        eventParamHelper.putString("enter_profile_click_by", "recommend_window")
        // This overwrites the impr_id that the holder set from imprId, after the show event has
        // already gone out with that value.
        eventParamHelper.putLong("impr_id", model.user.id)
        view.setOnClickListener(
                RecommendUserClickListener(
                        DebouncedClickListener.DEFAULT_INTERVAL,
                        this,
                        user,
                        model
                )
        )
        // The profile is preloaded once at bind and again on each debounced click.
        ClassRegistry.require(ProfileService::class.java, 234, 2)
                .preloadProfile(user.id, user.avatar?.url, eventParamHelper)
    }

    class RecommendUserClickListener(
            delay: Long,
            private val adapter: RecommendUserAdapter,
            private val user: BuzzUser,
            private val model: UserResult
    ) : DebouncedClickListener(delay) {

        override fun onDebouncedClick(v: View?) {
            v?.let {
                ClassRegistry.require(ProfileService::class.java, 234, 2)
                        .preloadProfile(user.id, user.avatar?.url, adapter.eventParamHelper)
            }
        }
    }

}
