/*
 * Binds the header of a wide-style PK card: the creator's avatar, name and follow button, plus a
 * settings button. onInitView must run first, because it wires the click listeners and creates the
 * follow presenter. onBindView then binds and renders that presenter, and onRecycleView releases
 * it. Tapping the root reports a "pk_topic" event and opens the topic, while tapping the avatar or
 * name opens the creator's profile. All creator fields come from the card model's pkInfo, and
 * binding is skipped entirely when there is no creator.
 */
package com.bytedance.i18n.business.trends.feed.card.section

import android.app.Activity
import android.app.Application
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.bytedance.i18n.android.jigsaw2.helper.eventParamHelper
import com.bytedance.i18n.business.trends.event.reportSpecialEvent
import com.bytedance.i18n.business.trends.model.PKCardModelVersion2
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.section.dataparse.DataFetcher
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.Section
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.bytedance.i18n.sdk.core.view_preloader.viewpreloader.ViewPreloader
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.application.article.moreaction.MoreActionDialog
import com.ss.android.application.article.item.ArticleItem
import com.ss.android.buzz.follow.FollowManager
import com.ss.android.buzz.home.category.follow.data.FollowDataConverter
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.buzz.profile.service.ProfileService
import com.ss.android.buzz.section.trends.pk.utils.PKEventUtils
import com.ss.android.follow.view.base.FollowContract
import com.ss.android.follow.view.cozy.FollowCozyView
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.nameicon.NameIconViewLegacy
import world.social.group.video.share.R
import java.util.HashMap

class FeedPKCardUserStyleHeadSection(
    sectionPlaceHolderView: SectionPlaceHolderView,
    sectionContext: SectionContext,
    parent: SectionGroup<*>
) : Section<SectionConfig>(sectionPlaceHolderView, sectionContext, parent) {
    /**
     * Assigned in onInitView; onBindView and onRecycleView both use it, and as a lateinit it
     * throws if they run before init has set it.
     */
    lateinit var followPresenter: FollowContract.FollowPresenter
    private var viewCache41: HashMap<Int, View?>? = null
    /**
     * Application whose resources supply the settings dialog's vector icon.
     */
    private val app: Application = AppContextHolder.get().application
    private val cardData: DataFetcher<PKCardModelVersion2> = fetcherFor(this)

    fun isCanShowSet(): DataFetcher<PKCardModelVersion2> {
        return cardData
    }

    override fun onRecycleView() {
        super.onRecycleView()
        // Releases the presenter created in onInitView once the view is recycled.
        followPresenter.release()
    }

    override fun canShowLogic(): Boolean {
        val validCardLoader = cardData.fetchOrNull()
        // Only the wide-style check applies here; unlike the description section, no topic name is
        // required.
        if (validCardLoader == null || !validCardLoader.isWideStyle()) {
            return false
        }
        return true
    }

    override fun onBindView() {
        PKEventUtils.fillImpressionParams(eventParamHelper(this), cardData)
        // With no creator, follow, avatar and name are all left unbound, so those views keep
        // whatever they last showed.
        val creator = cardData.fetch().moduleInfo?.content?.pkInfo?.creator
        if (creator != null) {
            bindFollow(creator)
            bindAvatar(creator)
            bindName(creator)
        }
    }

    /**
     * Handles avatar and name taps by opening the creator's profile.
     */
    private fun checkSectionShowState() {
        // Adds source_position "pk_module" to the event params before they are passed to
        // openProfile.
        eventParamHelper(this).putParam("source_position", "pk_module")
        val profileService = ClassRegistry.require(ProfileService::class.java, 234, 2)
        // A missing creator or userId falls back to 0L; the avatar URL is passed as-is and may be
        // null.
        val userId = cardData.fetch().moduleInfo?.content?.pkInfo?.creator?.userId ?: 0L
        val avatarUrl = cardData.fetch().moduleInfo?.content?.pkInfo?.creator?.avatarUrl
        profileService.openProfile(userId, avatarUrl, eventParamHelper(this))
    }

    override fun onInitView() {
        // A root tap reports "pk_topic" with 1 for any pkValue except 0, including a missing one,
        // and 0 only for pkValue 0; it then opens the topic with the module id.
        rootView.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun onSingleClick(view: View?) {
                if (view != null) {
                    val pkValue = isCanShowSet().fetchOrNull()?.moduleInfo?.content?.pkInfo?.pkValue
                    reportSpecialEvent(if (pkValue == null || pkValue != 0) 1 else 0, "pk_topic",
                        eventParamHelper(this@FeedPKCardUserStyleHeadSection))
                    val pKEventUtils = PKEventUtils
                    val topic = isCanShowSet().fetch().moduleInfo?.content?.pkInfo?.topic
                    val moduleInfo = isCanShowSet().fetch().moduleInfo
                    pKEventUtils.openTopic(topic, moduleInfo?.moduleId,
                        eventParamHelper(this@FeedPKCardUserStyleHeadSection))
                }
            }
        })
        // The avatar and the name share the same profile-opening handler, and each is debounced
        // with the default interval.
        val findViewCached = findViewCached(R.id.avatar_view) as AvatarView
        findViewCached.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun onSingleClick(view: View?) {
                if (view != null) {
                    checkSectionShowState()
                }
            }
        })
        val findViewCached2 = findViewCached(R.id.name_view) as NameIconViewLegacy
        findViewCached2.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun onSingleClick(view: View?) {
                if (view != null) {
                    checkSectionShowState()
                }
            }
        })
        (findViewCached(R.id.setting_view) as SimpleImageView).setOnClickListener(object : DebouncedClickListener(1000L) {
            // The settings button uses a fixed 1000 ms debounce instead of the default interval.
            override fun onSingleClick(view: View?) {
                if (view != null) {
                    // Builds a dialog with one item whose click only dismisses it; the dialog is
                    // shown only when the root view's context is an Activity, and otherwise the
                    // tap does nothing.
                    val articleItem = ArticleItem()
                    articleItem.setTextRes(R.string.a6q)
                    articleItem.setIcon(VectorDrawableCompat.create(app.resources, R.drawable.qw, null))
                    val listener = object : MoreActionDialog.OnItemClickListener {
                        override fun onItemClick(dialog: MoreActionDialog, view: View, itemData: ArticleItem) {
                            dialog.dismiss()
                        }
                    }
                    val list = listOf(articleItem)
                    val activity = this@FeedPKCardUserStyleHeadSection.rootView.context as? Activity
                    if (activity != null) {
                        MoreActionDialog(activity, list, listener).show()
                    }
                }
            }
        })
        // The presenter is tied to the follow view, the section's lifecycle owner and its event
        // params, and the result is cast to FollowContract.FollowPresenter.
        val followManager = ClassRegistry.require(FollowManager::class.java, 245, 2)
        val findViewCached3 = findViewCached(R.id.follow_view) as FollowCozyView
        this.followPresenter = followManager.createPresenter(findViewCached3, sectionContext.lifecycleOwner,
            eventParamHelper(this), false) as FollowContract.FollowPresenter
    }

    private fun bindFollow(buzzProfile: BuzzProfile) {
        // Converts the creator profile into follow data and binds it, then render() refreshes the
        // follow view.
        followPresenter.bind(ClassRegistry.require(FollowDataConverter::class.java, 241, 2).toFollowData(buzzProfile))
        followPresenter.render()
    }

    private fun bindAvatar(buzzProfile: BuzzProfile) {
        val avatarUrl = buzzProfile.avatarUrl
        // If the default drawable can't be loaded, the method returns and binds no avatar at all.
        val drawable = ContextCompat.getDrawable(context, R.drawable.nl) ?: return
        // A null or non-empty URL goes to loadAvatar with R.drawable.nl also passed; only an empty
        // string sets the default drawable directly.
        if (avatarUrl == null || avatarUrl.length != 0) {
            (findViewCached(R.id.avatar_view) as AvatarView).loadAvatar(avatarUrl, "PKCard", "FeedPKCard", R.drawable.nl)
            return
        }
        (findViewCached(R.id.avatar_view) as AvatarView).setAvatarDrawable(drawable)
    }

    private fun bindName(buzzProfile: BuzzProfile) {
        (findViewCached(R.id.name_view) as NameIconViewLegacy).setName(buzzProfile.name.toString())
    }

    override fun createView(viewGroup: ViewGroup): View {
        return ViewPreloader.obtainLayoutView(context, R.layout.trends_pk_card_user_style_head_layout)
    }

    /**
     * Uses the same lazily created id cache as the description section: found views are kept, null
     * results are looked up again, and nothing is cached while containerView is null.
     */
    override fun findViewCached(i: Int): View? {
        if (viewCache41 == null) {
            viewCache41 = HashMap()
        }
        var view = viewCache41?.get(i)
        if (view == null) {
            val container = containerView ?: return null
            view = container.findViewById(i)
            viewCache41?.put(i, view)
        }
        return view
    }
}
