/*
 * Shows a reposted text poll from an inflated layout that holds a repost user header, a content
 * view, a nested BuzzTextPollCoverView and a delete notice. Each child is looked up by id every
 * time it is needed. The getters hand these children to the TextPollMediaContract presenter.
 * setDeleteMode and onPreload switch which children are visible, and setLoading or disableTouch
 * make dispatchTouchEvent swallow all touches. bindPoll only shows the view and sends taps on it
 * to presenter.onRepostClicked. Attaching goes through the companion handleAttach, as in the cover
 * view.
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
import com.ss.android.buzz.section.mediacover.TextPollCoverContract
import com.ss.android.buzz.section.mediacover.TextPollMediaContract
import com.ss.android.buzz.section.mediacover.model.BaseCoverModel
import com.ss.android.buzz.section.mediacover.model.PollRepostModel
import com.ss.android.uilib.base.SSTextView
import java.util.Locale
import kotlinx.android.extensions.LayoutContainer
import world.social.group.video.share.R

class BuzzTextPollRepostCoverView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), HeloPreloadAndReusableView, TextPollMediaContract.TextPollMediaView, LayoutContainer {

    /**
     * Inflation comes first: every findViewById below depends on the layout being inflated into
     * this view.
     */
    init {
        inflateLayout(context)
        ViewReuseHelper.register(this, context)
    }

    /**
     * Read only inside the click listener set by bindPoll, so it must be assigned before the first
     * tap.
     */
    override lateinit var presenter: TextPollMediaContract.TextPollMediaPresenter

    override val containerView: View
        get() = this

    fun getRootViewGroup(): ViewGroup = this

    fun getVEnabled(): Boolean = isEnabled

    override fun getView(): View = super<HeloPreloadAndReusableView>.getView()

    /**
     * Reads the nested cover's width on each call; the setCoverWidth override here does not pass a
     * width down.
     */
    fun getCoverWidth(): Int = findViewById<BuzzTextPollCoverView>(R.id.text_poll_cover).coverWidth

    override val ctx: Context get() = context

    /**
     * Each getter looks the child up again by id and casts it to the contract type the presenter
     * expects.
     */
    override fun getContentView(): BuzzContentCallbacks.ContentCallbackBase = findViewById<BuzzFeedContentView>(R.id.text_poll_content_view) as BuzzContentCallbacks.ContentCallbackBase

    override fun getHeaderView(): BuzzHeaderContract.TopicHeadView = findViewById<BuzzRepostUserHeadView>(R.id.user_head_view)

    override fun getTextPollCoverView(): TextPollCoverContract.TextPollCoverView = findViewById<BuzzTextPollCoverView>(R.id.text_poll_cover) as TextPollCoverContract.TextPollCoverView

    private lateinit var mLocale: Locale

    override fun setLocale(locale: Locale) {
        mLocale = locale
    }

    /**
     * Resets to the non-delete state but leaves the header hidden, unlike setDeleteMode(false),
     * which shows it.
     */
    override fun onPreload() {
        super<HeloPreloadAndReusableView>.onPreload()
        findViewById<SSTextView>(R.id.text_poll_delete_view).visibility = View.GONE
        findViewById<BuzzFeedContentView>(R.id.text_poll_content_view).visibility = View.VISIBLE
        findViewById<BuzzTextPollCoverView>(R.id.text_poll_cover).visibility = View.VISIBLE
        findViewById<BuzzRepostUserHeadView>(R.id.user_head_view).visibility = View.GONE
    }

    companion object {
        fun handleAttach(view: BuzzTextPollRepostCoverView) {
            if (!TempSettings.getInstance().isFeedShowTaskDelayEnabled()) {
                FeedPreloadHelper.onViewAttached(view)
            }
            view.callSuperAttach()
        }
    }

    override fun setVEnabled(enable: Boolean) = setEnabled(enable)

    override fun renderModel(model: PollRepostModel) {
        bindPoll(model)
    }

    private fun inflateLayout(context: Context) {
        View.inflate(context, R.layout.feed_buzz_repost_text_poll_cover, this)
    }

    /**
     * Set to true by disableTouch, which never clears it, and set to either value by setLoading.
     */
    private var isTouchBlocked: Boolean = false

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Returning true marks the event as handled, so neither the children nor this view's click
        // listener receive it.
        if (isTouchBlocked) return true
        return super.dispatchTouchEvent(ev)
    }

    fun disableTouch() {
        isTouchBlocked = true
    }

    /** While the repost loads, the view takes no taps. */
    override fun setLoading(isLoading: Boolean) {
        isTouchBlocked = isLoading
    }

    override fun setActivity(activity: Activity) {
        super<HeloPreloadAndReusableView>.setActivity(activity)
    }

    override fun setCoverWidth(width: Int) {

    }

    /**
     * Replaces any earlier listener on each bind. The presenter is read only when the tap happens.
     */
    fun bindPoll(data: PollRepostModel) {
        visibility = View.VISIBLE
        setOnClickListener {
            presenter.onRepostClicked()
        }
    }

    /**
     * Delete mode shows only the notice. Otherwise all four children are shown, including the
     * header that onPreload hides.
     */
    fun setDeleteMode(deleteMode: Boolean) {
        if (deleteMode) {
            findViewById<SSTextView>(R.id.text_poll_delete_view).visibility = View.VISIBLE
            findViewById<BuzzFeedContentView>(R.id.text_poll_content_view).visibility = View.GONE
            findViewById<BuzzTextPollCoverView>(R.id.text_poll_cover).visibility = View.GONE
            findViewById<BuzzRepostUserHeadView>(R.id.user_head_view).visibility = View.GONE
        } else {
            findViewById<SSTextView>(R.id.text_poll_delete_view).visibility = View.GONE
            findViewById<BuzzFeedContentView>(R.id.text_poll_content_view).visibility = View.VISIBLE
            findViewById<BuzzTextPollCoverView>(R.id.text_poll_cover).visibility = View.VISIBLE
            findViewById<BuzzRepostUserHeadView>(R.id.user_head_view).visibility = View.VISIBLE
        }
    }

    override fun bindModelWithExtra(data: PollRepostModel, extra: Any?) {

    }

    /**
     * The FrameLayout attach runs inside handleAttach, after the optional FeedPreloadHelper call.
     */
    override fun onAttachedToWindow() {
        BuzzTextPollRepostCoverView.handleAttach(this)
    }

    fun callSuperAttach() {
        super.onAttachedToWindow()
    }

}
