/*
 * Shows a profile row with one creator link and handles taps on it. The link can be a website,
 * Instagram, TikTok, YouTube or Twitter. onBindView reads the fetched data and counts the
 * non-empty links. It puts the first one, in that fixed order, into the icon and label. With
 * exactly one link a tap opens it directly. Otherwise a tap opens CreatorProofDialog with every
 * link. registerConsumer subscribes to URL and auth actions on actionDispatcher, and
 * onBindDataPayload rebinds when a SocialLinkAction payload arrives. Views are looked up through
 * findViewCached, which keeps them by id in viewCache.
 */
package com.ss.android.buzz.profile.section.creatorproof

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.bytedance.i18n.router.buildIntent
import com.bytedance.i18n.router.openUrlSimple
import com.bytedance.i18n.sdk.core.section.dataparse.DataFetcher
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.Section
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.bytedance.i18n.sdk.core.utils.intent.isResolvable
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.buzz.ContextUtils
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.profile.edit.ProfileEditResultHelper
import com.ss.android.buzz.profile.edit.model.ChannelLinkState
import com.ss.android.buzz.profile.header.view.CreatorProofDialog
import com.ss.android.buzz.profile.header.view.ProfileCreatorLinkLauncher
import com.ss.android.buzz.profile.section.ProfileAuthRequestAction
import com.ss.android.buzz.profile.section.ProfileRefreshAction
import com.ss.android.buzz.profile.section.ProfileUrlAction
import com.ss.android.buzz.profile.section.action.SocialLinkAction
import com.ss.android.buzz.profile.statistics.ProfileEventLog.AccountLinkClickEvent
import com.ss.android.buzz.profile.statistics.ProfileEventLog.AccountLinkShowEvent
import com.ss.android.buzz.profile.statistics.ProfileEventLog.ProfileWebOpenEvent
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

// 创作者信息
class ProfileUserCreatorProofSection(sectionPlaceHolderView: SectionPlaceHolderView, sectionContext: SectionContext, parent: SectionGroup<*>) : Section<SectionConfig>(sectionPlaceHolderView, sectionContext, parent) {
    /**
     * Created on first use by findViewCached and keyed by view id. A null stored for an id reads
     * back the same as a missing entry, so that id is searched again next time.
     */
    private var viewCache: HashMap<Int, View?>? = null

    // Section数据
    val creatorProofData: DataFetcher<ProfileUserCreatorProofData> = fetcherFor(this)

    /**
     * Subscriptions are made here, at init, so they exist before any action is dispatched to this
     * section.
     */
    override fun onInitView() {
        registerConsumer()
    }

    /**
     * The section is shown only when data has been fetched and its isValid returns true. Null data
     * hides it.
     */
    override fun canShowLogic(): Boolean {
        return creatorProofData.fetchOrNull() != null && creatorProofData.fetchOrNull()?.let { it.isValid() } == true
    }

    /**
     * 注册consumer
     */
    private fun registerConsumer() {
        // A URL is offered first to any external app that handles ACTION_VIEW. Only if none
        // resolves is it sent to in-app routing via openUrlSimple.
        actionDispatcher.subscribe(ProfileUrlAction::class.java) {
            // 优先系统默认打开，但是系统返回false后则调用应用内跳转
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(it.url))
            if (intent.isResolvable()) {
                context.startActivity(intent)
            } else {
                openUrlSimple(it.url)
            }
        }

        // 快捷访问授权
        actionDispatcher.subscribe(ProfileAuthRequestAction::class.java) {
            // When auth succeeds with an account, a result dialog is shown for a TikTok channel
            // state. This only happens if the context resolves to an activity; otherwise nothing
            // is shown.
            ProfileCreatorLinkLauncher().requestAuth(context, it.authInfo) { account ->
                ContextUtils.getActivity(context)?.let {
                    ProfileEditResultHelper().showResultDialog(it, ChannelLinkState(
                            "tiktok",
                            account.userName,
                            account.profile?.platformType,
                            account.profile?.boundAccountName
                        )
                    ){
                        // The callback given to the result dialog dispatches a SocialLinkAction. A
                        // missing profile link becomes an empty string.
                        dispatchAction(SocialLinkAction("tiktok", account.userName, account.profile?.profileLink ?: ""))
                    }
                }
            }
        }
    }

    /**
     * Each bind rebuilds the label, the arrow state and the click listener from the current data.
     * The listeners capture the locals below, so values from an older bind are replaced when it
     * runs again.
     */
    override fun onBindView() {
        var linkNum = 0
        var currentLinkType = ""
        var currentMediaId: String? = ""
        var openBrowser = false
        val value = creatorProofData.requireData()
        var needShowRightDownIcon = true
        var targetLinkUrl = ""
        //website_url
        if (value.websiteUrl?.isNotEmpty()==true){
            ((findViewCached(R.id.creator_proof_icon)) as SimpleImageView).setImageResource(R.drawable.aoe)
            var siteName = value.websiteUrl.orEmpty()
            if(siteName.startsWith("http://") || siteName.startsWith("https://")) {
                siteName = siteName.split("://")[1]
            }
            if(siteName.contains("/")) {
                siteName = siteName.split("/")[0]
            }
            (findViewCached(R.id.creator_proof_name) as SSTextView).text = siteName
            // Website is checked first, so it always takes the primary slot when present. It
            // leaves currentMediaId and targetLinkUrl empty because a tap opens the browser
            // instead.
            currentLinkType = "LinkWebsite"
            openBrowser = true
            linkNum++
        }
        //IG
        if (value.instagramId?.isNotEmpty()==true){
            // Every non-empty link is counted, but only the first one found (currentLinkType still
            // "") sets the icon, label, media id and target URL.
            linkNum++
            if (currentLinkType == ""){
                ((findViewCached(R.id.creator_proof_icon)) as SimpleImageView).setImageResource(R.drawable.aod)
                (findViewCached(R.id.creator_proof_name) as SSTextView).text = value.instagramId
                currentLinkType = "Instagram"
                currentMediaId = value.instagramId
                targetLinkUrl = value.instagramUrl ?: ""
            }
        }
        //TT_ID
        if (value.tiktokId?.isNotEmpty()==true){
            linkNum++
            if (currentLinkType == ""){
                ((findViewCached(R.id.creator_proof_icon)) as SimpleImageView).setImageResource(R.drawable.aof)
                (findViewCached(R.id.creator_proof_name) as SSTextView).text = value.tiktokId
                currentLinkType = "TT"
                currentMediaId = value.tiktokId
                targetLinkUrl = value.tiktokUrl ?: ""
            }
        }
        //yt_id
        if (value.youtubeChannelId?.isNotEmpty()==true){
            linkNum++
            if (currentLinkType == ""){
                ((findViewCached(R.id.creator_proof_icon)) as SimpleImageView).setImageResource(R.drawable.aoi)
                (findViewCached(R.id.creator_proof_name) as SSTextView).text = value.youtubeChannelId
                currentLinkType = "Youtube"
                currentMediaId = value.youtubeChannelId
                targetLinkUrl = value.youtubeChannelUrl ?: ""
            }
        }
        //Twitter_ID
        if (value.twitterId?.isNotEmpty()==true){
            linkNum++
            if (currentLinkType == ""){
                ((findViewCached(R.id.creator_proof_icon)) as SimpleImageView).setImageResource(R.drawable.aog)
                (findViewCached(R.id.creator_proof_name) as SSTextView).text = value.twitterId
                currentLinkType = "Twitter"
                currentMediaId = value.twitterId
                targetLinkUrl = value.twitterUrl ?: ""
            }
        }
        // With zero links or two or more, the flag is false, which shows the down arrow and the
        // dialog path. For example, website plus Instagram gives linkNum 2.
        if (linkNum != 1){
            needShowRightDownIcon = false
        }

        // 多链接显式箭头，链接的点击能展开dialog，弹窗的点击上报，tiktok的跳转是占位页
        if (!needShowRightDownIcon) {
            creatorProofDownView.visibility = View.VISIBLE
            profileUserCreatorLayout.setOnClickListener(object :DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL){
                override fun onDebouncedClick(v: View?) {
                    if (v == null) {
                        return
                    }
                    //打开弹窗 刷新状态
                    creatorProofDownView.setImageResource(R.drawable.aoh)
                    ContextUtils.getActivity(context)?.supportFragmentManager?.let {
                        // The dialog's constructor callback asks the profile to refresh for this
                        // user id.
                        val dai = CreatorProofDialog(){
                            actionDispatcher.dispatch(ProfileRefreshAction(value.userId.toString()))
                        }
                        // A bundle is created if the dialog has none, so the puts below are not
                        // dropped. Links that are absent are stored as null strings.
                        dai.arguments = dai.arguments?: Bundle()
                        dai.arguments?.putString("website_url", value.websiteUrl)
                        dai.arguments?.putString("youtube_channel_id", value.youtubeChannelId)
                        dai.arguments?.putString("youtube_channel_url", value.youtubeChannelUrl)
                        dai.arguments?.putString("instagram_id", value.instagramId)
                        dai.arguments?.putString("instagram_url", value.instagramUrl)
                        dai.arguments?.putString("twitter_id", value.twitterId)
                        dai.arguments?.putString("twitter_url", value.twitterUrl)
                        dai.arguments?.putString("tiktok_id", value.tiktokId)
                        dai.arguments?.putString("tiktok_url", value.tiktokUrl)
                        dai.setStyle(DialogFragment.STYLE_NORMAL, R.style.a21)
                        dai.setDismissCallback {
                            creatorProofDownView.setImageResource(R.drawable.aob)
                        }
                        dai.setLinkClickListener {
                            // Taps inside the dialog are reported with forExpand set. They carry
                            // the link type the dialog passes and the primary link's media id.
                            reportProofClick(currentMediaId,value.isSelf(),true,it)
                        }
                        // Needs an activity with a fragment manager; if the context resolves to
                        // neither, the tap does nothing.
                        dai.show(it, "show creator proof info")
                    }
                }
            })
        } else {
            creatorProofDownView.visibility = View.GONE
            profileUserCreatorLayout.setOnClickListener(object :DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL){
                override fun onDebouncedClick(v: View?) {
                    if (v == null) {
                        return
                    }
                    // A single website link opens the app's own browser route with the seclink
                    // check extras. A null websiteUrl becomes an empty Uri.
                    if (openBrowser) {
                        val event = ProfileWebOpenEvent()
                        event.sendEvent()
                        val intent = buildIntent("//buzz/browser_activity", context)
                        intent.data = Uri.parse(value.websiteUrl ?: "")
                        intent.putExtra("need_seclink_check", true)
                        intent.putExtra("seclink_scene", "bio")
                        context.startActivity(intent)
                    } else {
                        // 判断是不是占位页，占位页要跳转刷新
                        if (value.tiktokUrl?.isNullOrEmpty()==false){
                            reportProofClick(currentMediaId, value.isSelf(), false, currentLinkType)
                            actionDispatcher.dispatch(ProfileRefreshAction(value.userId.toString()))
                        } else {
                            // Opens the primary link externally only if some app resolves it.
                            // Unlike the URL action above there is no in-app fallback, so an
                            // unresolvable or empty link does nothing.
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(targetLinkUrl))
                            if (intent.isResolvable()) {
                                context.startActivity(intent)
                            }
                        }
                    }
                }
            })
        }
        // A show event is sent on every bind. Its media id is the label text, so for a website it
        // is the trimmed host. isMultiType is set when more than one link exists.
        reportProofShow((findViewCached(R.id.creator_proof_name) as SSTextView?)?.text?.toString(),value.isSelf(),linkNum>1,currentLinkType)
    }

    override fun createView(parent: ViewGroup): View {
        // Inflated without a parent root, so the passed parent is not used.
        return LayoutInflater.from(context).inflate(R.layout.profile_user_creator_proof_layout, null)
    }

    /**
     * Only a payload map holding a SocialLinkAction entry triggers a rebind; other payloads are
     * ignored.
     */
    override fun onBindDataPayload(consumeContext: Map<Class<*>, List<Any>>) {
        if (consumeContext[SocialLinkAction::class.java] != null) {
            onBindView()
        }
    }

    private fun reportProofShow(
        mediaId: String?,
        self: Boolean,
        forExpanded: Boolean,
        linkType: String?
    ) {
        // Boolean flags are sent as 1 or 0.
        val event = AccountLinkShowEvent()
        event.mediaId = mediaId
        event.isSelfPage = if (self) 1 else 0
        event.isMultiType = if (forExpanded) 1 else 0
        event.mainLinkType = linkType
        event.sendEvent()
    }

    private fun reportProofClick(
        mediaId: String?,
        self: Boolean,
        forExpand: Boolean,
        linkType: String?
    ) {
        // Same encoding as the show event. isForExpand marks taps that came from the dialog.
        val event = AccountLinkClickEvent()
        event.mediaId = mediaId
        event.isSelfPage = if (self) 1 else 0
        event.isForExpand = if (forExpand) 1 else 0
        event.linkType = linkType
        event.sendEvent()
    }

    /**
     * Resolved on first access, which happens in onBindView after the section view exists.
     */
    private val profileUserCreatorLayout: View by lazy { requireSectionView() }
    /**
     * Looked up through the cache. If the id is not found, the cast of null throws.
     */
    private val creatorProofDownView: SimpleImageView by lazy { findViewCached(R.id.creator_proof_down) as SimpleImageView }

    // 按id查找view并缓存
    override fun findViewCached(id: Int): View? {
        // The cache is created on the first lookup.
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache?.get(id)
        if (view == null) {
            // With no container view yet, null is returned and nothing is cached, so a later call
            // searches again.
            val root = containerView ?: return null
            view = root.findViewById(id)
            // Stores the findViewById result, which can be null.
            viewCache?.put(id, view)
        }
        return view
    }
}
