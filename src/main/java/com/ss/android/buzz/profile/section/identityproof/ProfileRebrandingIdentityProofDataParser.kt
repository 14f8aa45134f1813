/*
 * Fills ProfileRebrandingIdentityProofSection with the same four buzzProfile fields that the older
 * parser copies. The resulting ProfileIdentityProofData goes to the section's fetcher, which
 * canShowLogic and onBindView read.
 */
package com.ss.android.buzz.profile.section.identityproof

import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.ss.android.buzz.profile.section.ProfileRootModel

class ProfileRebrandingIdentityProofDataParser : DataParser<ProfileRootModel, ProfileRebrandingIdentityProofSection> {
    override fun parse(
        data: ProfileRootModel,
        section: ProfileRebrandingIdentityProofSection,
        otherFetcher: Map<Class<out Any>, List<Any>>?
    ) {
        // Passing the fetcher from isCanShowSet lets setValue store this data where fetch and
        // fetchOrNull will find it.
        setValue(
            section.isCanShowSet(),
            ProfileIdentityProofData(
                userId = data.buzzProfile.userId,
                authType = data.buzzProfile.authType,
                authInfos = data.buzzProfile.authInfos,
                creatorType = data.buzzProfile.creatorType
            )
        )
    }
}
