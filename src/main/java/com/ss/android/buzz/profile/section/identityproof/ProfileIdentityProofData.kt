/*
 * Carries the account fields that decide which profile identity badges show.
 */
package com.ss.android.buzz.profile.section.identityproof

data class ProfileIdentityProofData(
    val userId : Long?,
    val authType: String,
    val authInfos: String,
    val creatorType: String
)
