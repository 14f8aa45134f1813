/*
 * Shows a profile section that turns a user's linked accounts (website, Instagram, TikTok,
 * YouTube, Twitter) into one headline entry, picking the first present link in that fixed order.
 * onInitView subscribes to URL-open and auth-request actions once. onBindView reads the fetched
 * data, sets the label and icon, counts links and installs a tap handler: with exactly one link
 * the tap acts on it directly, otherwise it opens a dialog listing every link. onBindDataPayload
 * reruns onBindView when a SocialLinkAction payload arrives, the same action type the auth flow
 * dispatches. Show and click analytics go through two private helpers.
 */
package com.ss.android.buzz.profile.section.creatorproof

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.bytedance.i18n.router.buildIntent
import com.bytedance.i18n.router.openUrlSimple
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.Section
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.bytedance.i18n.sdk.core.utils.intent.isResolvable
import com.bytedance.i18n.sdk.core.utils.dimension.dp
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.getActivity
import com.ss.android.buzz.profile.edit.ProfileEditResultHelper
import com.ss.android.buzz.profile.edit.model.ChannelLinkState
import com.ss.android.buzz.profile.header.view.CreatorProofDialog
import com.ss.android.buzz.profile.header.view.ProfileCreatorLinkLauncher
import com.ss.android.buzz.profile.section.ProfileAuthRequestAction
import com.ss.android.buzz.profile.section.ProfileRefreshAction
import com.ss.android.buzz.profile.section.ProfileUrlAction
import com.ss.android.buzz.profile.section.action.SocialLinkAction
import com.ss.android.buzz.profile.statistics.ProfileEventLog
import com.ss.android.uilib.DebouncedClickListener
import kotlinx.android.synthetic.main.profile_rebranding_user_creator_proof_layout.*
import world.social.group.video.share.R

/**
 * Creator proof inside user page.
 * isMe = true -> user self
 * isMe = false -> visit others' user page
 */
class ProfileRebrandingUserCreatorProofSection(
    sectionPlaceHolderView: SectionPlaceHolderView,
    sectionContext: SectionContext,
    parent: SectionGroup<*>
) : Section<SectionConfig>(sectionPlaceHolderView, sectionContext, parent) {

    /**
     * Supplies the section's data; onBindView calls fetch() rather than fetchOrNull(), so it
     * relies on canShowLogic having already confirmed the data exists.
     */
    val dataFetcher = fetcherFor<ProfileUserCreatorProofData>()

    /**
     * Icon edge length in pixels (16dp), used as the bounds of every compound drawable;
     * setCompoundDrawables draws nothing for a drawable whose bounds are unset.
     */
    private val pkResultSent = 16.dp().toInt()

    /**
     * Root view of the section, resolved lazily so it is read only after the view has been
     * created.
     */
    private val profileUserCreatorLayout by lazy { requireSectionView() }
    /**
     * Arrow image; it is visible only when a tap opens the multi-link dialog, and its image
     * changes while that dialog is open.
     */
    private val creatorProofDownView: SimpleImageView by lazy { creator_proof_down }

    /**
     * Subscriptions are made here rather than in onBindView, which reruns on every
     * SocialLinkAction payload.
     */
    override fun onInitView() {
        registerConsumer()
    }

    /**
     * The section shows only when data exists and isValid() returns true; the second check alone
     * already returns false for null data.
     */
    override fun canShowLogic(): Boolean =
        dataFetcher.fetchOrNull() != null && dataFetcher.fetchOrNull()?.isValid() == true

    private fun registerConsumer() {
        // Opens the URL with any app that resolves ACTION_VIEW, and falls back to openUrlSimple
        // when none does.
        actionDispatcher.subscribe(ProfileUrlAction::class.java) { action ->
            Intent(Intent.ACTION_VIEW, Uri.parse(action.url)).also {
                if (it.isResolvable()) {
                    context.startActivity(it)
                } else {
                    openUrlSimple(action.url)
                }
            }
        }
        // Runs TikTok authorization. The callback is dropped if the context has no activity;
        // otherwise it shows a result dialog, and that dialog's trailing lambda dispatches a
        // SocialLinkAction for "tiktok".
        actionDispatcher.subscribe(ProfileAuthRequestAction::class.java) { action ->
            ProfileCreatorLinkLauncher().also { launcher ->
                launcher.requestAuth(context, action.authInfo) { result ->
                    val activity = context.getActivity() ?: return@requestAuth
                    // The profile may be null; platform type and bound name are then passed as
                    // null, and the link as an empty string.
                    val profile = result.profile
                    ProfileEditResultHelper().showResultDialog(
                        activity,
                        ChannelLinkState(
                            "tiktok",
                            result.userName,
                            profile?.platformType,
                            profile?.boundAccountName,
                        )
                    ) {
                        dispatchAction(
                            SocialLinkAction(
                                "tiktok",
                                result.userName,
                                profile?.profileLink.orEmpty(),
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Recomputes everything from scratch on each call. The headline priority is website,
     * Instagram, TikTok, YouTube, then Twitter, and each present link adds to linkCount whether or
     * not it becomes the headline. Example: Instagram and YouTube set and no website gives
     * linkCount 2 and isIgFirst true, so the label shows the Instagram id and a tap opens the
     * dialog.
     */
    override fun onBindView() {
        val data = dataFetcher.fetch()
        // Set only by the website branch.
        var webShowName: String? = null
        var instagramId = ""
        var instagramUrl = ""
        var tiktokId = ""
        var tiktokUrl = ""
        var isIgFirst = false
        var isTkFirst = false
        var youtubeId = ""
        var youtubeUrl = ""
        var twitterId = ""
        var twitterUrl = ""
        var isYtFirst = false
        // Counts links whose id (or, for the website, URL) is non-empty; it decides between dialog
        // and direct handling and feeds the multi-type flag.
        var linkCount = 0
        // Neither the website branch nor an empty data set touches linkToJump or linkId, so both
        // stay "" in those cases.
        var linkToJump = ""
        var linkId = ""
        // Becomes the headline's type label; it stays "" when no link is present.
        var linkType: String? = ""
        var shouldOpenWebsite = false
        // ---------------------
        // website url
        // ---------------------
        data.takeIf { !it.websiteUrl.isNullOrEmpty() }?.run {
            // Inside run, `this` is data, so websiteUrl refers to the fetched field.
            linkCount += 1
            val text = creator_proof_name
            val drawable = AppCompatResources.getDrawable(text.context, R.drawable.aoe)
            drawable?.setBounds(0, 0, pkResultSent, pkResultSent)
            text.setCompoundDrawables(drawable, null, null, null)
            text.compoundDrawablePadding = 4.dp().toInt()
            // show only the part before the first "/", without the scheme
            var url = websiteUrl.orEmpty()
            if (url.startsWith("http://") || url.startsWith("https://")) {
                url = url.split("://")[1]
            }
            webShowName = if (url.contains("/")) {
                url.split("/")[0]
            } else {
                url
            }
            creator_proof_name.text = webShowName
            linkType = "LinkWebsite"
            // Marks the website as the headline, which stops every later branch from replacing the
            // label.
            shouldOpenWebsite = true
        }

        // ---------------------
        // instagram id
        // ---------------------
        if (!data.instagramId.isNullOrEmpty()) {
            instagramId = data.instagramId ?: ""
            instagramUrl = data.instagramUrl ?: ""
            linkCount += 1
            // Instagram takes the headline only when there is no website.
            if (shouldOpenWebsite.not()) {
                isIgFirst = true
                linkToJump = instagramUrl
                linkId = instagramId
                linkType = "Instagram"

                val text = creator_proof_name
                val drawable =
                    AppCompatResources.getDrawable(text.context, R.drawable.a8x)
                // Each social icon gets the same tint; the website icon above is left untinted.
                drawable?.setTint(
                    ContextCompat.getColor(
                        text.context,
                        R.color.`as`
                    )
                )
                drawable?.setBounds(0, 0, pkResultSent, pkResultSent)
                text.setCompoundDrawables(drawable, null, null, null)
                text.compoundDrawablePadding = 4.dp().toInt()
                creator_proof_name.text = instagramId
            }
        }

        // ---------------------
        // tiktok id
        // ---------------------
        if (!data.tiktokId.isNullOrEmpty()) {
            tiktokId = data.tiktokId ?: ""
            tiktokUrl = data.tiktokUrl ?: ""
            linkCount += 1
            // TikTok takes the headline only when neither the website nor Instagram did.
            if (isIgFirst.not() && shouldOpenWebsite.not()) {
                isTkFirst = true
                linkToJump = tiktokUrl
                linkId = tiktokId
                linkType = "TT"
                val text = creator_proof_name
                val drawable =
                    AppCompatResources.getDrawable(text.context, R.drawable.a8z)
                drawable?.setTint(
                    ContextCompat.getColor(
                        text.context,
                        R.color.`as`
                    )
                )
                drawable?.setBounds(0, 0, pkResultSent, pkResultSent)
                text.setCompoundDrawables(drawable, null, null, null)
                text.compoundDrawablePadding = 4.dp().toInt()
                creator_proof_name.text = tiktokId
            }
        }

        // ---------------------
        // youtube id
        // ---------------------
        if (!data.youtubeChannelId.isNullOrEmpty()) {
            youtubeId = data.youtubeChannelId ?: ""
            youtubeUrl = data.youtubeChannelUrl ?: ""
            linkCount += 1
            // YouTube takes the headline only when no earlier kind did.
            if (isIgFirst.not() && isTkFirst.not() && shouldOpenWebsite.not()) {
                isYtFirst = true
                linkToJump = youtubeUrl
                linkId = youtubeId
                linkType = "Youtube"
                val text = creator_proof_name
                val drawable =
                    AppCompatResources.getDrawable(text.context, R.drawable.a95)
                drawable?.setTint(
                    ContextCompat.getColor(
                        text.context,
                        R.color.`as`
                    )
                )
                drawable?.setBounds(0, 0, pkResultSent, pkResultSent)
                text.setCompoundDrawables(drawable, null, null, null)
                text.compoundDrawablePadding = 4.dp().toInt()
                creator_proof_name.text = youtubeId
            }
        }

        // ---------------------
        // twitter id
        // ---------------------
        if (!data.twitterId.isNullOrEmpty()) {
            twitterId = data.twitterId ?: ""
            twitterUrl = data.twitterUrl ?: ""
            linkCount += 1
            // Twitter takes the headline only when no earlier kind did; no flag is kept because
            // nothing follows it.
            if (isIgFirst.not() && isTkFirst.not() && isYtFirst.not() && shouldOpenWebsite.not()) {
                linkToJump = twitterUrl
                linkId = twitterId
                linkType = "Twitter"
                val text = creator_proof_name
                val drawable =
                    AppCompatResources.getDrawable(text.context, R.drawable.a91)
                drawable?.setTint(
                    ContextCompat.getColor(
                        text.context,
                        R.color.`as`
                    )
                )
                drawable?.setBounds(0, 0, pkResultSent, pkResultSent)
                text.setCompoundDrawables(drawable, null, null, null)
                text.compoundDrawablePadding = 4.dp().toInt()
                creator_proof_name.text = twitterId
            }
        }

        // ---------------------
        // pk display
        // ---------------------
        if (linkCount != 1) {
            creatorProofDownView.setVisibility(View.VISIBLE)
            // The debounced listener ignores repeated taps that arrive within the default
            // interval.
            profileUserCreatorLayout.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun onDebouncedClick(v: View?) {
                    v ?: return
                    // The arrow swaps image while the dialog is open; the dismiss callback below
                    // restores it.
                    creatorProofDownView.setImageResource(R.drawable.aoh)
                    val activity = context.getActivity() ?: return
                    val fm = activity.supportFragmentManager ?: return
                    // The dialog's constructor lambda dispatches a profile refresh for this user.
                    CreatorProofDialog {
                        actionDispatcher.dispatch(ProfileRefreshAction(data.userId.toString()))
                    }.also { dialog ->
                        dialog.arguments = (dialog.arguments ?: Bundle()).apply {
                            putString("website_url", data.websiteUrl)
                            putString("youtube_channel_id", data.youtubeChannelId)
                            putString(
                                "youtube_channel_url",
                                data.youtubeChannelUrl
                            )
                            putString("instagram_id", data.instagramId)
                            putString("instagram_url", data.instagramUrl)
                            putString("twitter_id", data.twitterId)
                            putString("twitter_url", data.twitterUrl)
                            putString("tiktok_id", data.tiktokId)
                            putString("tiktok_url", data.tiktokUrl)
                        }
                        dialog.setStyle(
                            DialogFragment.STYLE_NORMAL, R.style.a21
                        )
                        dialog.setDismissCallback {
                            creatorProofDownView.setImageResource(R.drawable.aob)
                        }
                        dialog.setLinkClickListener { type ->
                            sendClickEvent(linkId, data.isSelf(), true, type)
                        }
                        dialog.show(fm, "show creator proof info")
                    }
                }
            })
        } else {
            // With exactly one link there is no arrow, and a tap acts on that link directly.
            creatorProofDownView.setVisibility(View.GONE)
            profileUserCreatorLayout.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun onDebouncedClick(v: View?) {
                    v ?: return
                    // The website opens in the in-app browser route, with extras requesting a link
                    // check for the "bio" scene.
                    if (shouldOpenWebsite) {
                        ProfileEventLog.ProfileWebOpenEvent().sendEvent()
                        val intent = buildIntent("//buzz/browser_activity", context)
                        intent.setData(Uri.parse(data.websiteUrl ?: ""))
                        intent.putExtra("need_seclink_check", true)
                        intent.putExtra("seclink_scene", "bio")
                        context.startActivity(intent)
                    } else if (data.tiktokUrl.isNullOrEmpty().not()) {
                        sendClickEvent(linkId, data.isSelf(), false, linkType)
                        actionDispatcher.dispatch(ProfileRefreshAction(data.userId.toString()))
                    } else {
                        // Opens linkToJump only if some app resolves it; otherwise the tap does
                        // nothing, since there is no fallback here.
                        Intent(Intent.ACTION_VIEW, Uri.parse(linkToJump)).also {
                            if (it.isResolvable()) {
                                context.startActivity(it)
                            }
                        }
                    }
                }
            })
        }
        // Sent on every bind; mediaId is the label's text, which is the website host or the
        // headline id, and the multi-type flag is true when more than one link is present.
        sendShowEvent(
            creator_proof_name?.text?.toString(),
            data.isSelf(),
            linkCount > 1,
            linkType
        )
    }

    override fun createView(viewGroup: ViewGroup): View {
        // Inflated with a null parent, so the layout_* attributes on the layout's root are not
        // applied.
        val view = LayoutInflater.from(context).inflate(
            R.layout.profile_rebranding_user_creator_proof_layout,
            null
        )
        return view
    }

    override fun onBindDataPayload(payload: Map<Class<out Any>, List<Any>>) {
        // Rebinds only when the payload carries a SocialLinkAction entry; other payload types are
        // ignored.
        if (payload[SocialLinkAction::class.java] != null) {
            onBindView()
        }
    }

    private fun sendShowEvent(
        mediaId: String?,
        isMe: Boolean,
        isMultiType: Boolean,
        linkType: String?,
    ) {
        // Converts the booleans to 1 or 0 for the event fields.
        ProfileEventLog.AccountLinkShowEvent().run {
            this.mediaId = mediaId
            this.isSelfPage = if (isMe) 1 else 0
            this.isMultiType = if (isMultiType) 1 else 0
            this.mainLinkType = linkType
            sendEvent()
        }
    }

    private fun sendClickEvent(
        mediaId: String?,
        isMe: Boolean,
        isPk: Boolean,
        linkType: String?,
    ) {
        ProfileEventLog.AccountLinkClickEvent().run {
            this.mediaId = mediaId
            this.isSelfPage = if (isMe) 1 else 0
            // isPk maps to isForExpand: it is 1 for clicks from the dialog and 0 for direct taps.
            this.isForExpand = if (isPk) 1 else 0
            this.linkType = linkType
            sendEvent()
        }
    }
}
