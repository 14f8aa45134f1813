/*
 * Registers, through the ServiceBinding annotation, the section data provider for
 * ProfileUserCreatorProofSection, which takes ProfileRootModel as its input. Its parser builds a
 * ProfileUserCreatorProofData from data.buzzProfile and pushes it into the section's
 * creatorProofData fetcher. The field mapping is the same as in the rebranding provider, so a
 * change to the profile fields must be made in both parsers.
 */
package com.ss.android.buzz.profile.section.creatorproof

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.SectionDataProvider
import com.ss.android.buzz.profile.section.ProfileRootModel

@ServiceBinding(SectionDataProvider::class)
class ProfileUserCreatorProofProvider : SectionDataProvider {
    override fun getDataClass() = ProfileRootModel::class.java
    override fun getSectionClass() = ProfileUserCreatorProofSection::class.java
    override fun getDataParser() = ProfileUserCreatorProofDataParser()

    class ProfileUserCreatorProofDataParser :
        DataParser<ProfileRootModel, ProfileUserCreatorProofSection> {
        override fun parse(
            data: ProfileRootModel,
            section: ProfileUserCreatorProofSection,
            payload: Map<Class<out Any>, List<Any>>?
        ) {
            // Positional arguments must match the constructor order of
            // ProfileUserCreatorProofData, where tiktokChannelUrl fills tiktokUrl; payload is
            // ignored, so every call builds the full record again.
            setFetcherValue(
                section.creatorProofData,
                ProfileUserCreatorProofData(
                    data.buzzProfile.userId,
                    data.buzzProfile.websiteUrl,
                    data.buzzProfile.youtubeChannelId,
                    data.buzzProfile.youtubeChannelUrl,
                    data.buzzProfile.instagramId,
                    data.buzzProfile.instagramUrl,
                    data.buzzProfile.twitterId,
                    data.buzzProfile.twitterUrl,
                    data.buzzProfile.tiktokId,
                    data.buzzProfile.tiktokChannelUrl
                )
            )
        }
    }
}
