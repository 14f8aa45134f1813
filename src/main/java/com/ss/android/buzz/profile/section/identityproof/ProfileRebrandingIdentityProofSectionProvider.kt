/*
 * Registers, through @ServiceBinding, a DataParserProvider that maps ProfileRootModel data to
 * ProfileRebrandingIdentityProofSection. The section framework uses it to pair that section with a
 * fresh ProfileRebrandingIdentityProofDataParser, the parser that fills the section's fetcher.
 */
package com.ss.android.buzz.profile.section.identityproof

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.DataParserProvider
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.profile.section.ProfileRootModel

@ServiceBinding(DataParserProvider::class)
public class ProfileRebrandingIdentityProofSectionProvider : DataParserProvider {

    public override fun getDataClass(): Class<*> = ProfileRootModel::class.java

    public override fun getSectionClass(): Class<out AbsSection<*>> =
        ProfileRebrandingIdentityProofSection::class.java

    /**
     * Each call builds a new parser; the parser itself keeps no fields.
     */
    override fun getDataParser(): DataParser<*, out AbsSection<*>> =
        ProfileRebrandingIdentityProofDataParser()
}
