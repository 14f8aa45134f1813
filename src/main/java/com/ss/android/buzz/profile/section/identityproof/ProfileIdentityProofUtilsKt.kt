/*
 * Badge tests on ProfileIdentityProofData that the identity sections use to choose what to show.
 */
package com.ss.android.buzz.profile.section.identityproof

import com.ss.android.buzz.ValueChecker
import com.ss.android.buzz.account.AccountUtils

/**
 * Delegates to the same ValueChecker test that canShowLogic applies to authType.
 */
fun ProfileIdentityProofData.isBlueV(): Boolean {
    return ValueChecker.is101(authType)
}

public fun ProfileIdentityProofData.isStarCreator(): Boolean {
    return ValueChecker.isNonEmptyNotZero(
        creatorType
    )
}
/**
 * A null userId never counts as the current user.
 */
fun ProfileIdentityProofData.isSelf(): Boolean {
    val userId = userId
    return userId != null && userId == AccountUtils.getCurrentUserId()
}
