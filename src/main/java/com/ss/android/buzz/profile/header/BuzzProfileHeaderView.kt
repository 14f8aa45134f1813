/*
 * Builds a profile header as a ConstraintLayout. It inflates the header layout, picks the
 * follow-info view from a style config, and binds a BuzzProfile's background, avatar, user info,
 * follow info, action buttons, IM entrance and ad banner. Images load through FrescoImageView, and
 * their listeners either report load events or fall back to default art. A follow-recommendation
 * card is inflated lazily from a ViewStub and is opened or closed by the button view's arrow, by a
 * follow click or by its own delete callback, with an auto-transition animating each change.
 * mEventParamHelper and lifecycleOwner are lateinit and must be assigned before binding, and
 * before any path that logs events or opens pages.
 */
package com.ss.android.buzz.profile.header

import android.content.Context
import android.graphics.drawable.Animatable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.android.ss.fresco.toImageRequest
import com.bytedance.i18n.browser.OpenWebParams
import com.bytedance.i18n.browser.service.BrowserService
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.business.follow.recommend.DeleteCallback
import com.bytedance.i18n.business.follow.recommend.RecommendLayoutProvider
import com.bytedance.i18n.business.follow.recommend.RecommendUserView
import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.im.service.IMMessageSender
import com.bytedance.i18n.im.service.IMService
import com.bytedance.i18n.router.RouteLauncher
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.LogUtils
import com.bytedance.i18n.sdk.core.utils.dimension.dp
import com.bytedance.i18n.sdk.fresco.monitor.FrescoTrace
import com.bytedance.i18n.sdk.fresco.util.FrescoUriHelper
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.generic.RoundingParams
import com.facebook.imagepipeline.image.ImageInfo
import com.alvabex.touchtileimageview.ImageViewProvider
import com.ss.android.bean.nativeprofile.RecommendFollowModel
import com.ss.android.buzz.account.AccountLoginHelper2
import com.ss.android.buzz.event.EventSender
import com.ss.android.buzz.event.RecommendCardEvents
import com.ss.android.buzz.media_viewer.MediaViewerUtils
import com.ss.android.buzz.photoviewer.PhotoViewerFragment
import com.ss.android.buzz.profile.data.AdBanner
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.buzz.profile.header.view.BuzzProfileFollowInfoView
import com.ss.android.buzz.profile.header.view.BuzzProfileUserInfoView
import com.ss.android.buzz.profile.statistics.ProfileEventLog
import com.ss.android.buzz.profile.title.ProfileTitlePresenter
import com.ss.android.buzz.settings.IKevaProfileLocalSettings
import com.ss.android.buzz.settings.IKevaProfileSettings
import com.ss.android.buzz.settings.ProfileHeaderStyleConfig
import com.ss.android.buzz.settings.config.ProfileBackgroundConfig
import com.ss.android.buzz.settings.config.EditPromptConfig
import com.ss.android.buzz.settings.useNewFollowStyle
import com.ss.android.buzz.util.clickDebounce
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.base.setViewVisible
import world.social.group.video.share.R
import java.util.HashMap

/**
 * dispatchTouchEvent keeps clickRecommend current for every touch event. showRecommend records
 * whether the recommend card is open, and the button view's arrow is expanded or collapsed
 * alongside it.
 */
class BuzzProfileHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * This helper is shared: showRecommendList writes to_user_id, source_chnid and
     * card_show_position into it, so later events built from it carry those values. Reading it
     * before assignment throws UninitializedPropertyAccessException.
     */
    public lateinit var mEventParamHelper: EventParamHelper
    /**
     * This is the scene root for the recommend-card transition; while it is null,
     * updateRecommendVisibility animates the header itself.
     */
    private var transitionRoot: ViewGroup? = null
    private var recommendFollowModel: RecommendFollowModel? = null
    /**
     * True only when the last model passed to setRecommendButtonVisibility had a non-empty list;
     * setClickFollowView needs it before it opens the card.
     */
    private var hasFollowRecommends = false

    private var buzzProfile: BuzzProfile? = null

    /**
     * Written by updateRecommendVisibility and reset to false by setBaseInfo;
     * clickShowMoreRecommend flips the card against this value.
     */
    var showRecommend = false
    var titleViewPresenter: ProfileTitlePresenter? = null
    var recommendActionListener: RecommendActionListener? = null
    /**
     * Becomes true inside the lazy initializer only when a layout resource is found, so
     * setBaseInfo hides the card only after it has been inflated.
     */
    private var recommendHidden = false
    public lateinit var lifecycleOwner: LifecycleOwner
    var clickRecommend = false
    /**
     * Start time in milliseconds of the latest background load. Both load callbacks subtract it,
     * so a newer loadBackground call restarts the clock for callbacks that are still pending.
     */
    var backgroundLoadStart = 0L

    val polarisEntranceEnabled = SettingsManager.getSettings(IKevaProfileSettings::class).enableProfilePolarisEntrance()

    /**
     * Runs once, on the first read of recommendView, which can come from a touch, a rebind or a
     * toggle. A layout resource of 0 leaves the stub alone and caches null. Otherwise the stub
     * gets that layout and is inflated, and a result that is not a RecommendUserView also caches
     * null.
     */
    private val recommendViewLazy = lazy {
        val layoutProvider = ClassRegistry.require(RecommendLayoutProvider::class.java, 240, 2).layoutRes()
        if (layoutProvider != 0) {
            recommendHidden = true
            findViewById<ViewStub>(R.id.profile_recommend_follow)?.setLayoutResource(layoutProvider)
            findViewById<ViewStub>(R.id.profile_recommend_follow)?.inflate() as? RecommendUserView
        } else {
            null
        }
    }

    private val recommendView: RecommendUserView? by recommendViewLazy

    /**
     * Read from settings once and reused. The init block reads it first, so the follow style stays
     * fixed for the life of the view.
     */
    private val configLazy = lazy { SettingsManager.getSettings(IKevaProfileSettings::class).profileHeaderStyleConfig }
    val config: ProfileHeaderStyleConfig by configLazy

    /**
     * Looked up on every access. This is the background image that loadBackground fills and makes
     * clickable.
     */
    val scaleView: ImageView
        get() = findViewById<FrescoImageView>(R.id.iv_influence_bg)
    var fl_profile_following: BuzzProfileFollowInfoView? = null

    /**
     * The old style inflates the follow stub, while the new style reuses the follow view inside
     * the user-info layout. Either lookup can yield null, which is why callers use ?. on the
     * result.
     */
    init {
        inflate(context, R.layout.profile_buzz_profile_header_layout, this)
        fl_profile_following = if (!config.useNewFollowStyle()) {
            (findViewById<ViewStub?>(R.id.fl_profile_following))?.inflate() as? BuzzProfileFollowInfoView
        } else {
            findViewById<BuzzProfileUserInfoView>(R.id.user_info_layout).followView
        }
    }

    private var clickFollowView = false

    var showState = true

    companion object {}

    /**
     * Uses screen coordinates and measured size with inclusive bounds. For example, a view at
     * (10,100) measuring 50x20 covers x 10..60 and y 100..120, so the point (60,120) counts as
     * inside. A null view gives false.
     */
    private fun isPointInView(view: View?, x: Int, y: Int): Boolean {
        view ?: return false
        var location = IntArray(2)
        view.getLocationOnScreen(location)
        val left = location[0]
        val top = location[1]
        val right = left + view.getMeasuredWidth()
        val bottom = top + view.getMeasuredHeight()
        return y in top..bottom && x in left..right
    }

    /**
     * Opens the pendant page with a from_uid of 0.
     */
    private fun jumpPendantUrl(enterFrom: String) {
        jumpPendantUrlFromEntrance(enterFrom, 0)
    }

    /**
     * Appends enter_from and from_uid to the pendant pageUrl from settings, then opens the result
     * in the in-app browser with the web page title and the default more button. This throws if
     * mEventParamHelper is unset.
     */
    private fun jumpPendantUrlFromEntrance(enterFrom: String, fromUid: Long) {
        val webPageUrl = SettingsManager.getSettings(IKevaProfileSettings::class)
            .avatarPendantConfig.pageUrl
        val url = CoreUtils.urlHelper.newBuilder(webPageUrl)
            .appendParam("enter_from", enterFrom)
            .appendLongParam("from_uid", fromUid)
            .build()
        ClassRegistry.require(BrowserService::class.java, 361, 1).openWebPage(context, url, mEventParamHelper) {
            useWebTitle = true
            moreBtnIconConfig = OpenWebParams.ButtonConfig.createDefault()
        }
    }

    /**
     * Opening with a model whose list is empty does not expand anything; it hands the profile's
     * mediaId to the listener with true and returns. A null model gives null == 0, which is false,
     * so the card still expands. Closing always collapses the arrow and hides the card.
     */
    fun toggleRecommend(open: Boolean) {
        if (open) {
            if (recommendFollowModel?.followRecommendsList?.size == 0) {
                buzzProfile?.mediaId?.toLong()?.let {
                    recommendActionListener?.onRecommendAction(it, true)
                }
                return
            }
            findViewById<BuzzProfileButtonView>(R.id.btn_profile_view).expandArrow()
            updateRecommendVisibility(true)
            showRecommendList()
        } else {
            findViewById<BuzzProfileButtonView>(R.id.btn_profile_view).collapseArrow()
            updateRecommendVisibility(false)
        }
    }

    /**
     * The result field is computed before toggling, so it names the action about to happen: "open"
     * when the card is currently closed.
     */
    private fun clickShowMoreRecommend() {
        AsyncEventDispatcher.sendEvent(context, RecommendCardEvents.RelatedCreatorClickEvent().apply {
            to_user_id = buzzProfile?.mediaId
            result = if (showRecommend) "close" else "open"
            position = "homepage"
            category_name = mEventParamHelper.getParam("category_name").toString()
        })

        toggleRecommend(!showRecommend)
    }

    /**
     * Writes the recommend parameters into the shared helper, then shows the list only when both
     * the model and the inflated card exist; otherwise nothing is displayed.
     */
    private fun showRecommendList() {
        buzzProfile?.mediaId?.toLong()?.let { mEventParamHelper.putLong("to_user_id", it) }
        mEventParamHelper.putString("source_chnid", "486")
        mEventParamHelper.putString("card_show_position", "feed_follow")
        recommendFollowModel?.let { follow ->
            recommendView?.let { recommendView ->
                recommendView.show(
                    follow.followRecommendsList,
                    follow.mediaId,
                    follow.groupId,
                    mEventParamHelper,
                    object : DeleteCallback {
                        // When the card reports a delete, the card closes the same way a manual
                        // collapse does.
                        override fun onDelete() {
                            findViewById<BuzzProfileButtonView>(R.id.btn_profile_view)
                                .collapseArrow()
                            updateRecommendVisibility(false)
                        }
                    },
                    fromProfile = true
                )
            }
        }
    }

    /**
     * Runs only when the stored profile has an adBanner. The banner is made visible before its
     * image loads with 6dp rounded corners. When the image URL is null, no load starts.
     */
    private fun addProfileBanner() {
        buzzProfile?.adBanner?.let { banner ->
            findViewById<FrescoImageView>(R.id.profile_banner).visibility = View.VISIBLE
            // Re-reads buzzProfile's adBanner when the image arrives, so it binds whatever banner
            // is current at that moment.
            val onSucceed = {
                buzzProfile?.adBanner?.let { bindAdBanner(it) }
                Unit
            }
            // A failed load hides both the banner image and its label.
            val onFailed = {
                findViewById<FrescoImageView>(R.id.profile_banner).visibility = View.GONE
                findViewById<TextView>(R.id.ad_banner_icon).visibility = View.GONE
                Unit
            }
            banner.image?.url?.let { url ->
                findViewById<FrescoImageView>(R.id.profile_banner).loadView(
                    FrescoUriHelper.parse(url),
                    config = {
                        setImageRequest(banner.image?.toImageRequest())
                        setControllerListener(object : BaseControllerListener<ImageInfo>() {
                            // This override routes to onFailed.
                            override fun a(id: String?, throwable: Throwable?) {
                                onFailed()
                            }

                            override fun onFinalImageSet(
                                id: String?,
                                imageInfo: ImageInfo?,
                                anim: Animatable?
                            ) {
                                onSucceed()
                            }
                        })
                    },
                    rootConfig = {
                        setRoundingParams(RoundingParams.fromCornersRadius(dp(6)))
                    },
                    fsTrace = FrescoTrace.create("profile", scene = "profile_ad_banner")
                )
            }
        }
    }

    /**
     * The label shows only for a non-null, non-empty description. The show event and the click
     * both use openUrl, with "" when it is null.
     */
    private fun bindAdBanner(banner: AdBanner) {
        if (TextUtils.isEmpty(banner.description)) {
            findViewById<TextView>(R.id.ad_banner_icon).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.ad_banner_icon).visibility = View.VISIBLE
            findViewById<TextView>(R.id.ad_banner_icon).text = banner.description
        }
        AsyncEventDispatcher.send(ProfileEventLog.MetabBannerItemShowEvent(banner.openUrl ?: ""))
        // Routing errors are reported rather than thrown, and the click event is sent whether or
        // not opening succeeded.
        findViewById<FrescoImageView>(R.id.profile_banner).setOnClickListener {
            context?.let { ctx ->
                try {
                    RouteLauncher.openUrlInContext(banner.openUrl ?: "", ctx)
                } catch (e: Exception) {
                    LogUtils.reportException(CoreUtils.logger, e, true)
                }
                AsyncEventDispatcher.send(
                    ProfileEventLog.MetabBannerItemClickEvent(
                        banner.openUrl ?: ""
                    )
                )
            }
        }
    }

    /**
     * Loads the avatar and pendant images, then sets a click handler with a 1000ms debounce. Own
     * profiles always open the editable photo viewer with the default avatar as fallback. Other
     * profiles open a read-only viewer, carrying the pendant URL, and only when an avatar URL
     * exists.
     */
    private fun loadAvatar(data: BuzzProfile) {
        val avatarView = findViewById<AvatarView>(R.id.iv_profile_header_img)
        avatarView.visibility = View.INVISIBLE
        val avatarLayout = findViewById<AvatarView>(R.id.iv_profile_header_img)
        avatarLayout?.visibility = View.VISIBLE
        avatarLayout.loadView(
            data.avatarUrl,
            "profile",
            "profile_head",
            R.drawable.common_avatar_ic_user_avatar_default
        )
        avatarLayout.loadPendent("profile", "profile_head", data.avatarPendantUrl)
        val pendentClickListener = OnClickListener {
            jumpPendantUrl("profile")
        }
        val pendentListener = OnClickListener {
            data.userId?.let { jumpPendantUrlFromEntrance("others_homepage", it) } ?: jumpPendantUrl("others_homepage")
        }
        avatarLayout.clickDebounce(1000L) {
            if (data.isSelfProfile()) {
                RouteLauncher.openUrlWithCallback("//buzz/profile/photo", avatarLayout.context) {
                    putBoolean("need_show_page_index", false)
                    putBoolean("is_circle", true)
                    putBoolean("show_save_icon", false)
                    putString("scene", "self_profile_header")
                    putParcelable(
                        "media_viewer_item_list",
                        MediaViewerUtils.createItemListFromImages(arrayListOf(data.avatarUrl))
                    )
                    putInt("edit_image_type", 1)
                    putInt("media_viewer_photo_padding", dp(24).toInt())
                    putInt("media_viewer_photo_default_res", R.drawable.common_avatar_ic_user_avatar_default)
                }
            } else if (!data.avatarUrl.isNullOrEmpty()) {
                RouteLauncher.openUrlWithCallback("//buzz/profile/photo", avatarLayout.context) {
                    putBoolean("need_show_page_index", false)
                    putBoolean("is_circle", true)
                    putBoolean("show_save_icon", false)
                    putString("scene", "other_profile_header")
                    putParcelable(
                        "media_viewer_item_list",
                        MediaViewerUtils.createItemListFromImages(arrayListOf(data.avatarUrl))
                    )
                    putString("pendant_url", data.avatarPendantUrl)
                    putInt("media_viewer_photo_padding", dp(24).toInt())
                }
                // Lets the photo viewer animate from and back to the avatar
                PhotoViewerFragment.setTransitionViewProvider(object : ImageViewProvider {
                    override fun getView(index: Any): View {
                        return avatarLayout.findViewById<AvatarView>(R.id.iv_profile_header_img)
                    }
                })
            }
        }
    }

    /**
     * Resolves the background URL through ProfileBackgroundConfig. Both outcomes send a load event
     * with the elapsed time and tell the title presenter which background to use. A failure passes
     * the default background URL, and a success passes the loaded one.
     */
    private fun loadBackground(profile: BuzzProfile) {
        val imageUrl = ProfileBackgroundConfig.resolveUrl(profile.backgroundUrl)
        backgroundLoadStart = System.currentTimeMillis()
        // On failure the event carries 0L and a null URL, and the title falls back to the default
        // background.
        val onFailed = {
            val backGroundLoadDuration = System.currentTimeMillis() - backgroundLoadStart
            EventSender.send(ProfileEventLog.RdHomepageBackgroundLoadEvent(
                backGroundLoadDuration,
                imageUrl?.isBlank() == true,
                0L,
                null))
            titleViewPresenter?.updateBackground(ProfileBackgroundConfig.defaultBackgroundUrl())
            Unit
        }
        val onSucceed = {
            val backGroundLoadDuration = System.currentTimeMillis() - backgroundLoadStart
            val showUrl = if (SettingsManager.getSettings(IKevaProfileSettings::class).profileHeaderConfig.reportImageUrl == true) {
                imageUrl
            } else {
                null
            }
            EventSender.send(ProfileEventLog.RdHomepageBackgroundLoadEvent(
                backGroundLoadDuration,
                true,
                -1L,
                showUrl
            ))
            titleViewPresenter?.updateBackground(imageUrl)
            Unit
        }
        // A null or blank URL skips loading: the default drawable is shown and the failure path
        // runs at once.
        if (imageUrl.isNullOrBlank()) {
            findViewById<FrescoImageView>(R.id.iv_influence_bg).setImageDrawable(ProfileBackgroundConfig.defaultDrawable())
            onFailed()
        } else {
            imageUrl.let { url ->
                findViewById<FrescoImageView>(R.id.iv_influence_bg).loadView(
                    FrescoUriHelper.parse(url),
                    config = {
                        setControllerListener(object : BaseControllerListener<ImageInfo>() {
                            // This override routes to onFailed.
                            override fun a(id: String?, throwable: Throwable?) {
                                onFailed()
                            }

                            override fun onFinalImageSet(
                                id: String?,
                                imageInfo: ImageInfo?,
                                anim: Animatable?
                            ) {
                                onSucceed()
                            }
                        })
                    },
                    rootConfig = {
                        b(R.color.nr)
                        c(ProfileBackgroundConfig.defaultDrawable())
                    },
                    fsTrace = FrescoTrace.create("profile", scene = "profile_background")
                )
            }
        }
        // Only the owner's background opens the viewer; on other profiles the click does nothing.
        // It uses the original URL, not the resolved one.
        scaleView.clickDebounce(1000L) {
            if (profile.isSelfProfile()) {
                RouteLauncher.openUrlWithCallback("//buzz/profile/photo", context) {
                    putBoolean("need_show_page_index", false)
                    putBoolean("is_circle", false)
                    putBoolean("show_save_icon", false)
                    putString("scene", "self_profile_header")
                    putParcelable(
                        "media_viewer_item_list",
                        MediaViewerUtils.createItemListFromImages(arrayListOf(profile.backgroundOriginUrl))
                    )
                    // The avatar viewer passes 1 for edit_image_type, and the background passes 2
                    // here.
                    putInt("edit_image_type", 2)
                    putInt("media_viewer_photo_padding", dp(24).toInt())
                    putInt("media_viewer_photo_default_res", ProfileBackgroundConfig.defaultBackgroundRes())
                }
            }
        }
    }

    /**
     * Shows the message icon only on other users' profiles, and only when the IM service enables
     * the entrance; a null isIMAllowed counts as false. Showing the icon also reports an
     * entrance-show event.
     */
    private fun bindIMMessageButton(data: BuzzProfile) {
        if (!data.isSelfProfile() &&
            ClassRegistry.require(IMService::class.java, 613, 2).isMessageEntranceEnabled(data.isIMAllowed == true)) {
            findViewById<SimpleImageView>(R.id.iv_im_message).visibility = View.VISIBLE
            ClassRegistry.require(IMMessageSender::class.java, 611, 2).reportEntranceShow(true, "profile")
            findViewById<SimpleImageView>(R.id.iv_im_message).clickDebounce {
                if (!ClassRegistry.require(AccountService::class.java, 299, 1).isLogin()) {
                    // Uses the host activity, else the top of the activity stack; the click is
                    // dropped when neither is an AppCompatActivity.
                    val activity = context as? AppCompatActivity ?: ActivityStack.getTopActivity() as?
                        AppCompatActivity ?: return@clickDebounce
                    AccountLoginHelper2.login(activity, "msg_homepage") {
                    }
                } else {
                    // A missing userId opens the conversation with 0.
                    enterConversationDetailPage(data.userId ?: 0L)
                }
            }
        } else {
            findViewById<SimpleImageView>(R.id.iv_im_message).visibility = View.GONE
            // Clearing the listener stops a view rebound from a profile with IM from keeping the
            // previous click.
            findViewById<SimpleImageView>(R.id.iv_im_message).setOnClickListener(null)
        }
    }

    /**
     * The user id travels as a string route parameter, with msg_homepage as the entry source.
     */
    private fun enterConversationDetailPage(userId: Long) {
        RouteLauncher.openUrlWithCallback("//im/conversation_detail", context) {
            putString("user_id", "$userId")
            putString("enter_im_from", "msg_homepage")
        }
    }

    /**
     * The visits view is hidden only when the profile has a userId; otherwise its visibility is
     * left unchanged.
     */
    private fun hideProfileVisits(profile: BuzzProfile) {
        profile.userId?.let {
            findViewById<BuzzProfileRecentVisitsView>(R.id.view_profile_visits)?.visibility =
                View.GONE
        }
    }

    /**
     * Reading recommendView here can trigger the lazy inflation. When no card exists, only
     * showRecommend changes, though the transition still starts.
     */
    private fun updateRecommendVisibility(open: Boolean) {
        val root = transitionRoot ?: this
        val transition = AutoTransition()
        transition.duration = 300
        // The transition must begin before the visibility change so that it captures the starting
        // state and animates the change over 300ms.
        TransitionManager.beginDelayedTransition(root, transition)
        showRecommend = open
        (recommendView as? View)?.setViewVisible(open)
    }

    /**
     * Invoked by the button view on a follow click. The card opens automatically only when the
     * click happened, showState is true and recommendations exist. An empty list goes to the
     * listener with userId, unlike toggleRecommend, which uses mediaId.
     */
    private fun setClickFollowView(clicked: Boolean) {
        clickFollowView = clicked

        if (clickFollowView && showState && hasFollowRecommends) {
            if (recommendFollowModel?.followRecommendsList?.size == 0) {
                buzzProfile?.userId?.toLong()?.let {
                    recommendActionListener?.onRecommendAction(it, true)
                }
                return
            }
            toggleRecommend(true)
        }
    }

    /**
     * Stores the prompt config under the current user's id in a map kept in local settings,
     * creating the map when none is stored.
     */
    private fun setProfileGuideCardConfig(config: EditPromptConfig) {
        val uid = ClassRegistry.require(AccountService::class.java, 299, 1).currentUserId()

        SettingsManager.getLocalSettings(IKevaProfileLocalSettings::class).profileGuideCardConfigs.run {
            val allConfig = this ?: HashMap()
            allConfig[uid] = config

            // The whole map is assigned back so that the settings setter persists the change.
            SettingsManager.getLocalSettings(IKevaProfileLocalSettings::class).profileGuideCardConfigs = allConfig
        }
    }

    /**
     * Returns a new default EditPromptConfig when either the map or this user's entry is missing.
     */
    private fun getProfileGuideCardConfig(): EditPromptConfig {
        val uid = ClassRegistry.require(AccountService::class.java, 299, 1).currentUserId()
        return SettingsManager.getLocalSettings(IKevaProfileLocalSettings::class).profileGuideCardConfigs?.run {
            this[uid]
        } ?: EditPromptConfig()
    }

    // Remembers whether the touch started on the recommend card
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val x = ev.rawX
        val y = ev.rawY

        // Recomputed on every event, including moves and ups, from raw screen coordinates. Reading
        // recommendView here can inflate the card on the first touch.
        clickRecommend = isPointInView(recommendView as? View, x.toInt(), y.toInt())

        return super.dispatchTouchEvent(ev)
    }

    /**
     * A null or empty list sets hasFollowRecommends to false and hides the arrow. Call this before
     * toggling so that toggleRecommend and showRecommendList have a model to read.
     */
    fun setRecommendButtonVisibility(data: RecommendFollowModel) {
        recommendFollowModel = data
        hasFollowRecommends = !data.followRecommendsList.isNullOrEmpty()
        findViewById<BuzzProfileButtonView>(R.id.btn_profile_view)?.updateArrowVisibility(hasFollowRecommends)
    }

    /**
     * Binds one profile into every section in a fixed order. The button view's bindData reads
     * mEventParamHelper and lifecycleOwner, so both must be assigned first.
     */
    private fun BuzzProfile.setBaseInfo() {
        loadBackground(this)
        loadAvatar(this)
        findViewById<BuzzProfileUserInfoView>(R.id.user_info_layout).bindProfile(this)
        fl_profile_following?.bindFollowInfo(this)
        hideProfileVisits(this)
        // The card is hidden only if it has already been inflated, so a rebind starts with it
        // closed.
        if (recommendHidden) {
            (recommendView as? View)?.setViewVisible(false)
        }
        // Passes the follow and arrow click handlers as function references, so the button view
        // drives setClickFollowView and clickShowMoreRecommend.
        findViewById<BuzzProfileButtonView>(R.id.btn_profile_view).bindData(
            buzzProfile = this,
            eventParamHelper = mEventParamHelper,
            clickFollow = ::setClickFollowView,
            reportRecommendClick = ::clickShowMoreRecommend,
            lifecycleOwner = lifecycleOwner)
        bindIMMessageButton(this)
        addProfileBanner()
        // Reset last so the next arrow click logs "open" and expands the card.
        showRecommend = false
    }

    /**
     * Receives the user id and true when a recommend open finds an empty list.
     */
    interface RecommendActionListener {
        fun onRecommendAction(userId: Long, followed: Boolean)
    }
}
