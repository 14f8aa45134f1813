/*
 * Vertical variant of the dark action bar that lays its items out top to bottom and supplies its
 * own icon set through the drawable getter overrides. Each icon is loaded lazily on first request
 * and then reused by later calls. A shadow layer is applied once at construction. The theme is
 * pinned to 5 with the share animation enabled whatever the data holds. Ad content has its repost
 * item removed after each bind.
 */
package com.ss.android.buzz.immersive.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import com.ss.android.buzz.section.interactionbar.BuzzActionBarData
import world.social.group.video.share.R

class BuzzDarkVerticalActionBarView @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, style: Int = 0
) : BuzzDarkActionBarView(context, attr, style) {

    private val likeDrawable by lazy {
        context.resources.getDrawable(R.drawable.d4)
    }
    private val likeDrawableSelected by lazy { context.resources.getDrawable(R.drawable.d5) }
    private val commentForbidDrawable by lazy { context.resources.getDrawable(R.drawable.d3) }
    private val commentDrawable by lazy { context.resources.getDrawable(R.drawable.d2) }
    private val repostDrawable by lazy {
        context.resources.getDrawable(R.drawable.d6)
    }
    private val repostForbidDrawable by lazy { context.resources.getDrawable(R.drawable.d7) }
    private val shareDrawable by lazy { context.resources.getDrawable(R.drawable.d8) }
    private val shareForbidDrawable by lazy { context.resources.getDrawable(R.drawable.d9) }

    init {
        applyShadowLayer(
            5f,
            0f,
            5f,
            context.resources.getColor(R.color.bc)
        )
    }

    override fun getLayoutId(): Int {
        // Orientation is set as a side effect of getLayoutId, so it is applied whenever the base
        // class asks for the layout.
        orientation = VERTICAL
        return R.layout.d4
    }

    override fun updateTheme(data: BuzzActionBarData) {
        // Ignores the data, so every bind gets theme 5 and the WhatsApp share animation.
        setTheme(5)
        setWhatsAppAnimEnable(true)
    }

    override fun bindData(data: BuzzActionBarData) {
        // Runs after super.bindData so that any visibility the base bind gives the repost item is
        // overridden to GONE for ads.
        super.bindData(data)
        hideRepostForAd()
    }

    override fun getCommentDrawable(): Drawable {
        return commentDrawable
    }

    override fun getCommentForbidDrawable(): Drawable {
        return commentForbidDrawable
    }

    override fun getLikeDrawable(): Drawable {
        return likeDrawable
    }

    override fun getLikeDrawableSelected(): Drawable {
        return likeDrawableSelected
    }

    override fun getRepostDrawable(): Drawable {
        return repostDrawable
    }

    override fun getRepostForbidDrawable(): Drawable {
        return repostForbidDrawable
    }

    override fun getShareDrawable(): Drawable {
        return shareDrawable
    }

    override fun getShareForbidDrawable(): Drawable {
        return shareForbidDrawable
    }

    private fun hideRepostForAd() {
        if (mIsFromAd) {
            getRepostItemView()?.visibility = View.GONE
        }
    }
}
