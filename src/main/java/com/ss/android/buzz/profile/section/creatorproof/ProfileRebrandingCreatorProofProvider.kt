/*
 * Registers, through the ServiceBinding annotation, a section data provider that links
 * ProfileRootModel input to ProfileRebrandingUserCreatorProofSection. The parser it hands out
 * copies the user ID and the website, YouTube, Instagram, Twitter and TikTok IDs and URLs from
 * data.buzzProfile into one ProfileUserCreatorProofData. It then stores that record in the
 * section's dataFetcher. Apart from the section type and the fetcher field it writes to, it
 * matches ProfileUserCreatorProofProvider.
 */
package com.ss.android.buzz.profile.section.creatorproof

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.SectionDataProvider
import com.ss.android.buzz.profile.section.ProfileRootModel

@ServiceBinding(SectionDataProvider::class)
class ProfileRebrandingCreatorProofProvider : SectionDataProvider {
    override fun getDataClass() = ProfileRootModel::class.java
    override fun getSectionClass() = ProfileRebrandingUserCreatorProofSection::class.java
    /**
     * A new parser is returned on every call, and the parser keeps no state of its own.
     */
    override fun getDataParser() = ProfileRebrandingCreatorProofDataParser()


    class ProfileRebrandingCreatorProofDataParser :
        DataParser<ProfileRootModel, ProfileRebrandingUserCreatorProofSection> {

        override fun parse(
            data: ProfileRootModel,
            section: ProfileRebrandingUserCreatorProofSection,
            payload: Map<Class<out Any>, List<Any>>?
        ) {
            // The arguments are positional, so their order must follow the data class constructor,
            // where tiktokChannelUrl fills the tiktokUrl slot; the payload argument is never read.
            setFetcherValue(
                section.dataFetcher,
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
