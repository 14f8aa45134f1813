/*
 * Shows up to two identity-proof badges on a profile, a verified (blue V) badge and a star-creator
 * badge, each held in a ViewStub that is found lazily. canShowLogic keeps the section hidden
 * unless the fetcher has data and the auth or creator type qualifies. onBindView reads the same
 * fetcher, shows the separator only when both badges apply, and then binds each badge. A tapped
 * badge opens a dialog on the hosting activity. The dialog receives the profile's user id and
 * whether the profile is the viewer's own.
 */
package com.ss.android.buzz.profile.section.identityproof

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.core.content.res.ResourcesCompat
import com.bytedance.common.utility.UIUtils2
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.sdk.core.section.dataparse.DataFetcher
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.Section
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.ss.android.buzz.ContextUtils
import com.ss.android.buzz.ValueChecker
import com.ss.android.buzz.profile.dialog.ProfileGuideDialogLauncher
import com.ss.android.buzz.profile.dialog.ProfileVerifyDialog
import com.ss.android.buzz.settings.IKevaProfileSettings
import com.ss.android.buzz.util.clickWithDebounce
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.viewstub.ViewFinder
import kotlinx.android.synthetic.main.profile_identity_proof_layout.author_creator_separate
import world.social.group.video.share.R

class ProfileIdentityProofSection(
    sectionPlaceHolderView: SectionPlaceHolderView,
    sectionContext: SectionContext,
    parent: SectionGroup<*>
) : Section<SectionConfig>(sectionPlaceHolderView, sectionContext, parent) {

    /**
     * The single data source for canShowLogic, onBindView and isCanShowSet.
     */
    private val proofDataFetcher = fetcherFor<ProfileIdentityProofData>(this)
    /**
     * Pixel sizes from dp: the star icon is 12x12, the verify icon 16 wide by 12 tall, and the
     * settings widget icon 16x16.
     */
    private val iconSize = UIUtils2.dip2Px(context2, 12f).toInt()
    private val verifyIconWidth = UIUtils2.dip2Px(context2, 16f).toInt()
    private val celebrityIconSize = UIUtils2.dip2Px(context2, 16f).toInt()
    /**
     * Lazy because containerView only exists after createView; reading it earlier throws on the
     * !!.
     */
    private val authorIdentityIconLazy = lazy { containerView!!.findViewById<ViewStub>(R.id.author_identity_proof_new) }
    private val creatorIdentityIconLazy = lazy { containerView!!.findViewById<ViewStub>(R.id.creator_identity_proof_new) }

    /**
     * Returns the proof fetcher itself, not a boolean.
     */
    fun isCanShowSet(): DataFetcher<ProfileIdentityProofData> = proofDataFetcher

    override fun onRecycleView() {
        super.onRecycleView()
    }

    override fun onBindView() {
        // Uses fetch() rather than fetchOrNull(), so it relies on data having been set;
        // canShowLogic returns false when it is not.
        val profileIdentityProofData = proofDataFetcher.fetch()
        if (profileIdentityProofData.isBlueV() && profileIdentityProofData.isStarCreator()) {
            author_creator_separate.visibility = View.VISIBLE
        } else {
            author_creator_separate.visibility = View.GONE
        }
        bindVerifyIcon(profileIdentityProofData)
        bindCreatorIcon(profileIdentityProofData)
    }

    /**
     * True only with data and either authType passing is101 or creatorType passing
     * isNonEmptyNotZero.
     */
    override fun canShowLogic(): Boolean {
        return if (proofDataFetcher.fetchOrNull() != null) {
            ValueChecker.checks.is101(proofDataFetcher.fetchOrNull()?.authType) ||
                ValueChecker.checks.isNonEmptyNotZero(proofDataFetcher.fetchOrNull()?.creatorType)
        } else {
            false
        }
    }

    /**
     * Inflated with a null root, so the parent's layout params are not applied here.
     */
    override fun createView(parent: ViewGroup): View {
        return LayoutInflater
            .from(context2)
            .inflate(R.layout.profile_identity_proof_layout, null)
    }

    private fun bindCreatorIcon(profileIdentityProofData: ProfileIdentityProofData) {
        // A GONE ViewStub is not inflated, so an absent badge costs no inflation.
        if (!profileIdentityProofData.isStarCreator()) {
            creatorIdentityIcon.visibility = View.GONE
            return
        }
        val star =
            ViewFinder.getInflatedView(creatorIdentityIcon) as SSTextView?
        star?.let { v ->
            val starIcon = ResourcesCompat.getDrawable(
                v.context.resources,
                R.drawable.anp,
                null
            )?.also {
                // setCompoundDrawables draws using the drawable's own bounds, so they must be set
                // first.
                it.setBounds(0, 0, iconSize, iconSize)
            }
            v.setCompoundDrawables(starIcon, null, null, null)
            v.clickWithDebounce {
                val context = v.context
                ContextUtils.getActivity(context)?.let {
                    // A null userId falls back to 0L.
                    ProfileGuideDialogLauncher
                        .showFollowGuideDialog(
                            activity = it,
                            isSelfHomepage = profileIdentityProofData.isSelf(),
                            userId = profileIdentityProofData.userId ?: 0L
                        )
                }
            }
        }
    }

    private fun bindVerifyIcon(profileIdentityProofData: ProfileIdentityProofData) {
        if (!profileIdentityProofData.isBlueV()) {
            // checkSectionShowState returns the verified-badge stub.
            checkSectionShowState().visibility = View.GONE
            return
        }
        val verifyInfo =
            ViewFinder.getInflatedView(checkSectionShowState()) as SSTextView?
        verifyInfo?.let { v ->
            val verifyInfoIcon = ResourcesCompat.getDrawable(
                v.context.resources,
                R.drawable.amp,
                null
            )?.also {
                it.setBounds(0, 0, verifyIconWidth, iconSize)
            }
            // The trailing widget icon appears only on the viewer's own profile with the setting
            // enabled.
            if (profileIdentityProofData.isSelf() &&
                obtainSettings(IKevaProfileSettings::class).showCelebrityInfo().isEnabled()
            ) {
                val widgetIcon = ResourcesCompat.getDrawable(
                    v.context.resources,
                    R.drawable.ao5,
                    null
                )?.also {
                    it.setBounds(0, 0, celebrityIconSize, celebrityIconSize)
                }
                v.setCompoundDrawables(verifyInfoIcon, null, widgetIcon, null)
            } else {
                v.setCompoundDrawables(verifyInfoIcon, null, null, null)
            }
            // Empty authInfos shows a fixed string resource instead.
            v.text = if (profileIdentityProofData.authInfos.isEmpty()) {
                v.context.resources.getString(R.string.b6_)
            } else {
                var verifyStr = profileIdentityProofData.authInfos
                // isBlueV is always true at this point, so only the creator badge decides the cap:
                // with both badges, a 30-character text becomes its first 25 plus "…"; alone, up
                // to 40 characters stay as they are.
                if (profileIdentityProofData.isBlueV() &&
                    profileIdentityProofData.isStarCreator()
                ) {
                    // two icon and text
                    if (verifyStr.length > 25) {
                        verifyStr = verifyStr.substring(0, 25) + "…"
                    }
                } else {
                    if (verifyStr.length > 40) {
                        verifyStr = verifyStr.substring(0, 40) + "…"
                    }
                }
                verifyStr
            }
            v.clickWithDebounce {
                val context = v.context
                ContextUtils.getActivity(context)?.let {
                    ProfileVerifyDialog.show(
                        activity = it,
                        isSelfHomepage = profileIdentityProofData.isSelf(),
                        userId = profileIdentityProofData.userId ?: 0L
                    )
                }
            }
        }
    }

    /**
     * Reading this forces the lazy stub lookup.
     */
    private val creatorIdentityIcon: View
        get() = creatorIdentityIconLazy.value

    private fun checkSectionShowState(): View {
        return authorIdentityIconLazy.value
    }

    /**
     * Empty; all view setup happens in onBindView.
     */
    override fun onInitView() {
    }
}
