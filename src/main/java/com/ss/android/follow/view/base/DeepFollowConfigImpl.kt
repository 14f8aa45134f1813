package com.ss.android.follow.view.base

/**
 * Works out the state a follow button shows for a model: a user that cannot be followed shows
 * nothing, else the button follows the relation between the two users.
 */
object DeepFollowConfigImpl {
    fun resolveState(model: FollowModel): FollowState {
        if (!model.followable) {
            return FollowState.UNKNOWN
        }
        return when (model.followState()) {
            RelationshipStatus.FRIEND -> FollowState.FRIEND
            RelationshipStatus.FOLLOWED_BY_ME -> FollowState.FOLLOWED_BY_ME
            RelationshipStatus.FOLLOWING_ME -> FollowState.FOLLOWING_ME
            else -> FollowState.FOLLOWABLE
        }
    }
}
