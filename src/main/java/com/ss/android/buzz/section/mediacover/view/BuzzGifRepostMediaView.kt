/*
 * Wraps a GIF cover view and a feed content view, inflated from R.layout.j3 into a rounded linear
 * container, and exposes both children through getters typed as their contract views. Lifecycle
 * calls are forwarded to the inner cover. setDeleted swaps between the deleted view and the two
 * content children. render only makes this container visible and binds no data to the children
 * itself.
 */
package com.ss.android.buzz.section.mediacover.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.ss.android.buzz.section.content.contract.IBuzzFeedContentContractView
import com.ss.android.buzz.section.mediacover.contract.BuzzGifMediaContractView
import com.ss.android.buzz.section.mediacover.model.BuzzGifRepostData
import com.ss.android.buzz.section.mediacover.model.BuzzMediaCoverData
import com.ss.android.buzz.section.mediacover.repostcontract.BuzzGifRepostContractView
import com.ss.android.buzz.section.mediacover.repostcontract.BuzzGifRepostPresenter
import com.ss.android.buzz.view.BuzzRoundLinearLayout
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.j3.view.*
import java.util.Locale
import world.social.group.video.share.R

class BuzzGifRepostMediaView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : BuzzRoundLinearLayout(
    context, attrs, defStyle
), BuzzGifRepostContractView, LayoutContainer {

    override lateinit var presenter: BuzzGifRepostPresenter

    lateinit var mLocale: Locale

    override var locale: Locale
        get() = mLocale
        set(value) {
            mLocale = value
        }

    override val containerView: View?
        get() = this

    override fun getRootViewGroup(): ViewGroup? = this

    override fun getCtx(): Context = context

    /**
     * The cast throws if the layout's gif_media_cover does not implement BuzzGifMediaContractView.
     */
    override fun getGifCoverView(): BuzzGifMediaContractView =
        gif_media_cover as BuzzGifMediaContractView

    override fun getFeedContentView(): IBuzzFeedContentContractView =
        gif_content_view as IBuzzFeedContentContractView

    /**
     * Reads through to the inner cover's width. Assignments are accepted but discarded.
     */
    override var coverWidth: Int
        get() = gif_media_cover.coverWidth
        set(value) {}

    override fun setVEnabled(v: Boolean) {
        isEnabled = v
    }

    override fun getVEnabled(): Boolean = isEnabled

    override fun hide() {
        visibility = View.GONE
    }

    init {
        inflateLayout()
    }

    private fun inflateLayout() {
        LinearLayout.inflate(
            context,
            R.layout.j3,
            this
        )
    }

    override fun release() {
        // Release, resume and pause act only on the inner cover. The content view receives none of
        // these calls here.
        getGifCoverView().release()
    }

    override fun onResume() {
        getGifCoverView().onResume()
    }

    override fun onPause() {
        getGifCoverView().onPause()
    }

    override fun render(data: BuzzMediaCoverData) {
        // Input that is not a BuzzGifRepostData makes this cast throw ClassCastException.
        bindData(data as BuzzGifRepostData)
    }

    fun bindData(data: BuzzGifRepostData) {
        visibility = View.VISIBLE
    }

    override fun bindPayload(data: BuzzGifRepostData, payload: Any?) {
        //no implement
    }

    override fun setDeleted(deleted: Boolean) {
        // When deleted, only the delete view is shown and both content children are hidden. The
        // else branch sets the reverse, so calling again with the same value leaves the same
        // state.
        if (deleted) {
            gif_delete_view.visibility = View.VISIBLE
            gif_content_view.visibility = View.GONE
            gif_media_cover.visibility = View.GONE
        } else {
            gif_delete_view.visibility = View.GONE
            gif_content_view.visibility = View.VISIBLE
            gif_media_cover.visibility = View.VISIBLE
        }
    }
}
