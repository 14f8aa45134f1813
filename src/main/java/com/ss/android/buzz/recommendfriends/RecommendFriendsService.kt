package com.ss.android.buzz.recommendfriends

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.bytedance.i18n.sdk.actiondispatcher.HeloAction
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.bean.nativeprofile.RecommendFollowModel
import com.ss.android.buzz.profile2.BuzzProfileRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

/** The users recommended beside a profile, for the profile's post tab while it is bound to them. */
interface RecommendFriendsService {
    /** Loads the users recommended beside userId's profile; RecommendFriendsAction tells when they have come. */
    fun bind(userId: Long)

    fun unbind(userId: Long)

    fun getRecommendFriends(userId: Long): RecommendFollowModel?
}

/** Dispatched globally when the users recommended beside userId's profile have come. */
class RecommendFriendsAction(val userId: Long) : HeloAction()

@ServiceBinding(RecommendFriendsService::class)
class RecommendFriendsServiceImpl : RecommendFriendsService {
    private val friends = ConcurrentHashMap<Long, RecommendFollowModel>()
    private val bound = ConcurrentHashMap.newKeySet<Long>()

    override fun bind(userId: Long) {
        bound.add(userId)
        CoroutineScope(ThreadPools.main()).launch {
            val model = BuzzProfileRepository().fetchRecommendFollowAsync(userId).await()
            if (userId in bound) {
                friends[userId] = model
                GlobalActions.dispatcher.dispatch(RecommendFriendsAction(userId))
            }
        }
    }

    override fun unbind(userId: Long) {
        bound.remove(userId)
        friends.remove(userId)
    }

    override fun getRecommendFriends(userId: Long): RecommendFollowModel? = friends[userId]
}
