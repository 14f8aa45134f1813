/*
 * Renders the rebranded profile identity row. The row has a verification badge with auth text and
 * a star-creator badge, each in its own ViewStub, plus a separator shown when both badges apply.
 * The rebranding parser stores ProfileIdentityProofData into dataFetcher, which it gets through
 * isCanShowSet. canShowLogic reads that data to decide whether the section appears, and onBindView
 * fetches it and binds both badges. The lazy stub lookups dereference containerView with !!, so
 * they must not be touched before createView has produced the view.
 */
package com.ss.android.buzz.profile.section.identityproof

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.core.content.res.ResourcesCompat
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.Section
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.ss.android.uilib.utils.DimensionUtils
import com.ss.android.buzz.ContextUtils
import com.ss.android.buzz.ValueChecker
import com.ss.android.buzz.profile.dialog.ProfileGuideDialogLauncher
import com.ss.android.buzz.profile.dialog.ProfileVerifyDialog
import com.ss.android.buzz.regiongate.BuzzSettingsKey
import com.ss.android.buzz.util.ViewClickUtils
import com.ss.android.uilib.helotextview.HeloTextView
import com.ss.android.uilib.view.ViewFinder
import kotlinx.android.synthetic.main.profile_rebranding_identity_proof_layout.*
import world.social.group.video.share.R

public class ProfileRebrandingIdentityProofSection(
    sectionPlaceHolderView: SectionPlaceHolderView,
    sectionContext: SectionContext,
    parent: SectionGroup<*>
) : Section<SectionConfig>(sectionPlaceHolderView, sectionContext, parent) {

    /**
     * Holds the parsed identity data, written by the parser and read by canShowLogic and
     * onBindView.
     */
    private val dataFetcher = fetcherFor<ProfileIdentityProofData>()
    /**
     * Looked up once on first use, which must come after the container view exists, or the !!
     * throws.
     */
    private val authorIdentityIcon by lazy {
        containerView!!.findViewById<ViewStub>(R.id.author_identity_proof)
    }
    private val creatorIdentityIcon by lazy {
        containerView!!.findViewById<ViewStub>(R.id.creator_identity_proof)
    }

    /**
     * Returns the fetcher itself rather than a flag, so the parser can pass it to setValue.
     */
    fun isCanShowSet() = dataFetcher

    override fun onRecycleView() {
        super.onRecycleView()
    }

    override fun onInitView() {
    }

    override fun onBindView() {
        // Uses fetch rather than fetchOrNull, so binding relies on the parser having already set
        // the data.
        val data = dataFetcher.fetch()

        // The separator appears only when both badges will show, using the same tests that
        // bindVerifyIcon and bindCreatorIcon use to hide their stubs.
        if (data.isBlueV() && data.isStarCreator()) {
            author_creator_separate.visibility = View.VISIBLE
        } else {
            author_creator_separate.visibility = View.GONE
        }
        bindVerifyIcon(data)
        bindCreatorIcon(data)
    }

    /**
     * The section shows only when the settings service reports isGlobalFakePlaciveMode, data has
     * been parsed, and at least one badge applies. For example, an authType failing is101 together
     * with a creatorType passing isNonEmptyNotZero still shows the section, with only the creator
     * badge.
     */
    override fun canShowLogic(): Boolean {
        return ClassRegistry.getService(BuzzSettingsKey::class.java, 183, 2).isGlobalFakePlaciveMode() &&
            dataFetcher.fetchOrNull() != null &&
            (ValueChecker.is101(dataFetcher.fetchOrNull()?.authType) ||
                ValueChecker.isNonEmptyNotZero(dataFetcher.fetchOrNull()?.creatorType))
    }

    override fun createView(parent: ViewGroup): View {
        // Inflates with a null root, so no parent applies layout params at inflation time.
        return LayoutInflater.from(context).inflate(R.layout.profile_rebranding_identity_proof_layout, null)
    }

    /**
     * bind creator's icon
     */
    private fun bindCreatorIcon(proofData: ProfileIdentityProofData) {
        // Setting GONE on a ViewStub hides it without inflating its layout.
        if (!proofData.isStarCreator()) {
            getCreatorIdentityIcon().visibility = View.GONE
            return
        }

        val myViewStub = creatorIdentityIcon

        val textView = ViewFinder.inflateStub(myViewStub) as HeloTextView
        val leftDrawable = ResourcesCompat.getDrawable(
            textView.context.resources,
            R.drawable.ar3,
            null
        )
        // setCompoundDrawables draws with the drawable's current bounds, so they are set to its
        // minimum size first.
        leftDrawable?.setBounds(
            0,
            0,
            leftDrawable.minimumWidth,
            leftDrawable.minimumHeight
        )

        textView.compoundDrawablePadding = DimensionUtils.dp(4).toInt()
        textView.setCompoundDrawables(leftDrawable, null, null, null)

        // The click opens the follow guide dialog only if the view's context resolves to an
        // Activity; a null userId is sent as 0.
        ViewClickUtils.click(textView) {
            ContextUtils.getActivity(textView.context)?.let {
                ProfileGuideDialogLauncher.showFollowGuideDialog(
                    it,
                    proofData.isSelf(),
                    proofData.userId ?: 0L
                )
            }
        }
    }

    private fun bindVerifyIcon(proofData: ProfileIdentityProofData) {
        // Without a verification badge, the author stub stays uninflated and hidden.
        if (!proofData.isBlueV()) {
            checkSectionShowState().visibility = View.GONE
            return
        }
        val myViewStub = checkSectionShowState()
        val textView = ViewFinder.inflateStub(myViewStub) as HeloTextView
        val leftDrawable = ResourcesCompat.getDrawable(
            textView.context.resources,
            R.drawable.ang,
            null
        )
        leftDrawable?.setBounds(
            0,
            0,
            leftDrawable.minimumWidth,
            leftDrawable.minimumHeight
        )

        textView.compoundDrawablePadding = DimensionUtils.dp(4).toInt()
        textView.setCompoundDrawables(leftDrawable, null, null, null)

        // An empty authInfos falls back to a string resource. Otherwise the text is cut to 25
        // characters plus an ellipsis when the creator badge shares the row, and to 40 otherwise.
        // For example, a 30-character authInfos becomes 25 characters and "…" when both badges
        // show, but stays whole when only this badge shows.
        textView.text = if (proofData.authInfos.isEmpty()) {
            textView.context.resources.getString(R.string.b6_)
        } else {
            var string = proofData.authInfos
            if (proofData.isBlueV() && proofData.isStarCreator()) {
                if (string.length > 25) {
                    string = string.substring(0, 25) + "…"
                }
            } else {
                if (string.length > 40) {
                    string = string.substring(0, 40) + "…"
                }
            }

            string
        }

        // The click opens ProfileVerifyDialog for the resolved Activity, telling it whether this
        // profile belongs to the current user.
        ViewClickUtils.click(textView) {
            ContextUtils.getActivity(textView.context)?.let {
                ProfileVerifyDialog.show(
                    it,
                    proofData.isSelf(),
                    proofData.userId ?: 0L
                )
            }
        }
    }

    /**
     * Despite its name, this only returns the lazily found author identity stub.
     */
    private fun checkSectionShowState(): View {
        return authorIdentityIcon
    }

    private fun getCreatorIdentityIcon(): View {
        return creatorIdentityIcon
    }
}
