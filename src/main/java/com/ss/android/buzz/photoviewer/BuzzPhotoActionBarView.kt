/*
 * Gives the photo viewer's action bar its own icons by overriding the base view's drawable
 * getters. Each getter returns a lazily loaded drawable from the app's resources. The drawable is
 * read on first request and the same instance is returned on every later call for this view.
 */
package com.ss.android.buzz.photoviewer

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import com.ss.android.buzz.section.interactionbar.BuzzActionBarViewV2
import world.social.group.video.share.R

open class BuzzPhotoActionBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BuzzActionBarViewV2(context, attrs, defStyleAttr) {

    override fun getLikeDrawable(): Drawable = likeDrawable

    override fun getLikeDrawableSelected(): Drawable = likeDrawableSelected

    override fun getCommentForbidDrawable(): Drawable = commentForbidDrawable

    override fun getCommentDrawable(): Drawable = commentDrawable

    override fun getRepostDrawable(): Drawable = repostDrawable

    override fun getRepostForbidDrawable(): Drawable = repostForbidDrawable

    override fun getShareDrawable(): Drawable = shareDrawable

    override fun getShareForbidDrawable(): Drawable = shareForbidDrawable

    /**
     * The `by lazy` delegate delays the resource lookup until a getter first asks for the
     * drawable, then keeps the result.
     */
    private val likeDrawable by lazy {
        context.resources.getDrawable(
            R.drawable
                .db
        )
    }
    private val likeDrawableSelected by lazy {
        context.resources.getDrawable(
            R.drawable
                .dc
        )
    }
    /**
     * The forbid variants are separate drawables returned by their own getters.
     */
    private val commentForbidDrawable by lazy {
        context.resources.getDrawable(R.drawable.da)
    }
    private val commentDrawable by lazy {
        context.resources.getDrawable(R.drawable
            .d_)
    }
    private val repostDrawable by lazy {
        context.resources.getDrawable(R.drawable
            .dd)
    }
    private val repostForbidDrawable by lazy {
        context.resources.getDrawable(R.drawable.de)
    }
    private val shareDrawable by lazy {
        context.resources.getDrawable(R.drawable
            .df)
    }
    private val shareForbidDrawable by lazy {
        context.resources.getDrawable(R.drawable.dg)
    }
}
