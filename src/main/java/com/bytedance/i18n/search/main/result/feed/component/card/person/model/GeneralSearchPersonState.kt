/*
 * Models a person card's state: idle, error, or a user with mutable follow and like counts that
 * may be null.
 */
package com.bytedance.i18n.search.main.result.feed.component.card.person.model

import com.ss.android.buzz.BuzzUser

sealed class GeneralSearchPersonState {
    object IdleState : GeneralSearchPersonState()

    class UserCounts(val user: BuzzUser, var followCount: Int?, var likeCount: Int?) : GeneralSearchPersonState()

    object ErrorState : GeneralSearchPersonState()

}
