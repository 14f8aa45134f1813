/*
 * Registers, through @ServiceBinding, a DataParserProvider that links ProfileRootModel data to
 * ProfileIdentityProofSection. The section framework gets the data class, the section class and a
 * new ProfileIdentityProofDataParser from it.
 */
package com.ss.android.buzz.profile.section.identityproof

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.DataParserProvider
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.profile.section.ProfileRootModel

@ServiceBinding(DataParserProvider::class)
public class ProfileIdentityProofSectionProvider : DataParserProvider {

    public override fun getDataClass(): Class<*> = ProfileRootModel::class.java

    public override fun getSectionClass(): Class<out AbsSection<*>> =
        ProfileIdentityProofSection::class.java

    /**
     * A new parser is created on every call; the parser keeps no state of its own.
     */
    override fun getDataParser(): DataParser<*, out AbsSection<*>> =
        ProfileIdentityProofDataParser()
}
