/*
 * Row view for one quote: its text, an image, a loading spinner and an exchange tag. When the
 * poem's type is 0, the row loads its image from the poem's URL through Fresco and shows a
 * spinning indicator until the image is set or the request fails. Any other type shows a fixed
 * local drawable. Selection styling runs last in each bind; it changes the background and shows
 * the exchange tag, which calls clickListener, a listener assigned by QuoteItemBinder after
 * binding.
 */
package com.bytedance.i18n.ugc.text.deco.quote

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bytedance.i18n.sdk.fresco.monitor.FrescoTrace
import com.bytedance.i18n.sdk.fresco.util.FrescoUriHelper
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.bytedance.i18n.ugc.adapter.BaseItem
import com.bytedance.i18n.ugc.adapter.BaseViewHolder
import com.bytedance.i18n.ugc.text.deco.tab.ItemClickListener
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo
import world.social.group.video.share.R

class QuoteViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseViewHolder(inflater, parent, R.layout.ugc_edit_text_viewholder_quote_bean) {

    private val descText: TextView = itemView.findViewById(R.id.quote_tv)
    private val quoteImage: FrescoImageView = itemView.findViewById(R.id.quote_iv)
    private val loadingImage: ImageView = itemView.findViewById(R.id.quote_loading_iv)
    private val exchangeTag: TextView = itemView.findViewById(R.id.quote_exchange)

    private var quoteItem: QuoteItem? = null

    /**
     * Resolved once per holder and reused on every bind.
     */
    private val loadingDrawable: Drawable? = ContextCompat.getDrawable(itemView.context, R.drawable.a4b)

    /**
     * Read only when the exchange tag is tapped, so it may be assigned after bind().
     */
    var clickListener:ItemClickListener? = null

    /**
     * Items that are not QuoteItem are ignored, and the row keeps its previous content.
     */
    override fun bind(item: BaseItem) {
        (item as? QuoteItem)?.run {
            quoteItem = this
            descText.text = quoteCategory.content
            // Any non-zero type takes the fixed image and hides a spinner that may still be
            // running from an earlier bind of this recycled row.
            if (quoteCategory.type != 0) {
                quoteImage.setImageResource(R.drawable.b50)
                hideLoading()
            } else {
                loadingImage.visibility = View.VISIBLE
                loadingImage.setImageDrawable(loadingDrawable)
                // A new animation instance is started on each bind of a type-0 row.
                val animation = AnimationUtils.loadAnimation(itemView.context, R.anim.bs)
                loadingImage.startAnimation(animation)

                // With no URL, or a URL that cannot be turned into a Uri, the image is cleared and
                // the spinner hidden, so a recycled row shows neither the previous image nor an
                // endless spinner.
                quoteCategory.image?.url?.let {
                    FrescoUriHelper.toUri(it)?.let{ uri ->
                        quoteImage.load(uri, bindController = {
                            it.setControllerListener(object : BaseControllerListener<ImageInfo>() {
                                // The spinner is stopped when the final image is set or the request fails.
                                override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                                    loadingImage.clearAnimation()
                                    loadingImage.visibility = View.GONE
                                }

                                override fun onFailure(id: String?, throwable: Throwable?) {
                                    hideLoading()
                                }
                            })
                        }, frescoTrace = FrescoTrace.create("ugc", "ugc_edit_component", "ugc_edit_component_desc_img"))
                    } ?: run { quoteImage.setImageDrawable(null); hideLoading() }
                } ?: run { quoteImage.setImageDrawable(null); hideLoading() }
            }
            // Runs for both image paths, using this item's own selection flag.
            bindSelected(this.isSelected(), item)
        }
    }

    private fun hideLoading() {
        loadingImage.clearAnimation()
        loadingImage.visibility = View.GONE
    }

    /**
     * When selected, the row gets the highlight background and the exchange tag, whose click
     * handler forwards this item to clickListener. When not selected, the background resource is
     * cleared and the tag hidden, so the old handler stays attached but cannot be tapped.
     */
    override fun bindSelected(selected: Boolean, item: BaseItem) {
        if (selected) {
            itemView.background = itemView.context.getDrawable(R.drawable.b4f)
            exchangeTag.visibility = View.VISIBLE
            exchangeTag.setOnClickListener {
                clickListener?.onItemClick(item)
            }
        } else {
            itemView.setBackgroundResource(0)
            exchangeTag.visibility = View.GONE
        }
    }
}
