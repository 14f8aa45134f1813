/*
 * A share guide banner for a post. bindContent sets the share button icon, the cover thumbnail and
 * the video play marker from the article, and wires the button to open the share window and slide
 * the banner out. Exposure is reported as a share-window show event for "post". When the banner is
 * dismissed, showViews makes the cover and play marker visible again.
 */
package com.ss.android.buzz.ug.guide.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.bytedance.i18n.sdk.fresco.util.FrescoUriHelper
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.facebook.drawee.generic.RoundingParams
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.section.share.ShareWindowShowEvent
import com.ss.android.buzz.util.extensions.isVideoArticle
import com.ss.android.buzz.util.extensions.needsCover
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.uilib.utils.ViewUtils
import world.social.group.video.share.R

class UgcShareGuideView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseFeedGuideView(context, attrs, defStyleAttr) {

    override fun reportExposure() {
        AsyncEventDispatcher.sendEvent(context, ShareWindowShowEvent("post"))
    }

    /**
     * This is called from dismiss and undoes any GONE state that bindContent set, whatever the
     * article was.
     */
    override fun showViews() {
        findViewById<FrescoImageView>(R.id.ic_image_cover).visibility = View.VISIBLE
        findViewById<SimpleImageView>(R.id.ic_video_play).visibility = View.VISIBLE
    }

    override fun bindContent(articleModel: ArticleModel) {
        // setCompoundDrawables draws nothing unless the drawable has bounds, so the icon is sized
        // to 16dp square here; if the vector cannot be created, null is passed and the button
        // shows no icon.
        val btnIco = VectorDrawableCompat.create(
            context.resources,
            R.drawable.a1x,
            null
        )?.apply {
            setBounds(
                0,
                0,
                ViewUtils.dpToPx(context, 16).toInt(),
                ViewUtils.dpToPx(context, 16).toInt()
            )
        }
        findViewById<TextView>(R.id.share_ugc_guide_btn).setCompoundDrawables(btnIco, null, null, null)

        var isCover = false
        val bzImage = articleModel.imageList
        // Only the first image is loaded, with corner radius 4 and a placeholder; with no images,
        // a null URL or an unparseable URI, nothing is loaded into the cover.
        if (!bzImage.isNullOrEmpty()) {
            bzImage[0].url?.let {
                FrescoUriHelper.parseUri(it)?.let { uri ->
                    findViewById<FrescoImageView>(R.id.ic_image_cover).loadImage(uri, realBuilder = {
                        val roundingParams = RoundingParams.fromCornersRadius(4f)
                        this.setRoundingParams(roundingParams)
                        this.setPlaceholderImage(R.drawable.vi)
                    })
                }
            }
        }

        // The cover shows when the list style needs one or the article is a video; for example, a
        // video whose list style needs no cover still shows both the cover and the play marker.
        if (articleModel.listStyle.needsCover() || articleModel.isVideoArticle()) {
            isCover = true
        }
        val isVideo = articleModel.isVideoArticle()
        if (isCover) {
            findViewById<FrescoImageView>(R.id.ic_image_cover).visibility = View.VISIBLE
        } else {
            findViewById<FrescoImageView>(R.id.ic_image_cover).visibility = View.GONE
        }

        if (isVideo) {
            findViewById<SimpleImageView>(R.id.ic_video_play).visibility = View.VISIBLE
        } else {
            findViewById<SimpleImageView>(R.id.ic_video_play).visibility = View.GONE
        }

        // Tapping opens the share window through the presenter that bind created, then slides the
        // banner out, and the end of that animation dismisses it.
        findViewById<TextView>(R.id.share_ugc_guide_btn)?.setOnClickListener {
            mPresent?.showShareWindow(1)
            slideOut()
        }
    }
}
