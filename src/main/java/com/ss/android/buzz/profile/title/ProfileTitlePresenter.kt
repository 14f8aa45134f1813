/*
 * Connects a profile title view to one profile and to the actions its buttons trigger. Assigning
 * titleView wires the view back to this presenter, hands it the lifecycle owner, badge and channel
 * flags, and resets its scroll state; updateProfile then stores a profile and binds it. The block
 * dialog and sharing read that stored profile, so neither does anything before one is set. Scroll
 * offsets become a fraction passed to the view, and blur bitmaps are fetched asynchronously and
 * applied to whichever view is attached when they arrive.
 */
package com.ss.android.buzz.profile.title

import android.app.Activity
import android.graphics.Bitmap
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.business.settings.api.entry.SettingsEntryService
import com.bytedance.i18n.business.title.service.TitleMenuProvider
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.router.openUrlWithCallback
import com.facebook.imagepipeline.request.ImageRequest
import com.bytedance.i18n.sdk.fresco.monitor.FrescoTrace
import com.bytedance.i18n.sdk.fresco.prefetch.ImagePrefetcher
import com.bytedance.i18n.sdk.fresco.callback.ResultCallback
import com.ss.android.application.app.util.PagePositionUtils
import com.ss.android.buzz.account.AccountUtils
import com.ss.android.buzz.IPresenter
import com.ss.android.buzz.block.BlockManager
import com.ss.android.buzz.block.BlockUserDialog
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.detailaction.ShareActionMenu
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.EventDefine
import com.ss.android.uilib.utils.ViewUtils
import kotlin.math.abs

class ProfileTitlePresenter(val lifecycleOwner: LifecycleOwner,
                            val badgeShow: Boolean,
                            var gpChannel: Boolean = false,
                            var callback: (() -> Unit)?) : IPresenter {

    constructor(lifecycleOwner: LifecycleOwner, menuProvider: TitleMenuProvider?, titleCallback: (() -> Unit)?) :
        this(lifecycleOwner, false, false, titleCallback)

    companion object

    /**
     * A non-null view gets this presenter's state and then updateScroll(1f, 0), so a newly
     * attached title starts at the fully scrolled-in value; assigning null only clears the
     * reference.
     */
    var titleView: BuzzNativeProfileTitleView? = null
        set(value) {
            field = value
            if (value != null) {
                value.presenter = this
                value.lifecycleOwner = lifecycleOwner
                value.badgeShow = badgeShow
                value.setGPChannel(gpChannel)
                updateScroll(1f, 0)
            }
        }

    var eventParams: EventParamHelper? = null

    var debugEnable = false
        private set

    private var profile: BuzzProfile? = null

    /**
     * Resolved once when the presenter is built; when null, share() still writes its event params
     * but opens no dialog.
     */
    private val shareHelper: ShareActionMenu? = ClassRegistry.require(ShareActionMenu::class.java, 286, 2)

    fun bindProfile(animate: Boolean) {
        // Does nothing until updateProfile has stored a profile, or while no view is attached.
        val profile = profile
        if (profile != null) {
            titleView?.bindProfile(profile, eventParams, callback, animate)
        }
    }

    fun openSettings() {
        val view = titleView
        if (view != null) {
            val uiContext = view.context
            if (uiContext != null) {
                // Reports the settings entry first, then opens the settings route with the
                // profile's permission flags, each false when no profile is loaded yet.
                ClassRegistry.require(SettingsEntryService::class.java, 254, 2).onEnterSettings("me_tab")
                openUrlWithCallback("//topbuzz/setting", uiContext) {
                    putBoolean("isShowAmplify", profile?.settingUgcPermissionShow ?: false)
                    putBoolean("isAlertAmplify", profile?.settingUgcPermissionAlert ?: false)
                    putBoolean("isShowTemplateProgram", profile?.settingMemePermissionShow ?: false)
                    putString("enter_from", "homepage_setting")
                }
            }
        }
    }

    fun showActionMenu() {
        // Needs an Activity context; a view hosted in any other context shows no dialog.
        val activity = titleView?.context as? Activity
        if (activity != null) {
            val profile = profile
            if (profile != null) {
                val blockManager = ClassRegistry.require(BlockManager::class.java, 226, 2)
                // Falls back to a fresh EventParamHelper tagged with this class's name when no
                // params were supplied.
                BlockUserDialog(activity, (eventParams ?: EventParamHelper(null, javaClass.name)), profile, blockManager).show()
            }
        }
    }

    fun share() {
        profile?.let {
            val userProfile = AccountUtils.accountHelper.isCurrentUser(it.userId ?: 0L)
            val mediaId = it.mediaId ?: 0L
            val userId = it.userId ?: 0L
            val dialogContext = titleView?.context
            val activity = dialogContext as? Activity
            if (activity != null) {
                // The keys are written into the shared eventParams object itself, so they stay on
                // it afterwards; with null params the dialog receives null.
                eventParams?.apply {
                    putString("homepage_type", if (userProfile) "own_user_homepage" else "other_user_homepage")
                    putLong("media_id", mediaId)
                    putLong("user_id", userId)
                    putString("share_type", "user")
                    putString("position", PagePositionUtils.getPositionName(EventDefine.SharePositionV1.HOMEPAGE))
                }
                val shareUrl = it.shareUrl ?: ""
                shareHelper?.showProfileDialog(activity, it, shareUrl, EventDefine.SharePositionV1.HOMEPAGE, eventParams)
            }
        }
    }

    fun setCollapsed(collapsed: Boolean) {
        // Collapsing marks the title visible; expanding cancels any pending show.
        if (collapsed) {
            titleView?.markVisible()
        } else {
            titleView?.cancelPending()
        }
    }

    fun loadBlurBackground(resId: Int) {
        val fst = FrescoTrace.Factory.create("profile", scene = "profile_title")
        // Only success is handled; titleView is read when the bitmap arrives, so a view cleared in
        // the meantime gets nothing.
        ImagePrefetcher.fetchBitmap(titleView?.context, resId, fst, object : ResultCallback<Bitmap> {
            override fun onSuccess(request: ImageRequest, result: Bitmap) {
                titleView?.setBlurBackground(result)
            }
        })
    }

    fun loadBlurBackgroundUrl(url: String?) {
        // Null or blank URLs start no request and leave the current background as it is.
        if (url.isNullOrBlank()) {
            return
        }
        val fst = FrescoTrace.Factory.create("profile", scene = "profile_title")
        ImagePrefetcher.fetchBitmapFromUrl(titleView?.context, url, fst, object : ResultCallback<Bitmap> {
            override fun onSuccess(request: ImageRequest, result: Bitmap) {
                titleView?.setBlurBackground(result)
            }
        })
    }

    override fun onDestroy() {

    }

    fun updateProfile(profile: BuzzProfile, animate: Boolean) {
        // Stored before binding because bindProfile(animate) reads this field, not a parameter.
        this.profile = profile
        bindProfile(animate)
    }

    /** Binds profile to the title bar, the Me tab's as well as another user's page. */
    fun bindProfile(profile: BuzzProfile, isProfileTab: Boolean) = updateProfile(profile, false)

    /** Binds the profile again after the signed-in account changed. */
    fun refreshLoginState(isProfileTab: Boolean) = bindProfile(false)

    /** A hidden page drops the title's pending show. */
    fun onVisibilityChanged(isVisible: Boolean) {
        if (!isVisible) {
            titleView?.cancelPending()
        }
    }

    fun setDebugEnable(enable: Boolean) {
        debugEnable = enable
    }

    fun updateScroll(delta: Float, absY: Int) {
        titleView?.onScroll(delta, absY)
    }

    // The title fades in over the first 77dp of scrolling.
    fun onScrollChanged(l: Int, t: Int) {
        val uiContext = titleView?.context
        if (uiContext != null) {
            val dy = abs(l)
            val maxScroll = ViewUtils.dpToPx(uiContext, 77).toInt()
            if (maxScroll > 0) {
                // The fraction is the offset over maxScroll and is not capped: at density 2,
                // maxScroll is 154px, so l = 77 gives 0.5 and l = 308 gives 2.0; the sign of l is
                // dropped.
                updateScroll(abs(if (dy > 0) dy.toFloat() / maxScroll else 0.0f), abs(l))
            } else {
                // If 77dp converts to zero pixels, the title is treated as fully scrolled, which
                // avoids dividing by zero.
                updateScroll(1f, abs(l))
            }
        }
    }
}
