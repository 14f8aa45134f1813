/*
 * Shows one emoji image loaded through Fresco, inflating its layout in init. bindData hides the
 * whole view when the URL is null or empty; otherwise it loads the URL into iv_emoji, and the load
 * listener then sets visibility. On success the view becomes visible and iv_plus_one shows only
 * when emoji.isMediaVisible; on failure both are hidden.
 */
package com.bytedance.i18n.business.topic.refactor.trends.view

import android.content.Context
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.FrameLayout
import com.bytedance.i18n.business.topic.refactor.trends.model.TopicEmoji
import com.bytedance.i18n.sdk.fresco.util.FrescoUriHelper
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo
import world.social.group.video.share.R

class SingleEmojiAnimView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var viewCache: HashMap<Int, View>? = null

    /**
     * Creates the id-to-view map on first use; a miss falls back to findViewById and stores only
     * non-null results, so an absent id is searched again on every call. The cast to T is
     * unchecked, so a wrong type fails where the caller uses the view.
     */
    private fun <T: View> findCachedViewById(id: Int) : T? {
        val map = viewCache ?: HashMap<Int, View>().also {
            viewCache = it
        }
        return (map[id] as T?) ?: findViewById<T>(id)?.also {
            map[id] = it
        }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.trendstopic_emoji_anim_view_single, this)
    }

    fun bindData(emoji: TopicEmoji) {
        val url = emoji.url
        // Returns before any load, so neither listener callback runs for this emoji.
        if (url.isNullOrEmpty()) {
            visibility = GONE
            return
        }
        // The inflated layout must contain iv_emoji, or the non-null assertion throws.
        findCachedViewById<FrescoImageView>(R.id.iv_emoji)!!
            .loadImage(FrescoUriHelper.toUri(url), controllerBuilderConfig = {
                setControllerListener(object : BaseControllerListener<ImageInfo>() {

                    override fun onFailure(id: String?, throwable: Throwable?) {
                        visibility = GONE
                        findCachedViewById<SimpleImageView>(R.id.iv_plus_one)?.visibility = GONE
                    }

                    override fun onFinalImageSet(
                        id: String?,
                        imageInfo: ImageInfo?,
                        animatable: Animatable?,
                    ) {
                        visibility = VISIBLE
                        // Unlike the failure path, this lookup asserts that iv_plus_one exists in
                        // the layout.
                        findCachedViewById<SimpleImageView>(R.id.iv_plus_one)!!.visibility = if (emoji.isMediaVisible) VISIBLE else GONE
                    }
                })
            })
    }
}
