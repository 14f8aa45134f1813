package com.ss.android.buzz.immersive.anim

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import world.social.group.video.share.R

/** The plain like animation: a like icon at the tap (x, y in the container) that fades out and goes. */
object LikeAnimationHelper {
    fun showLike(container: ViewGroup, x: Float, y: Float, context: Context) {
        val likeView = ImageView(context).apply { setImageResource(R.drawable.a1j) }
        container.addView(likeView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        likeView.x = x
        likeView.y = y
        likeView.animate().alpha(0f).setDuration(800L).withEndAction { container.removeView(likeView) }.start()
    }
}
