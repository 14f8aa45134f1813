/*
 * Renders a banner card with an image, title, optional subtitle and a button. The image and button
 * both send clicks to the presenter. The presenter is assigned from outside and must be set before
 * refreshView runs, because the click handler reads it. Playback calls are passed on to the
 * embedded image banner view. Most other contract methods return this view, its context, its
 * visibility or null.
 */
package com.ss.android.buzz.card.luckybanner

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.bytedance.article.common.impression.ImpressionConstraintLayout
import com.ss.android.buzz.section.head.view.HeaderView
import com.ss.android.buzz.section.interactionbar.IBuzzActionBarContract
import com.ss.android.buzz.section.mediacover.IBuzzImageBannerContract
import com.ss.android.buzz.section.mediacover.view.BuzzImageBannerView
import world.social.group.video.share.R

class BuzzFeedBannerCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ImpressionConstraintLayout(context, attrs, defStyleAttr), IBuzzFeedBannerContract.IView {

    override lateinit var presenter: IBuzzFeedBannerContract.IPresenter

    /**
     * Looked up once on first use, then reused by the playback methods.
     */
    private val mImageBannerView by lazy {
        findViewById<BuzzImageBannerView>(R.id.image) as IBuzzImageBannerContract.IView
    }

    override fun refreshView(data: BuzzFeedBannerItem) {
        // One handler is shared by the image and the "go" button. Both report the position
        // "feed_banner" with the data given to this refresh.
        val onClickLis: (View) -> Unit = { _ ->
            presenter.onBannerClick("feed_banner", context, data)
        }
        findViewById<BuzzImageBannerView>(R.id.image).setOnClickListener(
            ClickListenerWrapper(
                onClickLis
            )
        )
        findViewById<TextView>(R.id.go).setOnClickListener(
            ClickListenerWrapper(
                onClickLis
            )
        )
        findViewById<TextView>(R.id.title).text = data.data.title
        // Visibility is set in both branches, so a view that hid the subtitle for one item shows
        // it again when later given an item that has one.
        if (data.data.subtitle.isNullOrEmpty()) {
            findViewById<TextView>(R.id.subtitle).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.subtitle).text = data.data.subtitle
            findViewById<TextView>(R.id.subtitle).visibility = View.VISIBLE
        }
        findViewById<TextView>(R.id.go).text = data.data.buttonText
    }

    override fun onRecycle() {
    }

    override fun getAttachedContext(): Context {
        return context
    }

    override fun getCtx(): Context {
        return context
    }

    override fun bindData(data: BuzzFeedBannerItem, addionalData: Any?) {
    }

    override fun getAcBarView(): IBuzzActionBarContract.ActionBarView? = null

    override fun getViewVisibility(): Int {
        return visibility
    }

    override fun getHeaderView(): HeaderView? {
        return null
    }

    override fun setViewEnabled(enabled: Boolean) {
        isEnabled = enabled
    }

    override fun setViewVisibility(visibility: Int) {
        this.visibility = visibility
    }

    override fun startPlay() {
        mImageBannerView.startPlay()
    }

    override fun pausePlay() {
        mImageBannerView.pausePlay()
    }

    override fun stopPlay() {
        mImageBannerView.stopPlay()
    }

    /**
     * Explicitly calls the IView interface's default, not the implementation inherited from the
     * layout superclass.
     */
    override fun onVisible() {
        super<IBuzzFeedBannerContract.IView>.onVisible()
    }

    override fun onInvisible() {
        super<IBuzzFeedBannerContract.IView>.onInvisible()
    }
}
