/*
 * A FrameLayout feed card for a text repost. On construction it inflates its layout, registers
 * with a view-reuse helper and exposes its header, content and pre-link child views to a
 * presenter. bindModel shows the card and sends clicks to the presenter, while showDeleted and
 * resetForReuse switch which child views are visible. Attaching to a window goes through the
 * companion's preloadAndAttach, which notifies the feed preload helper unless a setting turns that
 * off, then runs the real FrameLayout attach.
 */
package com.ss.android.buzz.section.mediacover.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.bytedance.i18n.android.feed.view.FeedPreloadHelper
import com.bytedance.i18n.android.feed.view.HeloPreloadAndReusableView
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewReuseHelper
import com.ss.android.buzz.section.content.IBuzzFeedContentContract
import com.ss.android.buzz.section.head.BuzzHeaderContract
import com.ss.android.buzz.section.mediacover.PreLinkCoverContract
import com.ss.android.buzz.section.mediacover.model.SimpleRepostModel
import com.ss.android.buzz.section.prelink.IBuzzPreLinkContract
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.feed_buzz_text_repost_layout.*
import world.social.group.video.share.R
import java.util.Locale

public class BuzzTextRepostView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), HeloPreloadAndReusableView, PreLinkCoverContract.PreLinkCoverView, MediaCoverView, LayoutContainer {
    /**
     * Must be assigned before the first click, because the click listener calls it and a lateinit
     * read before assignment throws.
     */
    override lateinit var presenter: PreLinkCoverContract.PreLinkCoverPresenter

    /**
     * Must be set before locale is read, since the getter returns this lateinit field directly.
     */
    lateinit var mLocale: Locale

    var locale: Locale
        get() = mLocale
        set(value) {
            mLocale = value
        }

    /**
     * Sets the flag that dispatchTouchEvent checks, so from then on neither this card nor its
     * children receive touches.
     */
    public fun lockTouch() {
        this.touchLocked = true
    }

    // While set, every touch event is consumed without being dispatched.
    private var touchLocked: Boolean = false

    override val view: View
        get() = super<HeloPreloadAndReusableView>.view

    override val ctx: Context
        get() = getContext()

    override val headerView: BuzzHeaderContract.TopicHeadView
        get() = user_head_view

    /**
     * The synthetic child is cast on every read, so a layout whose child lacks this interface
     * fails with ClassCastException here.
     */
    override val contentView: IBuzzFeedContentContract.IView
        get() = text_content_view as IBuzzFeedContentContract.IView

    override val preLinkView: IBuzzPreLinkContract.IView
        get() = pre_link as IBuzzPreLinkContract.IView

    override val containerView: View
        get() = this

    val vEnabled: kotlin.Boolean
        get() = isEnabled()

    val vVisibility: kotlin.Int
        get() = getVisibility()

    private fun bindClickListener() {
        setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The card passes null to handleClick, so the presenter gets no clicked view.
                presenter.handleClick(null)
            }
        })
    }

    private fun inflateLayout(context: Context) {
        // Inflating with this as the root adds the children directly into the card, which lets the
        // synthetic child lookups find them.
        FrameLayout.inflate(context, R.layout.feed_buzz_text_repost_layout, this)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): kotlin.Boolean {
        if (touchLocked) {
            // Returning true marks the event as handled, so the parent does not pass it on and no
            // child sees it.
            return true
        }
        return super.dispatchTouchEvent(ev)
    }

    public override fun bindActivity(activity: Activity) {
        return super<HeloPreloadAndReusableView>.bindActivity(activity)
    }

    /**
     * Each bind makes the card visible again and sets a new click listener, which replaces the one
     * from the previous bind.
     */
    public override fun bindModel(model: SimpleRepostModel) {
        setVisibility(View.VISIBLE)
        bindClickListener()
    }

    override fun showDeleted(isDeleted: kotlin.Boolean) {
        // A deleted item shows only the delete image.
        if (isDeleted) {
            image_delete_view.setVisibility(View.VISIBLE)
            text_content_view.setVisibility(View.GONE)
            user_head_view.setVisibility(View.GONE)
        } else {
            image_delete_view.setVisibility(View.GONE)
            text_content_view.setVisibility(View.VISIBLE)
            user_head_view.setVisibility(View.VISIBLE)
        }
    }

    public fun setVEnabled(value: kotlin.Boolean) {
        this.isEnabled = value
    }

    public fun setVVisibility(value: kotlin.Int) {
        this.visibility = value
    }

    public override fun resetForReuse() {
        // After the base reset, the delete image is hidden, the content is shown and the header
        // stays hidden until showDeleted(false) shows it again.
        super<HeloPreloadAndReusableView>.resetForReuse()
        image_delete_view.setVisibility(View.GONE)
        text_content_view.setVisibility(View.VISIBLE)
        user_head_view.setVisibility(View.GONE)
    }

    public override fun onAttachedToWindow() {
        // Routed through the companion, which must finish by calling onAttachedSuper, otherwise
        // the FrameLayout attach step never runs.
        BuzzTextRepostView.Companion.preloadAndAttach(this)
    }

    public fun onAttachedSuper() {
        // Calls the FrameLayout implementation, because calling the overridden onAttachedToWindow
        // here would recurse back into preloadAndAttach.
        super.onAttachedToWindow()
    }

    public companion object {
        @JvmStatic
        public final fun preloadAndAttach(buzzTextRepostView: BuzzTextRepostView) {
            if (!TempSettings.getInstance().isAttachPreloadDisabled()) {
                FeedPreloadHelper.onPreloadViewAttached(buzzTextRepostView)
            }
            buzzTextRepostView.onAttachedSuper()
        }
    }

    init {
        inflateLayout(context)
        // Runs after inflation, so the reuse helper receives the card with its children already
        // added.
        ViewReuseHelper.onViewCreated(this, context)
    }
}
