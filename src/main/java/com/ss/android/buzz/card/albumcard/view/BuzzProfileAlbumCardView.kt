/*
 * Square feed cell that shows one BuzzProfileAlbumCardModel. Construction inflates the layout and
 * registers with ViewReuseHelper. bindData then copies the model's tracking fields into the
 * caller's EventParamHelper, loads the image through Fresco, toggles the gif, video and removed
 * badges, and sets the click handler. prepareForReuse hides those three badges before the next
 * bind. On attach, preload runs first unless the launch optimization setting is enabled.
 */
package com.ss.android.buzz.card.albumcard.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.LifecycleOwner
import com.android.ss.fresco.createThumbImageRequest
import com.bytedance.i18n.android.feed.view.FeedPreloadHelper
import com.bytedance.i18n.android.feed.view.HeloPreloadAndReusableView
import com.bytedance.i18n.business.service.event.CardClickEventService
import com.bytedance.i18n.business.service.image.PlaceholderDrawableService
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewReuseHelper
import com.bytedance.i18n.sdk.fresco.util.FrescoUriHelper
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.buzz.card.albumcard.model.BuzzProfileAlbumCardModel
import com.ss.android.buzz.component.gallery.viewmodel.GalleryViewModel
import com.ss.android.buzz.feed.data.isPostDropped
import com.ss.android.buzz.settings.IKevaProfileSettings
import com.ss.android.buzz.util.ImageSceneHelper
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.base.setViewVisible
import world.social.group.video.share.R

class BuzzProfileAlbumCardView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SquareImpressionFrameLayout(context, attributeSet, defStyleAttr), HeloPreloadAndReusableView {

    init {
        // Inflating with this as the parent makes the layout's views children of this card, so
        // findViewById on the card reaches them.
        View.inflate(context, R.layout.profile_layout_profile_album_card_view, this)
        ViewReuseHelper.attach(this, context)
    }

    override fun prepareForReuse() {
        // The qualified super call runs the interface's implementation before the badges are
        // reset.
        super<HeloPreloadAndReusableView>.prepareForReuse()
        findViewById<SSTextView>(R.id.gif_icon)?.visibility = View.GONE
        findViewById<SimpleImageView>(R.id.video_icon)?.visibility = View.GONE
        findViewById<View>(R.id.iv_post_remove)?.visibility = View.GONE
    }

    /**
     * Nothing happens unless the owner is a Fragment that is not detached; a null or non-Fragment
     * owner is silently ignored. The event goes to the fragment-scoped GalleryViewModel, carrying
     * the model's unique key.
     */
    private fun openGallery(data: BuzzProfileAlbumCardModel, lifecycleOwner: LifecycleOwner?) {
        val fragment = lifecycleOwner as? Fragment
        if (fragment != null && !fragment.isDetached) {
            ViewModelProvider(fragment).get(GalleryViewModel::class.java).openGalleryEvent.send(data.uniqueKey())
        }
    }

    /**
     * Mutates the helper passed in, and that same helper is later captured by the normal click
     * listener. Unlike the model's impression extras, article_class here is not lowercased.
     */
    private fun addEventParams(data: BuzzProfileAlbumCardModel, eventParamHelper: EventParamHelper) {
        eventParamHelper.put("group_id", data.groupId)
        eventParamHelper.put("item_id", data.itemId)
        eventParamHelper.put("item_id", data.itemId)
        eventParamHelper.put("is_repost_article_class", false)
        eventParamHelper.put("article_class", data.articleClass)
        eventParamHelper.put("root_article_class", data.articleClass)
        eventParamHelper.put("root_gid", data.groupId)
        eventParamHelper.put("repost_level", 0)
        val imprIdValue = data.imprId.toLongOrNull()
        if (imprIdValue == null || imprIdValue != 0L) {
            eventParamHelper.put("impr_id", data.imprId)
        }
        eventParamHelper.put("log_pb", data.logPb)
        val mediaId = data.mediaId
        eventParamHelper.put("media_id", mediaId ?: 0L)
        eventParamHelper.put("media_name", data.mediaName)
        val author = data.author
        eventParamHelper.put("author_id", author?.id?.toString())
    }

    fun bindData(data: BuzzProfileAlbumCardModel, eventParamHelper: EventParamHelper, lifecycleOwner: LifecycleOwner?) {
        addEventParams(data, eventParamHelper)
        // The setting is read on every bind, so a change takes effect on the next bind.
        val profileGalleryFeedLoadThumbnail = obtainSettings(IKevaProfileSettings::class).getProfileGalleryFeedLoadThumbnail()
        val url = data.image.url
        // If there is no URL or it fails to parse, no load call is made at all.
        if (url != null) {
            val uri = FrescoUriHelper.parseUri(url)
            if (uri != null) {
                findViewById<FrescoImageView>(R.id.image).loadUri(
                    uri,
                    null,
                    {
                        // Stops animated images from playing on their own in the cell.
                        setAutoPlayAnimations(false)
                        // When the setting is on, Fresco shows the thumbnail request first and
                        // then the full image.
                        setLowResImageRequest(if (profileGalleryFeedLoadThumbnail) data.image.createThumbImageRequest() else null)
                    },
                    {
                        // The placeholder key joins group id and model id: group 42 with model id
                        // 7 gives "42_7".
                        setPlaceholderImage(ClassRegistry.getService(PlaceholderDrawableService::class.java, 202, 1).getPlaceholder("${data.groupId}_${data.id}", data.image))
                    },
                    ImageSceneHelper.getScene(this, BuzzProfileAlbumCardModel::class.simpleName)
                )
            }
        }
        setViewVisible(findViewById<SSTextView>(R.id.gif_icon), data.image.isGif)
        val simpleImageView = findViewById<SimpleImageView>(R.id.video_icon)
        var showVideoIcon = false
        if (data.video != null) {
            // The check lowercases with the default locale. A null item gives a null class, so the
            // icon stays hidden.
            val lowerCase = data.item?.articleClass?.toLowerCase()
            if (lowerCase == "video") {
                showVideoIcon = true
            }
        }
        // The video icon shows only when the model has a video and the item's class is "video",
        // ignoring case.
        setViewVisible(simpleImageView, showVideoIcon)
        // A dropped post opens the drop notice page instead of the gallery.
        if (isPostDropped(data.item)) {
            findViewById<View>(R.id.iv_post_remove)?.visibility = View.VISIBLE
            val interval = DebouncedClickListener.DEFAULT_INTERVAL
            // Repeated taps inside the default interval are debounced.
            setOnClickListener(DroppedPostClickListener(interval, data))
        } else {
            findViewById<View>(R.id.iv_post_remove)?.visibility = View.GONE
            // Each bind replaces the previous listener. A tap first sends the click event with
            // this bind's params, then opens the gallery.
            setOnClickListener {
                ClassRegistry.getService(CardClickEventService::class.java, 142, 2).sendClickEvent(eventParamHelper, emptyMap())
                openGallery(data, lifecycleOwner)
            }
        }
    }

    fun performAttach() {
        // Calls the superclass's attach directly, bypassing the preload logic in the override
        // below.
        super.onAttachedToWindow()
    }

    public override fun onAttachedToWindow() {
        // Preloading happens here only while the launch optimization config is disabled.
        if (!TempSettings.launchOptConfig.isEnabled()) {
            FeedPreloadHelper.preload(this)
        }
        performAttach()
    }

    class DroppedPostClickListener(
        interval: Long,
        private val model: BuzzProfileAlbumCardModel
    ) : DebouncedClickListener(interval) {
        override fun onDebouncedClick(view: View?) {
            // Does nothing when the view or the model's item is null.
            if (view != null) {
                model.item?.jumpToDroppedH5Page()
            }
        }
    }
}
