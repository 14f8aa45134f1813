/*
 * Shows a reposted video inside a feed card. It is a FrameLayout that inflates a repost layout
 * holding a user header, a content view, a video cover and a deleted notice, and it hands those
 * children to a VideoCoverContract presenter. The presenter must be assigned before bind, because
 * the click listener calls it. showDeletedState switches the four children's visibility, and
 * resetView restores it when the view is reused. Attaching to a window goes through
 * prepareForAttach, which may preload the view before the framework's attach handling runs.
 */
package com.ss.android.buzz.section.mediacover.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.i18n.android.feed.view.FeedPreloadHelper
import com.bytedance.i18n.android.feed.view.HeloPreloadAndReusableView
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewReuseHelper
import com.ss.android.buzz.section.content.BuzzContentCallbacks
import com.ss.android.buzz.section.content.BuzzFeedContentView
import com.ss.android.buzz.section.head.BuzzHeaderContract
import com.ss.android.buzz.section.head.userhead.BuzzRepostUserHeadView
import com.ss.android.buzz.section.mediacover.IBuzzVideoMediaContract
import com.ss.android.buzz.section.mediacover.VideoCoverContract
import com.ss.android.buzz.section.mediacover.model.BaseCoverModel
import com.ss.android.buzz.section.mediacover.model.VideoRepostModel
import com.ss.android.uilib.base.SSTextView
import kotlinx.android.extensions.LayoutContainer
import world.social.group.video.share.R
import java.util.Locale

open class BuzzVideoRepostMediaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), HeloPreloadAndReusableView, VideoCoverContract.VideoCoverContractView, MediaCoverView, LayoutContainer {
    /**
     * Once blockTouches sets this, dispatchTouchEvent swallows every event; nothing in this class
     * clears it, resetView included.
     */
    private var touchBlocked = false
    override lateinit var presenter: VideoCoverContract.VideoCoverContractPresenter
    /**
     * Backs locale; reading locale before it is set throws, as with any unassigned lateinit.
     */
    private lateinit var mLocal: Locale

    override var locale: Locale
        get() = mLocal
        set(value) {
            mLocal = value
        }

    /**
     * init calls this during construction, so an override runs before the subclass's own fields
     * are initialised and should return a plain resource id, as BuzzVideoRepostMediaViewNew does.
     */
    open fun getLayoutResId(): Int {
        return R.layout.feed_buzz_repost_video_cover_layout
    }

    override fun getView(): View {
        return super<HeloPreloadAndReusableView>.getView()
    }

    override fun getCtx(): Context {
        return getContext()
    }

    override val containerView: View
        get() = this

    init {
        // Inflating into this view makes the layout's children descendants of it, which the
        // findViewById lookups in the other methods rely on.
        inflateLayout()
        ViewReuseHelper.register(this, context)
    }

    private fun inflateLayout() {
        FrameLayout.inflate(getContext(), getLayoutResId(), this)
    }

    fun blockTouches() {
        touchBlocked = true
    }

    override fun getFeedContentView(): BuzzContentCallbacks.ContentCallbackBase {
        return findViewById<BuzzFeedContentView>(R.id.video_content_view) as BuzzContentCallbacks.ContentCallbackBase
    }

    override fun getHeaderView(): BuzzHeaderContract.TopicHeadView {
        return findViewById<BuzzRepostUserHeadView>(R.id.user_head_view)
    }

    override val rootViewGroup: ViewGroup
        get() = this

    override var coverWidth = 0

    override var vEnabled: Boolean
        get() = isEnabled
        set(value) {
            isEnabled = value
        }

    override fun getVideoCoverView(): IBuzzVideoMediaContract.VideoCoverView {
        return findViewById<BuzzVideoMediaViewNewCard>(R.id.video_media_cover) as IBuzzVideoMediaContract.VideoCoverView
    }

    companion object {
        fun prepareForAttach(view: BuzzVideoRepostMediaView) {
            // Preloading is skipped when the feed delay flag is on; either way the framework's
            // attach handling runs afterwards through attachToWindow.
            if (!TempSettings.getInstance().feedShowTaskDelayFlagB) {
                FeedPreloadHelper.preload(view)
            }
            view.attachToWindow()
        }
    }

    override fun resetView() {
        super<HeloPreloadAndReusableView>.resetView()
        // Restores the normal state for reuse but leaves the user header hidden, unlike
        // showDeletedState(false), which shows it.
        findViewById<SSTextView>(R.id.video_delete_view).visibility = View.GONE
        findViewById<BuzzFeedContentView>(R.id.video_content_view).visibility = View.VISIBLE
        findViewById<View>(R.id.video_media_cover).visibility = View.VISIBLE
        findViewById<BuzzRepostUserHeadView>(R.id.user_head_view).visibility = View.GONE
    }

    override fun bindCover(media: BaseCoverModel) {
        // Any model that is not a VideoRepostModel throws ClassCastException here.
        bind(media as VideoRepostModel)
    }

    override fun attachActivity(activity: Activity) {
        super<HeloPreloadAndReusableView>.attachActivity(activity)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Returning true reports the event as handled, so neither this view nor its children
        // react, including the click listener set in bind.
        if (touchBlocked) {
            return true
        }

        return super.dispatchTouchEvent(ev)
    }

    fun bind(data: VideoRepostModel) {
        visibility = View.VISIBLE
        // Clicks anywhere on the card go to the presenter, so presenter must be assigned before
        // the first click.
        setOnClickListener {
            presenter.onCoverClicked()
        }
    }

    override fun bindWithPayload(data: VideoRepostModel, payload: Any?) {
        // Payload updates need no work for this view.
    }

    override fun showDeletedState(show: Boolean) {
        if (show) {
            findViewById<SSTextView>(R.id.video_delete_view).visibility = View.VISIBLE
            findViewById<BuzzFeedContentView>(R.id.video_content_view).visibility = View.GONE
            findViewById<View>(R.id.video_media_cover).visibility = View.GONE
            findViewById<BuzzRepostUserHeadView>(R.id.user_head_view).visibility = View.GONE
        } else {
            findViewById<SSTextView>(R.id.video_delete_view).visibility = View.GONE
            findViewById<BuzzFeedContentView>(R.id.video_content_view).visibility = View.VISIBLE
            findViewById<View>(R.id.video_media_cover).visibility = View.VISIBLE
            findViewById<BuzzRepostUserHeadView>(R.id.user_head_view).visibility = View.VISIBLE
        }
    }

    fun setCoverViewType(type: IBuzzVideoMediaContract.ViewType, includeBack: Boolean) {
        getVideoCoverView().setViewType(type, includeBack)
    }

    fun attachToWindow() {
        // Lets prepareForAttach reach the superclass attach handling, because onAttachedToWindow
        // below is overridden to go through prepareForAttach instead.
        super.onAttachedToWindow()
    }

    override fun onAttachedToWindow() {
        // There is no direct super call here; it happens inside prepareForAttach, after any
        // preload.
        prepareForAttach(this)
    }
}
