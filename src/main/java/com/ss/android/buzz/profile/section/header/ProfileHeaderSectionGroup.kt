/*
 * Builds and binds the profile header. It picks one of two layouts, then fills the background
 * image and the avatar from a ProfileHeaderData fetched through dataParser5 in onBindView. The
 * background load sends timing events and dispatches either a background action or a fallback
 * action on actionDispatcher, depending on whether Fresco delivers the final image. The avatar,
 * and the background on the user's own profile, get throttled click handlers that open the
 * //buzz/profile/photo route with a bundle describing what to show. loadStartTime is shared
 * between bindBackground and its load callbacks.
 */
package com.ss.android.buzz.profile.section.header

import android.graphics.drawable.Animatable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.router.openUrlWithCallback
import com.bytedance.i18n.sdk.core.section.dataparse.DataFetcher
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionGroupPlaceHolderView
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.bytedance.i18n.sdk.fresco.monitor.FrescoTrace
import com.bytedance.i18n.sdk.fresco.util.toFrescoUri
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.bytedance.i18n.settings.AvatarSettings
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo
import com.alvabex.touchtileimageview.ProgressViewHolder
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.media_viewer.MediaViewerUtils
import com.ss.android.buzz.photoviewer.PhotoViewerFragment
import com.ss.android.buzz.profile.section.ProfileBackgroundAction
import com.ss.android.buzz.profile.section.ProfileFallbackAction
import com.ss.android.buzz.profile.statistics.ProfileEventLog
import com.ss.android.buzz.rebranding.IRebrandingConfig
import com.ss.android.buzz.settings.IKevaProfileSettings
import com.ss.android.buzz.settings.config.ProfileHeaderBgConfig
import com.ss.android.buzz.util.ViewClickUtils
import com.ss.android.uilib.avatar.AvatarView
import world.social.group.video.share.R

class ProfileHeaderSectionGroup(
    sectionContext: SectionContext,
    parent: SectionGroup<*>,
    sectionGroupPlaceHolderView: SectionGroupPlaceHolderView
) : SectionGroup<SectionConfig>(sectionContext, parent, sectionGroupPlaceHolderView) {
    /**
     * Fetcher for the header data; onBindView reads it once per bind and passes the same
     * ProfileHeaderData to both binders.
     */
    val dataParser5: DataFetcher<ProfileHeaderData> = fetcherFor()

    /**
     * No condition is checked, so this section group always reports that it can show.
     */
    override fun canShowLogic(): Boolean {
        return true
    }

    fun onUnbindView() {
    }

    override fun createView(group: ViewGroup): View {
        // the rebranded layout is used when the switch is on
        val layout = if (ClassRegistry.getService(IRebrandingConfig::class.java, 183, 2).isRebrandingEnabled()) {
            R.layout.profile_rebranding_header_layout
        } else {
            R.layout.profile_header_layout
        }
        // Because the root is null, the layout_* attributes on the XML root are not resolved
        // against any parent at inflation time.
        return LayoutInflater.from(context).inflate(layout, null)
    }

    /**
     * Start time of the current background load in epoch milliseconds. bindBackground writes it
     * before loading, and both load callbacks read it to compute elapsed time. A later bind
     * overwrites it, so callbacks from an earlier load then measure from the newer start.
     */
    private var loadStartTime: Long = 0
    override fun onBindView() {
        val headerData = dataParser5.fetch()
        bindBackground(headerData)
        bindAvatar(headerData)
    }

    private fun bindAvatar(headerData: ProfileHeaderData) {
        val pendantView = containerView!!.findViewById<AvatarView>(R.id.profile_avatar)
            .apply { visibility = View.INVISIBLE }
        val avatarView = containerView!!.findViewById<AvatarView>(R.id.profile_avatar).apply {
            visibility = View.VISIBLE
        }
        // The thumbnail URL is passed only when thumb avatars are enabled in AvatarSettings;
        // otherwise thumbUrl is null.
        avatarView.loadAvatar(
            headerData.avatarUrl, "profile", "profile_head",
            R.drawable.common_avatar_ic_user_avatar_default,
            thumbUrl = if (AvatarSettings.isThumbAvatarEnabled()) headerData.thumbAvatarUrl else null
        )
        pendantView.loadPendant("profile", "profile_head", headerData.avatarPendantUrl)

        ViewClickUtils.setThrottledClick(avatarView, 1000L) {
            // An original-resolution list is supplied only when original avatars are enabled and
            // originAvatarUrl is non-null; otherwise the viewer receives null alongside the
            // avatarUrl list.
            val originImgList = if (AvatarSettings.isOriginAvatarEnabled() && headerData.originAvatarUrl != null) {
                arrayListOf(BzImage(originalUri = headerData.originAvatarUrl))
            } else {
                null
            }

            // On the user's own profile the viewer opens even when avatarUrl is null. It passes
            // edit_image_type 1 and the default avatar drawable under
            // media_viewer_photo_default_res.
            if (headerData.isSelf()) {
                openUrlWithCallback("//buzz/profile/photo", pendantView.context) {
                    putBoolean("need_show_page_index", false)
                    putBoolean("is_circle", true)
                    putBoolean("show_save_icon", false)
                    putString("scene", "self_profile_header")
                    putParcelable(
                        "media_viewer_item_list",
                        MediaViewerUtils.createItemListFromImages(
                            arrayListOf(headerData.avatarUrl),
                            originImgList = originImgList
                        )
                    )
                    putInt("edit_image_type", 1)
                    // 24dp is converted to pixels for the current screen density, for example 72
                    // px at a density of 3.
                    putInt("media_viewer_photo_padding", 24.dpToPx().toInt())
                    putInt("media_viewer_photo_default_res", R.drawable.common_avatar_ic_user_avatar_default)
                }
            } else if ((headerData.avatarUrl?.isNotEmpty() == true)) {
                openUrlWithCallback("//buzz/profile/photo", pendantView.context) {
                    putBoolean("need_show_page_index", false)
                    putBoolean("is_circle", true)
                    putBoolean("show_save_icon", false)
                    putString("scene", "other_profile_header")
                    putParcelable(
                        "media_viewer_item_list",
                        MediaViewerUtils.createItemListFromImages(
                            arrayListOf(headerData.avatarUrl),
                            originImgList = originImgList
                        )
                    )
                    putString("pendant_url", headerData.avatarPendantUrl)
                    putInt("media_viewer_photo_padding", 24.dpToPx().toInt())
                }
                // Registers a ProgressViewHolder whose viewForIndex ignores the index and returns
                // the view with id iv_profile_header_img inside pendantView, or null if there is
                // none.
                PhotoViewerFragment.register(object : ProgressViewHolder {
                    override fun viewForIndex(index: Any): View? {
                        return pendantView.findViewById<AvatarView>(R.id.iv_profile_header_img)
                    }
                })
            }
        }
    }

    private fun bindBackground(headerData: ProfileHeaderData) {
        // bgUrl is derived from the raw backgroundUrl through ProfileHeaderBgConfig and can still
        // be null or blank, which selects the placeholder branch below.
        val bgUrl = ProfileHeaderBgConfig.getProfileBgUrl(headerData.backgroundUrl)

        // Recorded before either branch, so the immediate failure path also reports an elapsed
        // time of close to 0 ms.
        loadStartTime = System.currentTimeMillis()
        // Sends a failure event with the elapsed ms, a blank flag, 0L and no URL, then dispatches
        // the fallback action. A null bgUrl gives false for the blank flag, a blank one gives
        // true, and a Fresco failure on a real URL gives false.
        val onLoadFailed = {
            val now = System.currentTimeMillis() - loadStartTime
            sendEvent(
                ProfileEventLog.RdHomepageBackgroundLoadEvent(
                    now,
                    bgUrl?.isBlank() ?: false,
                    0L,
                    null
                )
            )
            actionDispatcher.dispatch(ProfileFallbackAction(ProfileHeaderBgConfig.profileHeaderFallbackUrl()))
        }
        // Sends a success event with true and -1L. bgUrl is included only when reportBackgroundUrl
        // is exactly true, so a null flag counts as off. Then it dispatches
        // ProfileBackgroundAction with the URL.
        val onLoadSucceeded = {
            val now = System.currentTimeMillis() - loadStartTime
            sendEvent(
                ProfileEventLog.RdHomepageBackgroundLoadEvent(
                    now,
                    true,
                    -1L,
                    if (obtainSettings<IKevaProfileSettings>().getProfileHeaderConfig().reportBackgroundUrl == true) bgUrl else null
                )
            )
            actionDispatcher.dispatch(ProfileBackgroundAction(bgUrl))
        }
        // Null and blank URLs skip Fresco entirely and call the failure callback directly, so the
        // fallback action is dispatched synchronously during bind.
        if (bgUrl == null || bgUrl.isBlank()) {
            // if background is blank or empty, show placeholder.
            containerView!!.findViewById<FrescoImageView>(R.id.iv_influence_bg)
                .setImageDrawable(ProfileHeaderBgConfig.placeholderDrawable())
            onLoadFailed()
        } else {
            // load background image.
            containerView!!.findViewById<FrescoImageView>(R.id.iv_influence_bg)
                .loadImage(
                    bgUrl.toFrescoUri(),
                    controllerBuilder = {
                        setControllerListener(object : BaseControllerListener<ImageInfo>() {
                            // A Fresco failure goes through the same failure callback as a missing
                            // URL, while the hierarchy shows the placeholder drawable as its
                            // failure image.
                            override fun onFailure(id: String?, throwable: Throwable?) {
                                onLoadFailed()
                            }

                            override fun onFinalImageSet(
                                id: String?,
                                imageInfo: ImageInfo?,
                                animatable: Animatable?
                            ) {
                                // Only the final image triggers success and the background action.
                                onLoadSucceeded()
                            }
                        })
                    },
                    hierarchyBuilder = {
                        setPlaceholderImage(R.color.nr)
                        setFailureImage(ProfileHeaderBgConfig.placeholderDrawable())
                    },
                    trace = FrescoTrace.create(businessTag = "profile", techTag = "profile_background")
                )
        }

        // set bg image click listener
        containerView!!.findViewById<FrescoImageView>(R.id.iv_influence_bg).apply {
            // The tap handler is set even while the placeholder is showing. Only the user's own
            // profile opens the viewer; for other users the click does nothing.
            ViewClickUtils.setThrottledClick(this, 1000L) {
                if (headerData.isSelf()) {
                    openUrlWithCallback("//buzz/profile/photo", this@ProfileHeaderSectionGroup.context) {
                        putBoolean("need_show_page_index", false)
                        // Unlike the avatar viewer, the background is not shown as a circle, uses
                        // backgroundOriginUrl rather than backgroundUrl, and passes
                        // edit_image_type 2.
                        putBoolean("is_circle", false)
                        putBoolean("show_save_icon", false)
                        putString("scene", "self_profile_header")
                        putParcelable(
                            "media_viewer_item_list",
                            MediaViewerUtils.createItemListFromImages(arrayListOf(headerData.backgroundOriginUrl))
                        )
                        putInt("edit_image_type", 2)
                        putInt("media_viewer_photo_padding", 24.dpToPx().toInt())
                        // The default resource comes from ProfileHeaderBgConfig, the same config
                        // that supplies the header placeholder drawable.
                        putInt("media_viewer_photo_default_res", ProfileHeaderBgConfig.placeholderResId())
                    }
                }
            }
        }
    }

    companion object {
    }
}
