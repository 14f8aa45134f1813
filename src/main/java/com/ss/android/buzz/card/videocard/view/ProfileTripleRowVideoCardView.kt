/*
 * Shows one video cell of a profile grid, kept at a fixed height-to-width ratio, and is built to
 * be recycled between posts. The constructor inflates the layout and registers the view for reuse.
 * bind fills the cover image, the play count, the click behaviour and the just-watched overlay
 * from a BuzzProfileAlbumCardModel. reset hides the removed-post icon and the overlay before the
 * view is used again. Attaching to a window goes through the companion's reattach, which may
 * preload the view before the base attach runs.
 */
package com.ss.android.buzz.card.videocard.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import com.android.ss.fresco.createThumbImageRequest
import com.bytedance.article.common.impression.ImpressionFrameLayout
import com.bytedance.i18n.android.feed.view.FeedPreloadHelper
import com.bytedance.i18n.android.feed.view.HeloPreloadAndReusableView
import com.bytedance.i18n.business.relation.data.RelationshipRepository
import com.bytedance.i18n.business.service.image.IPlaceholderService
import com.bytedance.i18n.business.service.profile.IProfileVideoClickService
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewReuseHelper
import com.bytedance.i18n.sdk.fresco.util.FrescoUriHelper
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.ss.android.buzz.card.albumcard.model.BuzzProfileAlbumCardModel
import com.ss.android.buzz.card.albumcard.view.DroppedPostNavigator
import com.ss.android.buzz.component.gallery.viewmodel.GalleryViewModel
import com.ss.android.buzz.feed.data.DroppedPostChecker
import com.ss.android.buzz.profile.statistics.ProfileEventLog
import com.ss.android.buzz.settings.IKevaProfileSettings
import com.ss.android.buzz.util.BuzzUtil
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSTextView
import com.ss.android.utils.app.CountFormatter
import world.social.group.video.share.R

class ProfileTripleRowVideoCardView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defAttr: Int = 0
) : ImpressionFrameLayout(context, attributeSet, defAttr), HeloPreloadAndReusableView, VideoCardView  {
    /**
     * Height-to-width ratio used by onMeasure; a width of 300 px gives a height of 399 px (300 ×
     * 1.333 = 399.9, truncated).
     */
    private var aspectRatio = 1.333f;

    init {
        // Passing this as the root attaches the layout's children directly to this view, so the
        // findViewById calls in bind and reset find them.
        inflate(context, R.layout.profile_triple_row_vieo_card_layout,
                this)
        ViewReuseHelper.register(this, context)
    }

    override fun getView(): View {
        // The qualified super picks the HeloPreloadAndReusableView implementation of getView.
        return super<HeloPreloadAndReusableView>.getView()
    }

    override fun reset() {
        // Hides both markers that bind can show, so a recycled view does not keep the previous
        // post's removed icon or overlay until bind sets them again.
        super<HeloPreloadAndReusableView>.reset()
        findViewById<View>(R.id.iv_post_remove)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.just_watched_shadow)?.visibility = View.GONE
    }

    override fun onBindActivity(activity: Activity) {
        super<HeloPreloadAndReusableView>.onBindActivity(activity)
    }

    /**
     * Debounced click handler for dropped posts that opens the dropped-post H5 page for the
     * model's item; a null view or a null item does nothing.
     */
    private class AlbumClickListener(time: Long,
                                     private val model: BuzzProfileAlbumCardModel) : DebouncedClickListener(time) {
        override fun onDebouncedClick(v: View?) {
            if (v != null) {
                model.item?.let {
                    DroppedPostNavigator.jumpToDroppedH5Page(it)
                }
            }
        }
    }


    /**
     * Each call replaces the click listener and sets the removed icon and the overlay in both
     * branches, so a reused view always gets this model's state.
     */
    override fun bind(model: BuzzProfileAlbumCardModel, eventParamHelper: EventParamHelper, lifecycleOwner: LifecycleOwner?) {
        // The image is loaded only when the model has a URL that FrescoUriHelper can parse;
        // otherwise this method leaves the image view untouched.
        model.image?.url?.let {
            FrescoUriHelper.parse(it)?.let { imageUri ->
                findViewById<FrescoImageView>(R.id.image).load(imageUri,
                    null,
                    {
                        val thumb = model.image.createThumbImageRequest()
                        c(thumb)
                    },
                    {

                        // The placeholder key joins cacheName and id with an underscore, e.g.
                        // cacheName "profile" and id 42 give "profile_42".
                        b(ClassRegistry.require(IPlaceholderService::class.java, 202, 1).getPlaceholder("${model.cacheName}_${model.id}", model.image))
                    }, BuzzUtil.getImageTag(this, BuzzProfileAlbumCardModel::class.simpleName))
            }
        }
        // A missing video or play count is formatted as 0.
        findViewById<SSTextView>(R.id.play_times).text = CountFormatter.format(context, model.video?.videoPlayTimes ?: 0)

        if (DroppedPostChecker.isDropped(model.item)) {
            findViewById<View>(R.id.iv_post_remove)?.visibility = View.VISIBLE
            // Uses REVOCABLE_MINI_INTERVAL as the debounce interval.
            setOnClickListener(AlbumClickListener(DebouncedClickListener.REVOCABLE_MINI_INTERVAL, model))
        } else {
            findViewById<View>(R.id.iv_post_remove)?.visibility = View.GONE
            // A click reports through IProfileVideoClickService, then updates the gallery's focus,
            // then may dispatch the just-watched click event.
            setOnClickListener {
                ClassRegistry.require(IProfileVideoClickService::class.java, 142, 2).onVideoClick(eventParamHelper, emptyMap())

                (lifecycleOwner as? Fragment)?.let {
                    // The ViewModelProvider is scoped to the fragment, so the focus is set on that
                    // fragment's GalleryViewModel; a null owner or one that is not a Fragment
                    // skips this step.
                    ViewModelProvider(it).get(GalleryViewModel::class.java).focusedKey.b(model.uniqueKey())
                }

                // The condition is checked again at click time, so it reads the setting and
                // isViewed as they are at the moment of the click, not at bind time.
                if (obtainSettings(IKevaProfileSettings::class).profileVideoTabJustWatchedConfig.isEnabled
                        && model.extraFlag == true
                        && model.isViewed().not()) {
                    trackClickImmersiveAlt(model, eventParamHelper)
                }
            }
        }

        // The overlay needs all three checks: the setting is enabled, extraFlag is exactly true
        // (null or false fails) and the post is not yet viewed. When they hold, the impression
        // event is dispatched during bind.
        if (obtainSettings(IKevaProfileSettings::class).profileVideoTabJustWatchedConfig.isEnabled
            && model.extraFlag == true
                && model.isViewed().not()) {
            findViewById<RelativeLayout>(R.id.just_watched_shadow)?.visibility = View.VISIBLE
            trackClickImmersive(model, eventParamHelper)
        } else {
            findViewById<RelativeLayout>(R.id.just_watched_shadow)?.visibility = View.GONE
        }
    }

    /**
     * The event is dispatched only if the relationship LiveData exists and currently holds a
     * value. A post without an author looks up user 0, and each follow flag is sent as "1" or "0".
     */
    private fun trackClickImmersive(model: BuzzProfileAlbumCardModel, helper: EventParamHelper) {
        val userId = model.author?.userId ?: 0L
        RelationshipRepository.getInstance()
                .getRelationshipLiveData(userId)
                ?.value
            ?.let {
                AsyncEventDispatcher.dispatch(ProfileEventLog.JustWatchedGroupImpressionEvent(
                    "click_immersive_viewer",
                    model.mediaId.toString(),
                    "646",
                    "0",
                    (if (it.isFollowedByMe) 1 else 0).toString(),
                    (if (it.isFollowingMe) 1 else 0).toString()
                ))
            }
    }

    /**
     * Same lookup and guards as trackClickImmersive, but dispatches the click event type; it is
     * called from the regular click listener.
     */
    private fun trackClickImmersiveAlt(model: BuzzProfileAlbumCardModel, helper: EventParamHelper) {
        val userId = model.author?.userId ?: 0L
        RelationshipRepository.getInstance()
            .getRelationshipLiveData(userId)
            ?.value
            ?.let {
                AsyncEventDispatcher.dispatch(
                    ProfileEventLog.JustWatchedGroupClickEvent(
                        "click_immersive_viewer",
                        model.mediaId.toString(),
                        "646",
                        "0",
                        (if (it.isFollowedByMe) 1 else 0).toString(),
                        (if (it.isFollowingMe) 1 else 0).toString()
                    )
                )
            }
    }

    companion object{
        // Preloads the view unless the launch optimisation is on, then runs the regular attach.
        fun reattach(view: ProfileTripleRowVideoCardView) {
            if(!TempSettings.launchOptConfig.isEnabled()) {
                FeedPreloadHelper.preload(view)
            }
            view.onAttachedToWindowSuper()
        }
    }
    /**
     * Routes the attach through the companion so the preload can run before the base attach.
     */
    override fun onAttachedToWindow() {
        reattach(this)
    }

    /**
     * Gives the companion access to the base attach; calling onAttachedToWindow here would loop
     * back into reattach.
     */
    fun onAttachedToWindowSuper() = super.onAttachedToWindow()


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        // Takes the size the parent offers, with 0 as the default when the spec is unspecified.
        setMeasuredDimension(View.getDefaultSize(0, widthMeasureSpec),
                View.getDefaultSize(0, heightMeasureSpec))

        val childWidthSize = measuredWidth
        // A measured width of 300 gives a height of 399.
        val childHeightSize = (measuredWidth * aspectRatio).toInt()
        var widthMeasureSpec = widthMeasureSpec
        var heightMeasureSpec = heightMeasureSpec
        widthMeasureSpec = childWidthSize.toSpec(View.MeasureSpec.EXACTLY)
        heightMeasureSpec = childHeightSize.toSpec(View.MeasureSpec.EXACTLY)

        // The exact specs make FrameLayout measure the children at this size and set the final
        // measured size to width by width × aspectRatio, replacing the provisional values above.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }


    private fun Int.toSpec(mode: Int): Int {
        return View.MeasureSpec.makeMeasureSpec(this, mode)
    }

}
